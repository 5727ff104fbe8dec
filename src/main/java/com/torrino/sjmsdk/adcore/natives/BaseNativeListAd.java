package com.torrino.sjmsdk.adcore.natives;

import android.app.Activity;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdListListener;
import com.torrino.sjmsdk.adSdk.core.SjmRewardVideoAdAdapter;

import java.lang.ref.WeakReference;

/**
 * Base of the native list wrapper and its platform ads. Setting a page loads that page's ads; an
 * ad that serves nothing ends it in "no fill". As a sub-adapter, errors go to the wrapper's
 * callback so it can fall back; otherwise to the listener.
 */
public abstract class BaseNativeListAd {
    protected String posId;
    protected SjmNativeAdListListener listener;
    protected String platform;
    protected String parentPosId;
    private final WeakReference<Activity> activityRef;
    private SjmRewardVideoAdAdapter.AdapterCallback adapterCallback;
    private boolean subAdapter;

    public BaseNativeListAd(Activity activity, String posId, SjmNativeAdListListener listener) {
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

    public void setPageIndex(int pageIndex) {
        notifyAdError(new SjmAdError(999998, "无广告填充"));
    }

    public void setPlatform(String platform, String parentPosId) {
        this.platform = platform;
        this.parentPosId = parentPosId;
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
