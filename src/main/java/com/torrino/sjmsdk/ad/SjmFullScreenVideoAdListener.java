/*
 * Full-screen video ad events, from load or error through close and video end.
 */
package com.torrino.sjmsdk.ad;

public interface SjmFullScreenVideoAdListener {
    void onSjmAdLoaded();

    void onSjmAdError(SjmAdError error);

    void onSjmAdShow();

    void onSjmAdClick();

    void onSjmAdClose();

    void onSjmAdVideoComplete();
}
