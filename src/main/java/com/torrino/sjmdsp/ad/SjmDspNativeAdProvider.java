/*
 * Requests a batch of native ads of kind "Native" and wraps each returned item in its own
 * SjmDspNativeAd carrying this provider's place id, ad id and size. loadAds sends the count, the
 * data override builds the list and passes it to onNativeAdLoaded, and failures go to onAdError.
 */
package com.torrino.sjmdsp.ad;

import android.app.Activity;

import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmdsp.ad.assist.SjmDspSize;
import com.torrino.sjmdsp.adCore.SjmDspAd;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SjmDspNativeAdProvider extends SjmDspAd {

    SjmDspSize adSize;
    NativeAdProviderListener listener;

    @Override
    protected void onAdDataReady(List<SjmDspAdItemData> data) {
        List<SjmDspNativeAd> ads = new ArrayList<>();
        // The size is read when the ads are built, so setAdSize must precede loadAds. An empty
        // item list gives the listener an empty list.
        for (SjmDspAdItemData itemData : data) {
            SjmDspNativeAd nativeAd = new SjmDspNativeAd(getActivity(), placeId, adId);
            nativeAd.setAdItemData(itemData);
            nativeAd.setAdSize(adSize);
            ads.add(nativeAd);
        }
        if(listener !=null){
            listener.onNativeAdLoaded(ads);
        }
    }

    @Override
    protected void onAdFailed(SjmDspAdError error) {
        if(listener !=null){
            listener.onAdError(error);
        }
    }

    public void setAdSize(SjmDspSize adSize) {
        this.adSize = adSize;
    }

    public interface NativeAdProviderListener{
        void onNativeAdLoaded(List<SjmDspNativeAd> ad);
        void onAdError(SjmDspAdError error);
    }

    public SjmDspNativeAdProvider(Activity activity, String placeId, String dspId,
                                  NativeAdProviderListener listener) {
        super(activity, placeId, dspId);
        adKind = "Native";
        this.listener = listener;
    }

    public void loadAds(int count) {
        Map<String, String> params = new HashMap<>();
        // For loadAds(2) this puts ad_count "2".
        params.put("ad_count", "" + count);
        loadAdData(params);
    }
}
