package com.torrino.sjmsdk.adcore.natives;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.natives.SjmNativeMoiveAdListener;
import com.torrino.sjmsdk.adSdk.core.SjmRewardVideoAdAdapter;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Base of the native video wrapper and its platform ads, which play in container. refresh loads
 * an ad; an ad that serves nothing ends it in "no fill". As a sub-adapter, errors go to the
 * wrapper's callback so it can fall back; otherwise to the listener.
 */
public abstract class BaseNativeMovieAd {
    protected String posId;
    protected SjmNativeMoiveAdListener listener;
    protected String platform;
    private final WeakReference<Activity> activityRef;
    private SjmRewardVideoAdAdapter.AdapterCallback adapterCallback;
    private boolean subAdapter;

    public BaseNativeMovieAd(Activity activity, ViewGroup container, String posId, SjmNativeMoiveAdListener listener) {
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

    public void setAutoPlay(boolean autoPlay) {
    }

    public void setPageIndex(int pageIndex) {
    }

    public void pause() {
    }

    public void resume() {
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
