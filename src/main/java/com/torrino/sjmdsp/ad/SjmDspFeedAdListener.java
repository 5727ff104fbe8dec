/*
 * Callbacks for one feed ad, each passing the ad it concerns, so one listener can serve many ads
 * from one provider load.
 */
package com.torrino.sjmdsp.ad;

import android.view.View;

import com.torrino.sjmdsp.ad.assist.SjmDspAdError;

public interface SjmDspFeedAdListener {

    void onAdRendered(SjmDspFeedAd nativeAd, View view);

    void onAdLoadError(SjmDspFeedAd nativeAd, SjmDspAdError error);

    void onAdRenderError(SjmDspFeedAd nativeAd, SjmDspAdError error);

    void onAdClicked(SjmDspFeedAd nativeAd);

    void onAdShow(SjmDspFeedAd nativeAd);

    void onAdClosed(SjmDspFeedAd nativeAd);
}
