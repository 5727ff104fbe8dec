/*
 * Links the app's banner request to the internal banner ad. loadAD looks up the position's
 * BannerAD config, then either reports an error or builds an internal banner with this object as
 * its listener, and each internal callback is forwarded under the app listener's name.
 * setBannerContainer must come before loadAD, because the container is read when the internal ad
 * is built.
 */
package com.torrino.sjmsdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrino.sjmdsp.ad.SjmDspBannerAd;
import com.torrino.sjmdsp.ad.SjmDspBannerAdListener;
import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

/**
 * Banner ad for a position, shown in the banner container. The SDK's own platform ("Sjm") serves
 * it; a position configured for another platform gets no fill.
 */
public class SjmBannerAd implements SjmDspBannerAdListener {
    private final Activity activity;
    private final String posId;
    private final SjmBannerAdListener listener;
    private ViewGroup container;

    public SjmBannerAd(Activity activity, String posId, SjmBannerAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setBannerContainer(ViewGroup container) {
        this.container = container;
    }

    public void loadAD() {
        SjmSdkConfig.AdConfig config = SjmSdkConfig.instance().getAdConfig(posId, "BannerAD");
        if (config == null || !config.isValid()) {
            // Code 999999 means no valid config exists for this position and ad type.
            listener.onSjmAdError(new SjmAdError(999999, "未找到广告位"));
        } else if (!"Sjm".equals(config.platform)) {
            // Code 999998 means the position is configured for a platform other than Sjm.
            listener.onSjmAdError(new SjmAdError(999998, "无广告填充"));
        } else {
            // Without a params object the load type is 0.
            int loadType = config.params != null ? config.params.optInt("load_type") : 0;
            new SjmDspBannerAd(activity, posId, config.adId, this, container, loadType).loadBanner();
        }
    }

    @Override
    public void onAdShow() {
        listener.onSjmAdShow();
    }

    @Override
    public void onAdClicked() {
        listener.onSjmAdClicked();
    }

    @Override
    public void onAdClosed() {
        listener.onSjmAdClosed();
    }

    @Override
    public void onAdReady() {
        listener.onSjmAdLoaded();
    }

    @Override
    public void onAdError(SjmDspAdError error) {
        listener.onSjmAdError(new SjmAdError(error.getCode(), error.getMessage()));
    }
}
