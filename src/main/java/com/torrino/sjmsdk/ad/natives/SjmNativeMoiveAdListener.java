/*
 * Lifecycle callbacks for a native video ad: load, show, click, skip, completion, or error.
 */
package com.torrino.sjmsdk.ad.natives;

import com.torrino.sjmsdk.ad.SjmAdError;

public interface SjmNativeMoiveAdListener {
    void onSjmAdClicked();

    void onSjmAdError(SjmAdError error);

    void onSjmAdLoad();

    void onSjmAdShown();

    void onSjmVideoSkip();

    void onSjmVideoCompleted();
}
