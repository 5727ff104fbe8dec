package com.torrino.sjmdsp.ad;

import com.torrino.sjmdsp.ad.assist.SjmDspAdError;

/**
 * Callbacks for the banner ad. Only onAdReady and onAdError are called from the banner class
 * itself.
 */
public interface SjmDspBannerAdListener {
    void onAdShow();
    void onAdClicked();
    void onAdClosed();
    void onAdReady();
    void onAdError(SjmDspAdError error);
}
