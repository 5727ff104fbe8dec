/*
 * Callbacks for an interstitial ad's load, display, click, close and error.
 */
package com.torrino.sjmdsp.ad;

import com.torrino.sjmdsp.ad.assist.SjmDspAdError;

public interface SjmDspInterstitialAdListener {

    void onAdError(SjmDspAdError errCode);

    void onAdClosed();

    void onAdShow();

    void onAdClicked();

    void onAdLoaded();
}
