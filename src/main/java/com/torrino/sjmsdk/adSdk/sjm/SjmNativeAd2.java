/*
 * Loads a single native ad through the DSP client on each refresh and hands the first result to
 * the app wrapped in SjmNativeAdItem. Errors go to the base class's notifyAdError.
 */
package com.torrino.sjmsdk.adSdk.sjm;

import android.app.Activity;

import com.torrino.sjmdsp.ad.SjmDspNativeAd;
import com.torrino.sjmdsp.ad.SjmDspNativeAdProvider;
import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdListener;
import com.torrino.sjmsdk.adcore.natives.BaseNativeAd;

import java.util.List;

/**
 * Native ad of the SDK's own platform ("Sjm"), served by the DSP client.
 */
public class SjmNativeAd2 extends BaseNativeAd implements SjmDspNativeAdProvider.NativeAdProviderListener {

    public SjmNativeAd2(Activity activity, String posId, SjmNativeAdListener listener) {
        super(activity, posId, listener);
    }

    @Override
    public void refresh() {
        // This reads parentPosId and posId, so both must be set before refresh is called.
        new SjmDspNativeAdProvider(getActivity(), parentPosId, posId, this).loadAds(1);
    }

    @Override
    public void onNativeAdLoaded(List<SjmDspNativeAd> ads) {
        // Only the first ad in the list is delivered, which matches the single-ad listener.
        listener.onSjmNativeAdLoaded(new SjmNativeAdItem(ads.get(0)));
    }

    @Override
    public void onAdError(SjmDspAdError error) {
        notifyAdError(new SjmAdError(error.getCode(), error.getMessage()));
    }
}
