/*
 * Events of a single native express ad, from load to close.
 */
package com.torrino.sjmsdk.ad;

public interface SjmNativeExpressAdListener {
    void onSjmAdLoaded();

    void onSjmAdError(SjmAdError error);

    void onSjmAdClosed();

    void onSjmAdClicked();

    void onSjmAdShow();
}
