/*
 * Links the app's splash request to the internal splash ad. fetchAndShowIn checks the position's
 * SplashAD config, then builds an internal ad with the load type, timeout and container, and
 * forwards its events under the app listener's names. Both a dismiss and a close reach the app as
 * onSjmAdDismissed.
 */
package com.torrino.sjmsdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrino.sjmdsp.ad.SjmDspSplashAd;
import com.torrino.sjmdsp.ad.SjmDspSplashAdListener;
import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

/**
 * Splash ad for a position, fetched and shown in the container. The SDK's own platform ("Sjm")
 * serves it; a position configured for another platform gets no fill.
 */
public class SjmSplashAd implements SjmDspSplashAdListener {
    private final Activity activity;
    private final SjmSplashAdListener listener;
    private final String posId;
    private final int fetchTimeout;

    public SjmSplashAd(Activity activity, SjmSplashAdListener listener, String posId, int fetchTimeout) {
        this.activity = activity;
        this.listener = listener;
        this.posId = posId;
        this.fetchTimeout = fetchTimeout;
    }

    public void fetchAndShowIn(ViewGroup container) {
        SjmSdkConfig.AdConfig config = SjmSdkConfig.instance().getAdConfig(posId, "SplashAD");
        // 999999 for a missing or invalid config, and 999998 for a position set to another
        // platform.
        if (config == null || !config.isValid()) {
            listener.onSjmAdError(new SjmAdError(999999, "未找到广告位"));
        } else if (!"Sjm".equals(config.platform)) {
            listener.onSjmAdError(new SjmAdError(999998, "无广告填充"));
        } else {
            // No params object means load type 0.
            int loadType = config.params != null ? config.params.optInt("load_type") : 0;
            // The internal ad is not kept in a field; it is created for this single load.
            new SjmDspSplashAd(activity, this, config.adId, posId, fetchTimeout, loadType).loadAdIntoContainer(container);
        }
    }

    @Override
    public void onAdExposure() {
        listener.onSjmAdShow();
    }

    @Override
    public void onAdTick() {
        // Each internal tick is reported as onSjmAdTickOver.
        listener.onSjmAdTickOver();
    }

    @Override
    public void onAdDismissed() {
        listener.onSjmAdDismissed();
    }

    @Override
    public void onAdClick() {
        listener.onSjmAdClicked();
    }

    @Override
    public void onAdClosed() {
        // A close is reported as a dismiss, the same callback that onAdDismissed uses.
        listener.onSjmAdDismissed();
    }

    @Override
    public void onAdLoaded() {
        listener.onSjmAdLoaded();
    }

    @Override
    public void onAdError(SjmDspAdError error) {
        listener.onSjmAdError(new SjmAdError(error.getCode(), error.getMessage()));
    }

    /**
     * A skip is followed by onAdDismissed.
     */
    @Override
    public void onAdSkipped() {
    }
}
