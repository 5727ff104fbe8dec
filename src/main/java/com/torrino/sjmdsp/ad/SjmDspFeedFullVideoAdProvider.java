/*
 * Requests a batch of full-screen video feed ads of kind "ExpressFullVideoFeed" and wraps each
 * returned item in its own SjmDspFeedFullVideoAd carrying this provider's place id, ad id and
 * size. loadAds sends the count, the data override builds the list and hands it to the listener,
 * and failures go to onAdError. The constructor sets no ad style.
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

public class SjmDspFeedFullVideoAdProvider extends SjmDspAd {

    SjmDspSize adSize;
    FeedFullVideoAdProviderListener listener;

    @Override
    protected void onAdDataReady(List<SjmDspAdItemData> data) {
        List<SjmDspFeedFullVideoAd> ads = new ArrayList<>();
        // setAdSize must come before loadAds for the size to reach the ads. An empty item list
        // still reaches the listener, as an empty list.
        for (SjmDspAdItemData itemData : data) {
            SjmDspFeedFullVideoAd feedAd = new SjmDspFeedFullVideoAd(getActivity(), placeId, adId);
            feedAd.setAdItemData(itemData);
            feedAd.setAdSize(adSize);
            ads.add(feedAd);
        }
        if(listener !=null){
            listener.onAdLoaded(ads);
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

    public interface FeedFullVideoAdProviderListener{
        void onAdLoaded(List<SjmDspFeedFullVideoAd> ad);
        void onAdError(SjmDspAdError error);
    }

    public SjmDspFeedFullVideoAdProvider(Activity activity, String placeId, String dspId,
                                         FeedFullVideoAdProviderListener listener) {
        super(activity, placeId, dspId);
        adKind = "ExpressFullVideoFeed";
        this.listener = listener;
    }

    public void loadAds(int count) {
        Map<String, String> params = new HashMap<>();
        // loadAds(5) sends ad_count "5".
        params.put("ad_count", String.valueOf(count));
        loadAdData(params);
    }
}
