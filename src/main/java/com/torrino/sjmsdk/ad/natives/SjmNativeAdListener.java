/*
 * Receives a single native load's result: one native ad, or an error.
 */
package com.torrino.sjmsdk.ad.natives;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmNativeAd;

public interface SjmNativeAdListener {
    void onSjmNativeAdLoaded(SjmNativeAd ad);

    void onSjmAdError(SjmAdError error);
}
