/*
 * Receives a feed load's result: the loaded full-video ads, or an error.
 */
package com.torrino.sjmsdk.ad.express;

import com.torrino.sjmsdk.ad.SjmAdError;

import java.util.List;

public interface SjmExpressFeedFullVideoListener {
    void onSjmAdLoaded(List<SjmExpressFeedFullVideoAd> ads);

    void onSjmAdError(SjmAdError error);
}
