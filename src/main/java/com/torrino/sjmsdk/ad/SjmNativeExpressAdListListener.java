/*
 * Receives a batch of loaded native ads as one list, or a single error.
 */
package com.torrino.sjmsdk.ad;

import java.util.List;

public interface SjmNativeExpressAdListListener {
    void onSjmNativeExpressAdLoaded(List<SjmNativeAd> ads);

    void onSjmAdError(SjmAdError error);
}
