/*
 * Starts an H5 content session for one ad unit. The constructor looks up the unit's config, and
 * when its platform is "H5AD" it reports a start event and hands the user, listener and platform
 * position id to SjmSdkManager.playGame. A missing config only shows a short toast, and a valid
 * config with another platform does nothing. The activity is held weakly, so later calls check it
 * for null.
 */
package com.torrino.sjmsdk.adapter;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.torrino.sjmsdk.SjmH5ContentListener;
import com.torrino.sjmsdk.SjmSdkManager;
import com.torrino.sjmsdk.SjmUser;
import com.torrino.sjmsdk.adSdk.event.AdEvent;
import com.torrino.sjmsdk.adSdk.event.AdUnitEvent;
import com.torrino.sjmsdk.adcore.BaseAdApi;
import com.torrino.sjmsdk.content.H5Content;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import java.lang.ref.WeakReference;

public class H5AdApi extends BaseAdApi
        implements H5Content {
    private static final String TAG = "f";

    SjmSdkManager sdkManager;

    protected String adUnitId;
    protected WeakReference<Activity> activityRef;

    AdEvent eventInfo;
    public H5AdApi(Activity activity, SjmUser sjmUser, SjmH5ContentListener h5ContentListener, String adUnitId) {

        this.activityRef = new WeakReference<>(activity);
        this.adUnitId = adUnitId;

        // The ad unit id fills both constructor arguments of the event; notifyStart later
        // overwrites platform and posId.
        eventInfo = new AdUnitEvent(this.adUnitId, adUnitId);
        eventInfo.adType = "H5";

        SjmSdkConfig.AdConfig sdkConfig = SjmSdkConfig.instance().getAdConfig(adUnitId, "H5AD");
        if (sdkConfig != null && sdkConfig.isValid()) {
            String tag = TAG;
            Log.i(tag, sdkConfig.platform);
            Log.i(tag, sdkConfig.platformPosId);
            if (sdkConfig.platform.equals("H5AD")) {
                notifyStart(sdkConfig.platform, adUnitId);
                startGame(activity, sjmUser, h5ContentListener, sdkConfig.platformPosId, adUnitId);
            }
        } else {
            Toast.makeText(activity, "未找到广告位", Toast.LENGTH_SHORT).show();
        }
    }

    private void startGame(Activity activity, SjmUser sjmUser, SjmH5ContentListener h5ContentListener, String h5Id, String adUnitId) {

        this.sdkManager = SjmSdkManager.instance();
        sdkManager.playGame(activity, h5ContentListener, sjmUser, h5Id, adUnitId);

    }

    @Override
    public void onPause() {
        // sdkManager is set only once startGame has run, so a pause is forwarded only for a
        // started session whose activity is still alive.
        if (this.sdkManager != null && getActivity() != null) {
            sdkManager.onPause(getActivity());
        }
    }

    /**
     * Returns null once the activity has been garbage-collected.
     */
    protected Activity getActivity() {
        if (activityRef != null) {
            return activityRef.get();
        }
        return null;
    }

    public void notifyStart(String adserver, String adUnitId) {
        eventInfo.platform = adserver;
        eventInfo.posId = adUnitId;
        eventInfo.setEvent("Event_Start", "onSjmAdStart");
        super.reportEvent(getActivity(), eventInfo);
    }
}
