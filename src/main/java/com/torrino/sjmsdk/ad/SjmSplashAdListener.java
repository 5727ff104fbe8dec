/*
 * Splash events the app receives, from load or error through show, click, ticks and dismiss.
 */
package com.torrino.sjmsdk.ad;

public interface SjmSplashAdListener {
    void onSjmAdLoaded();

    void onSjmAdError(SjmAdError error);

    void onSjmAdClicked();

    void onSjmAdShow();

    void onSjmAdTickOver();

    void onSjmAdDismissed();

    void onSjmAdLoadTimeOut();
}
