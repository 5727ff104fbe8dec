package com.torrino.sjmsdk.adcore;

import android.app.Activity;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmFullScreenVideoAdListener;
import com.torrino.sjmsdk.adSdk.core.SjmRewardVideoAdAdapter;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Base of the full-screen video wrapper and its platform adapters. An adapter that serves no ad
 * ends every load in "no fill". While managed by a wrapper, errors go to the wrapper's callback so
 * it can fall back; otherwise to the listener.
 */
public abstract class BaseFullScreenVideoAd {
    protected String adType = "FullScreenVideoAD";
    protected String posId;
    protected SjmFullScreenVideoAdListener listener;
    protected String platform;
    protected String parentPosId;
    private final WeakReference<Activity> activityRef;
    private SjmRewardVideoAdAdapter.AdapterCallback adapterCallback;
    private boolean managed;
    private int status;

    public BaseFullScreenVideoAd(Activity activity, String posId, SjmFullScreenVideoAdListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.posId = posId;
        this.listener = listener;
    }

    protected Activity getActivity() {
        return activityRef.get();
    }

    protected void onSjmAdError(SjmAdError error) {
        status = 1;
        if (managed && adapterCallback != null) {
            adapterCallback.onAdapterLoadFailed(platform, posId, error);
        } else if (listener != null) {
            listener.onSjmAdError(error);
        }
    }

    public void loadAd() {
        onSjmAdError(new SjmAdError(999998, "无广告填充"));
    }

    public void showAd() {
    }

    /**
     * 0 before a failure, 1 after one.
     */
    public int getStatus() {
        return status;
    }

    public void setPlatformInfo(String platform, String parentPosId) {
        this.platform = platform;
        this.parentPosId = parentPosId;
    }

    public void setAdapterCallback(SjmRewardVideoAdAdapter.AdapterCallback adapterCallback) {
        this.adapterCallback = adapterCallback;
    }

    public void setManaged(boolean managed) {
        this.managed = managed;
    }

    public void setExtraFlag(boolean extraFlag) {
    }

    public void setParams(JSONObject params) {
    }
}
