package com.torrino.sjmsdk.adcore.express;

import android.app.Activity;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmSize;
import com.torrino.sjmsdk.ad.express.SjmExpressFeedFullVideoAd;
import com.torrino.sjmsdk.ad.express.SjmExpressFeedFullVideoListener;
import com.torrino.sjmsdk.adSdk.core.SjmRewardVideoAdAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

/**
 * Base of the full-video feed wrapper and its platform ads. Setting a page loads that page; an ad
 * that serves nothing ends it in "no fill". As a sub-adapter, errors go to the wrapper's callback
 * so it can fall back; otherwise to the listener.
 */
public abstract class BaseAd {
    protected String posId;
    protected SjmSize size;
    protected SjmExpressFeedFullVideoListener listener;
    protected String platform;
    private final WeakReference<Activity> activityRef;
    private SjmRewardVideoAdAdapter.AdapterCallback adapterCallback;
    private boolean subAdapter;

    public BaseAd(Activity activity, String posId, SjmSize size, SjmExpressFeedFullVideoListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.posId = posId;
        this.size = size;
        this.listener = listener;
    }

    protected Activity getActivity() {
        return activityRef.get();
    }

    protected void onSjmAdError(SjmAdError error) {
        if (subAdapter && adapterCallback != null) {
            adapterCallback.onLoadFallback(platform, posId, error);
        } else if (listener != null) {
            listener.onSjmAdError(error);
        }
    }

    public void reset() {
        setPageIndex(1);
    }

    public void setPageIndex(int pageIndex) {
        onSjmAdError(new SjmAdError(999998, "无广告填充"));
    }

    public void setAds(List<SjmExpressFeedFullVideoAd> ads) {
    }

    public void setPlatform(String platform, String parentPosId) {
        this.platform = platform;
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
