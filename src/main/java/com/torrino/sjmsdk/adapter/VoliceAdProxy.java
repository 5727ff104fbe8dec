/*
 * Wraps a voice ad adapter behind VoliceAdController. The constructor registers the position,
 * looks up its "VoliceAD" config and builds the adapter only when the platform is "volice".
 * showAd, loadAd and setUserId forward to that adapter and do nothing when none was built. When no
 * adapter can be built, the listener gets error 999997 for an unmatched platform or 999999 for a
 * missing or invalid config.
 */
package com.torrino.sjmsdk.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmVoliceAdListener;
import com.torrino.sjmsdk.adSdk.volice.BaseVoliceAdAdapter;
import com.torrino.sjmsdk.adSdk.volice.VoliceAdAdapter;
import com.torrino.sjmsdk.controller.VoliceAdController;
import com.torrino.sjmsdk.core.AdPositionRegistry;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import java.util.HashSet;

public class VoliceAdProxy extends BaseVoliceAdAdapter implements
        VoliceAdController {

    private static final String TAG = "o";
    private VoliceAdAdapter adapter;

    ViewGroup container;
    boolean loaded;
    HashSet<String> triedUnitIds;

    public VoliceAdProxy(Activity activity,
                         SjmVoliceAdListener adListener,
                         String posId
    ) {
        super(activity, adListener, posId);
        if (triedUnitIds == null) {
            triedUnitIds = new HashSet<>();
        }

        loaded = false;
        AdPositionRegistry.getInstance().add(posId);
        this.container = null;
        SjmSdkConfig.AdConfig adConfig = SjmSdkConfig.instance().getAdConfig(posId, "VoliceAD");
        // The adapter is built during construction, so showAd, loadAd and setUserId called
        // afterwards find it already configured.
        loadVoliceAd(adConfig);
    }

    /**
     * Validates the config and builds and configures the adapter, reporting an error through
     * notifyError when either step fails.
     */
    private void loadVoliceAd(SjmSdkConfig.AdConfig adConfig) {
        Log.d("test", "SjmVoliceAdApi.adConfig" + (adConfig == null ? " == null" : " != null" + ",adConfig.isValid()=" + adConfig.isValid()));
        if (adConfig != null && adConfig.isValid()) {
            Log.i(TAG, adConfig.platform);
            Log.i(TAG, adConfig.adId);
            if ("volice".equals(adConfig.platform)) {
                Log.d("test", "SjmVoliceAdApi.volice");
                // The adapter reports through the superclass's voliceAdListener, so its callbacks
                // pass through this proxy.
                this.adapter = new VoliceAdAdapter(getActivity(), voliceAdListener, adConfig.adId);
            }
            if (this.adapter != null) {
                this.adapter.setAdPlatform(adConfig.platform,voliceAdPosId);
                this.adapter.setAdPriority(adConfig.priority);
                this.adapter.applyParams(adConfig.params);
                this.adapter.proxied=true;
                // Returning here skips the unsupported-platform error below.
                return;
            }
            Log.d("test", "SjmVoliceAdApi.adapter == null");
            // Reached when the config is valid but names a platform other than "volice".
            notifyError(new SjmAdError(999997, "Platform not support..."));
        } else {

            notifyError(new SjmAdError(999999, "未找到广告位"));
        }


    }

    @Override
    public void onAdLoaded(String adId) {
        super.onAdLoaded(adId);
    }

    @Override
    public void showAd() {
        if (this.adapter != null) {
            this.adapter.showAd();
        }
    }

    @Override
    public void loadAd() {
        if (this.adapter != null) {
            this.adapter.loadAd();
        }
    }

    @Override
    public void setUserId(String userId) {
        if (this.adapter != null) {
            this.adapter.setUserId(userId);
        }
    }

}
