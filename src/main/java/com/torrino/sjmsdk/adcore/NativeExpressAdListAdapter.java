package com.torrino.sjmsdk.adcore;

import android.app.Activity;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmNativeExpressAdListListener;
import com.torrino.sjmsdk.ad.SjmSize;
import com.torrino.sjmsdk.adSdk.core.SjmRewardVideoAdAdapter;

import java.lang.ref.WeakReference;

/**
 * Base of the native express list proxy and its platform adapters, which load several ads at once.
 * An adapter that serves no ad ends every load in "no fill". In proxy mode, errors go to the
 * proxy's callback so it can fall back; otherwise to the listener.
 */
public abstract class NativeExpressAdListAdapter {
    protected String adType = "NativeExpressAD";
    protected String posId;
    public SjmNativeExpressAdListListener adListener;
    protected String platform;
    private final WeakReference<Activity> activityRef;
    private SjmRewardVideoAdAdapter.AdapterCallback adapterCallback;
    private boolean proxyMode;

    public NativeExpressAdListAdapter(Activity activity, String posId, SjmNativeExpressAdListListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.posId = posId;
        this.adListener = listener;
    }

    protected Activity getActivity() {
        return activityRef.get();
    }

    protected void onSjmAdError(SjmAdError error) {
        if (proxyMode && adapterCallback != null) {
            adapterCallback.onUnitFailed(posId, platform, error);
        } else if (adListener != null) {
            adListener.onSjmAdError(error);
        }
    }

    public void loadAd(int adCount) {
        onSjmAdError(new SjmAdError(999998, "无广告填充"));
    }

    public void setMute(boolean mute) {
    }

    public void setAdSize(SjmSize size) {
    }

    public void setPlatformInfo(String platform, String parentPosId) {
        this.platform = platform;
    }

    public void setPriority(int priority) {
    }

    public void setAdapterCallback(SjmRewardVideoAdAdapter.AdapterCallback adapterCallback) {
        this.adapterCallback = adapterCallback;
    }

    public void setProxyMode(boolean proxyMode) {
        this.proxyMode = proxyMode;
    }

    public void setEnabledFlag(boolean enabled) {
    }
}
