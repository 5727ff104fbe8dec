/*
 * Reward video events from load to reward and close. onSjmAdLoaded carries the configured ad ID,
 * and show errors arrive apart from load errors.
 */
package com.torrino.sjmsdk.ad;

public interface SjmRewardVideoAdListener {
    void onSjmAdError(SjmAdError error);

    void onSjmAdLoaded(String adId);

    void onSjmAdExpose();

    void onSjmAdClose();

    void onSjmAdShowError(SjmAdError error);

    void onSjmAdReward(String info);

    void onSjmAdShow();

    void onSjmAdVideoCached();

    void onSjmAdTradeId(String tradeId, String adId, boolean valid);

    void onSjmAdVideoComplete();

    void onSjmAdClick();
}
