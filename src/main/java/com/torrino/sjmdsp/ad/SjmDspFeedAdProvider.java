/*
 * Requests a batch of feed ads and wraps each returned item in its own SjmDspFeedAd carrying this
 * provider's place id, ad id and size. loadAds sends the wanted count, and the data override
 * builds one ad per item and hands the whole list to the listener. Failures go to the listener's
 * onAdError.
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

public class SjmDspFeedAdProvider extends SjmDspAd {

    SjmDspSize adSize;
    FeedAdProviderListener listener;

    @Override
    protected void onAdDataReady(List<SjmDspAdItemData> data) {
        List<SjmDspFeedAd> ads = new ArrayList<>();
        // The size is read when the ads are built, so setAdSize must precede loadAds. An empty
        // item list reaches the listener as an empty list.
        for (SjmDspAdItemData itemData : data) {
            SjmDspFeedAd feedAd = new SjmDspFeedAd(getActivity(), placeId, adId);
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

    public interface FeedAdProviderListener{
        void onAdLoaded(List<SjmDspFeedAd> ad);
        void onAdError(SjmDspAdError error);
    }

    public SjmDspFeedAdProvider(Activity activity, String placeId, String dspId,
                                FeedAdProviderListener listener, int adStyle) {
        super(activity, placeId, dspId);
        adKind = "Feed";
        this.listener = listener;
        setAdStyle(adStyle);
    }

    public void loadAds(int count) {
        Map<String, String> params = new HashMap<>();
        // For loadAds(3) the request carries ad_count "3".
        params.put("ad_count", String.valueOf(count));
        loadAdData(params);
    }
}
