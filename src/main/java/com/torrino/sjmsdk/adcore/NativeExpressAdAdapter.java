package com.torrino.sjmsdk.adcore;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmNativeExpressAdListener;
import com.torrino.sjmsdk.ad.SjmSize;
import com.torrino.sjmsdk.adSdk.core.SjmRewardVideoAdAdapter;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Base of the native express proxy and its platform adapters, which draw one ad into adContainer.
 * An adapter that serves no ad ends every load in "no fill". While proxied, errors go to the
 * proxy's callback so it can fall back; otherwise to the listener.
 */
public abstract class NativeExpressAdAdapter {
    protected String adType = "NativeExpressAD";
    protected String posId;
    public SjmNativeExpressAdListener adListener;
    protected ViewGroup adContainer;
    protected String sjmPosId;
    protected String platform;
    protected SjmSize adSize;
    private final WeakReference<Activity> activityRef;
    private SjmRewardVideoAdAdapter.AdapterCallback adapterCallback;
    private boolean proxied;

    public NativeExpressAdAdapter(Activity activity, String posId, SjmNativeExpressAdListener listener, ViewGroup container) {
        this.activityRef = new WeakReference<>(activity);
        this.posId = posId;
        this.adListener = listener;
        this.adContainer = container;
    }

    protected Activity getActivity() {
        return activityRef.get();
    }

    protected void onSjmAdError(SjmAdError error) {
        if (proxied && adapterCallback != null) {
            adapterCallback.onUnitFailed(posId, platform, error);
        } else if (adListener != null) {
            adListener.onSjmAdError(error);
        }
    }

    public void loadAd() {
        onSjmAdError(new SjmAdError(999998, "无广告填充"));
    }

    /**
     * 1: the ad comes as a ready view (express).
     */
    public int getAdType() {
        return 1;
    }

    public void setMute(boolean mute) {
    }

    public void setAdSize(SjmSize size) {
        this.adSize = size;
    }

    public void setPlatformInfo(String platform, String sjmPosId) {
        this.platform = platform;
        this.sjmPosId = sjmPosId;
    }

    public void setPriority(int priority) {
    }

    public void setAdapterCallback(SjmRewardVideoAdAdapter.AdapterCallback adapterCallback) {
        this.adapterCallback = adapterCallback;
    }

    public void setProxied(boolean proxied) {
        this.proxied = proxied;
    }

    public void setEnabledFlag(boolean enabled) {
    }

    public void setParams(JSONObject params) {
    }
}
