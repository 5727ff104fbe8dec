/*
 * Events an interstitial ad reports to the app, from load to close.
 */
package com.torrino.sjmsdk.ad;

public interface SjmInterstitialAdListener {
    void onSjmAdLoaded();

    void onSjmAdError(SjmAdError error);

    void onSjmAdClosed();

    void onSjmAdClicked();

    void onSjmAdShow();
}
