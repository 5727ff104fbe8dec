/*
 * Loads one DSP feed ad, renders it and places the rendered view in the ad container, reporting
 * the ad as loaded only after rendering succeeds. Load errors, load-time errors and render errors
 * all go through onAdError to the base class's onSjmAdError. Clicks, shows and closes go to the
 * express ad listener.
 */
package com.torrino.sjmsdk.adSdk.sjm;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.torrino.sjmdsp.ad.SjmDspFeedAd;
import com.torrino.sjmdsp.ad.SjmDspFeedAdListener;
import com.torrino.sjmdsp.ad.SjmDspFeedAdProvider;
import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmdsp.ad.assist.SjmDspSize;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmNativeExpressAdListener;
import com.torrino.sjmsdk.adcore.NativeExpressAdAdapter;

import java.util.List;

/**
 * Native express ad of the SDK's own platform ("Sjm"): one DSP feed ad drawn into the container.
 * The load type is the DSP request style (0 config file, else ad API).
 */
public class SjmNativeExpressAdAdapter extends NativeExpressAdAdapter implements SjmDspFeedAdProvider.FeedAdProviderListener, SjmDspFeedAdListener {
    /**
     * DSP request style passed to the provider on every load. It is fixed at construction.
     */
    private final int loadType;

    public SjmNativeExpressAdAdapter(Activity activity, String posId, SjmNativeExpressAdListener listener, ViewGroup container, int loadType) {
        super(activity, posId, listener, container);
        this.loadType = loadType;
    }

    @Override
    public void loadAd() {
        // Uses sjmPosId and posId from the base class. adSize is applied only when it has been
        // set.
        SjmDspFeedAdProvider provider = new SjmDspFeedAdProvider(getActivity(), sjmPosId, posId, this, loadType);
        if (adSize != null) {
            provider.setAdSize(new SjmDspSize(adSize.getWidth(), adSize.getHeight()));
        }
        provider.loadAds(1);
    }

    @Override
    public void onAdLoaded(List<SjmDspFeedAd> ads) {
        // Only the first ad is rendered. Its listener is set before renderAd so that the render
        // callback reaches this adapter.
        ads.get(0).setAdListener(this);
        ads.get(0).renderAd();
    }

    @Override
    public void onAdError(SjmDspAdError error) {
        onSjmAdError(new SjmAdError(error.getCode(), error.getMessage()));
    }

    @Override
    public void onAdRendered(SjmDspFeedAd nativeAd, View view) {
        // The container is cleared so the new view replaces any earlier ad. onSjmAdLoaded fires
        // only at this point, after the view is in place.
        adContainer.removeAllViews();
        adContainer.addView(view);
        adListener.onSjmAdLoaded();
    }

    @Override
    public void onAdLoadError(SjmDspFeedAd nativeAd, SjmDspAdError error) {
        onAdError(error);
    }

    @Override
    public void onAdRenderError(SjmDspFeedAd nativeAd, SjmDspAdError error) {
        onAdError(error);
    }

    @Override
    public void onAdClicked(SjmDspFeedAd nativeAd) {
        adListener.onSjmAdClicked();
    }

    @Override
    public void onAdShow(SjmDspFeedAd nativeAd) {
        adListener.onSjmAdShow();
    }

    @Override
    public void onAdClosed(SjmDspFeedAd nativeAd) {
        adListener.onSjmAdClosed();
    }
}
