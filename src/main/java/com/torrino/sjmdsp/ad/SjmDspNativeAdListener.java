/*
 * Callbacks for one native ad; each passes the ad it concerns, so one listener can serve several.
 */
package com.torrino.sjmdsp.ad;

import com.torrino.sjmdsp.ad.assist.SjmDspAdError;

public interface SjmDspNativeAdListener {

    void onAdError(SjmDspNativeAd nativeAd, SjmDspAdError adError);

    void onAdClicked(SjmDspNativeAd nativeAd);

    void onAdClosed(SjmDspNativeAd nativeAd);

    void onAdShow(SjmDspNativeAd nativeAd);
}
