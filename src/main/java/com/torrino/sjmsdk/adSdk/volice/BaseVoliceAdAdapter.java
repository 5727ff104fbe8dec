/*
 * Keeps a voice ad's listener, position id and activity, and routes load outcomes to that
 * listener. loadAd reports its error through notifyError, while onAdLoaded passes success on;
 * showAd and setUserId do nothing at this level.
 */
package com.torrino.sjmsdk.adSdk.volice;

import android.app.Activity;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmVoliceAdListener;

import java.lang.ref.WeakReference;

/**
 * Base of the voice ad proxy and its adapter. An adapter that serves no ad ends every load in
 * "no fill".
 */
public abstract class BaseVoliceAdAdapter {
    protected SjmVoliceAdListener voliceAdListener;
    protected String voliceAdPosId;
    /**
     * Held weakly so the ad does not keep the activity alive; getActivity returns null once the
     * activity is collected.
     */
    private final WeakReference<Activity> activityRef;

    public BaseVoliceAdAdapter(Activity activity, SjmVoliceAdListener listener, String posId) {
        this.activityRef = new WeakReference<>(activity);
        this.voliceAdListener = listener;
        this.voliceAdPosId = posId;
    }

    protected Activity getActivity() {
        return activityRef.get();
    }

    /**
     * With no listener set, the error is dropped without notice.
     */
    protected void notifyError(SjmAdError error) {
        if (voliceAdListener != null) {
            voliceAdListener.onSjmAdError(error);
        }
    }

    public void onAdLoaded(String adId) {
        if (voliceAdListener != null) {
            voliceAdListener.onSjmAdLoaded(adId);
        }
    }

    public void loadAd() {
        notifyError(new SjmAdError(999998, "无广告填充"));
    }

    public void showAd() {
    }

    public void setUserId(String userId) {
    }
}
