/*
 * Receives the loaded ad's ID, or one error.
 */
package com.torrino.sjmsdk.ad;

public interface SjmVoliceAdListener {
    void onSjmAdLoaded(String adId);

    void onSjmAdError(SjmAdError error);
}
