/*
 * Receives a list load's result: the loaded native ads, or an error.
 */
package com.torrino.sjmsdk.ad.natives;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmNativeAd;

import java.util.List;

public interface SjmNativeAdListListener {
    void onSjmNativeAdLoaded(List<SjmNativeAd> ads);

    void onSjmAdError(SjmAdError error);
}
