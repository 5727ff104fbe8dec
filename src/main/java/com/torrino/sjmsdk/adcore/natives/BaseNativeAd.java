package com.torrino.sjmsdk.adcore.natives;

import android.app.Activity;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdListener;
import com.torrino.sjmsdk.adSdk.core.SjmRewardVideoAdAdapter;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Base of the native ad wrapper and its platform ads. refresh loads an ad; an ad that serves
 * nothing ends it in "no fill". As a sub-adapter, errors go to the wrapper's callback so it can
 * fall back; otherwise to the listener.
 */
public abstract class BaseNativeAd {
    protected String posId;
    protected SjmNativeAdListener listener;
    protected String platform;
    protected String parentPosId;
    private final WeakReference<Activity> activityRef;
    private SjmRewardVideoAdAdapter.AdapterCallback adapterCallback;
    private boolean subAdapter;

    public BaseNativeAd(Activity activity, String posId, SjmNativeAdListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.posId = posId;
        this.listener = listener;
    }

    protected Activity getActivity() {
        return activityRef.get();
    }

    protected void notifyAdError(SjmAdError error) {
        if (subAdapter && adapterCallback != null) {
            adapterCallback.onLoadFallback(platform, posId, error);
        } else if (listener != null) {
            listener.onSjmAdError(error);
        }
    }

    public void refresh() {
        notifyAdError(new SjmAdError(999998, "无广告填充"));
    }

    public void setPlatform(String platform, String parentPosId) {
        this.platform = platform;
        this.parentPosId = parentPosId;
    }

    public void setAdOption(JSONObject adOption) {
    }

    public void setAdapterCallback(SjmRewardVideoAdAdapter.AdapterCallback adapterCallback) {
        this.adapterCallback = adapterCallback;
    }

    public void setSubAdapter(boolean subAdapter) {
        this.subAdapter = subAdapter;
    }

    public void setWebBrower(boolean webBrower) {
    }
}
