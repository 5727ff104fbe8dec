/*
 * Links the app to the internal reward video. loadAd checks the position's RewardVideoAD config,
 * then builds an internal ad with this object as its listener and copies the user, reward and
 * extra values into it before requesting. Internal events are passed on under the app listener's
 * names, and the config's ad ID returns to the app with onSjmAdLoaded.
 */
package com.torrino.sjmsdk.ad;

import android.app.Activity;

import com.torrino.sjmdsp.ad.SjmDspRewardVideoAd;
import com.torrino.sjmdsp.ad.SjmDspRewardVideoAdListener;
import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

/**
 * Reward video for a position: set the user and reward, loadAd, then showAD once onSjmAdLoaded
 * arrives. The SDK's own platform ("Sjm") serves it; a position configured for another platform
 * gets no fill.
 */
public class SjmRewardVideoAd implements SjmDspRewardVideoAdListener {
    private final Activity activity;
    private final String posId;
    private final SjmRewardVideoAdListener listener;
    /**
     * The user, reward and extra values are read only in loadAd, so set them before it; later
     * changes do not reach an internal ad that is already built.
     */
    private String userId;
    private String rewardName;
    private int rewardAmount;
    private String extra;
    private String adId;
    /**
     * Null until loadAd gets past the config checks; each successful loadAd replaces it with a new
     * internal ad.
     */
    private SjmDspRewardVideoAd rewardVideoAd;

    public SjmRewardVideoAd(Activity activity, String posId, SjmRewardVideoAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void loadAd() {
        SjmSdkConfig.AdConfig config = SjmSdkConfig.instance().getAdConfig(posId, "RewardVideoAD");
        // Error 999999 when the position has no valid config, and 999998 when it belongs to
        // another platform.
        if (config == null || !config.isValid()) {
            listener.onSjmAdError(new SjmAdError(999999, "未找到广告位"));
        } else if (!"Sjm".equals(config.platform)) {
            listener.onSjmAdError(new SjmAdError(999998, "无广告填充"));
        } else {
            adId = config.adId;
            rewardVideoAd = new SjmDspRewardVideoAd(activity, this, posId, adId);
            rewardVideoAd.setUserId(userId);
            rewardVideoAd.setRewardName(rewardName);
            rewardVideoAd.setRewardAmount(rewardAmount);
            rewardVideoAd.setExtra(extra);
            // The request is made last, after every value has been copied onto the internal ad.
            rewardVideoAd.requestAd();
        }
    }

    public void showAD(Activity activity) {
        // Before a successful loadAd this does nothing, and no callback is sent.
        if (rewardVideoAd != null) {
            rewardVideoAd.showInActivity(activity);
        }
    }

    @Override
    public void onAdClick() {
        listener.onSjmAdClick();
    }

    @Override
    public void onAdClosed() {
        listener.onSjmAdClose();
    }

    @Override
    public void onAdError(SjmDspAdError error) {
        listener.onSjmAdError(new SjmAdError(error.getCode(), error.getMessage()));
    }

    @Override
    public void onAdExposure() {
        listener.onSjmAdExpose();
    }

    @Override
    public void onRewardReached(String info) {
        listener.onSjmAdReward(info);
    }

    @Override
    public void onVideoComplete() {
        listener.onSjmAdVideoComplete();
    }

    @Override
    public void onVideoPlayError(SjmDspAdError error) {
        // Playback errors go to onSjmAdShowError, kept apart from the load errors sent to
        // onSjmAdError.
        listener.onSjmAdShowError(new SjmAdError(error.getCode(), error.getMessage()));
    }

    @Override
    public void onAdLoaded() {
        listener.onSjmAdLoaded(adId);
    }

    @Override
    public void onAdShown() {
        listener.onSjmAdShow();
    }

    @Override
    public void onVideoUrlReady(String videoUrl) {
        // Only the event is forwarded; the video URL does not reach the app.
        listener.onSjmAdVideoCached();
    }
}
