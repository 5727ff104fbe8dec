/*
 * Wraps one DSP native ad so the app can render it into its own container. The app receives
 * render-failure, click, show and close events through the interaction listener it sets. Each
 * event reports the DSP ad's container field as the view, and each event is dropped if no listener
 * has been set.
 */
package com.torrino.sjmsdk.adSdk.sjm;

import android.view.ViewGroup;

import com.torrino.sjmdsp.ad.SjmDspNativeAd;
import com.torrino.sjmdsp.ad.SjmDspNativeAdListener;
import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmNativeAd;

/**
 * A DSP native ad handed to the app: rendering it makes the container the ad.
 */
class SjmNativeAdItem extends SjmNativeAd implements SjmDspNativeAdListener {
    private final SjmDspNativeAd nativeAd;
    private FeedFullVideoAdInteractionListener listener;

    SjmNativeAdItem(SjmDspNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void setExpressInteractionListener(FeedFullVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void render(ViewGroup container) {
        // The listener is attached before rendering so that callbacks raised during renderInto
        // reach this item.
        nativeAd.setAdListener(this);
        nativeAd.renderInto(container);
    }

    @Override
    public void onAdError(SjmDspNativeAd ad, SjmDspAdError error) {
        if (listener != null) {
            listener.onRenderFail(ad.container, new SjmAdError(error.getCode(), error.getMessage()));
        }
    }

    @Override
    public void onAdClicked(SjmDspNativeAd ad) {
        if (listener != null) {
            // The DSP click callback carries no type, so 0 is passed.
            listener.onAdClicked(ad.container, 0);
        }
    }

    @Override
    public void onAdClosed(SjmDspNativeAd ad) {
        if (listener != null) {
            listener.onSjmAdClose();
        }
    }

    @Override
    public void onAdShow(SjmDspNativeAd ad) {
        if (listener != null) {
            listener.onAdShow(ad.container, 0);
        }
    }
}
