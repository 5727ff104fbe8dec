/*
 * Loads native ads through the DSP client for list pages, wraps each one in SjmNativeAdItem and
 * delivers them together as one list. Errors go to the base class's notifyAdError.
 */
package com.torrino.sjmsdk.adSdk.sjm;

import android.app.Activity;

import com.torrino.sjmdsp.ad.SjmDspNativeAd;
import com.torrino.sjmdsp.ad.SjmDspNativeAdProvider;
import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmNativeAd;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdListListener;
import com.torrino.sjmsdk.adcore.natives.BaseNativeListAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Native ads of the SDK's own platform ("Sjm"), served by the DSP client; each page loads one.
 */
public class SjmNativeListAd extends BaseNativeListAd implements SjmDspNativeAdProvider.NativeAdProviderListener {

    public SjmNativeListAd(Activity activity, String posId, SjmNativeAdListListener listener) {
        super(activity, posId, listener);
    }

    @Override
    public void setPageIndex(int pageIndex) {
        // The page index is not used. Every call requests one ad using parentPosId and posId,
        // which must be set first.
        new SjmDspNativeAdProvider(getActivity(), parentPosId, posId, this).loadAds(1);
    }

    @Override
    public void onNativeAdLoaded(List<SjmDspNativeAd> ads) {
        List<SjmNativeAd> list = new ArrayList<>();
        // Every DSP ad is wrapped, so the list size matches what the provider returned.
        for (SjmDspNativeAd ad : ads) {
            list.add(new SjmNativeAdItem(ad));
        }
        listener.onSjmNativeAdLoaded(list);
    }

    @Override
    public void onAdError(SjmDspAdError error) {
        notifyAdError(new SjmAdError(error.getCode(), error.getMessage()));
    }
}
