/*
 * Creates and loads a reward video ad, shows it as soon as it loads, and forwards load, close and
 * completion events to an optional callback. Each call builds a new ad with its own listener and
 * stores it in the static field before loading. When the SDK reports a reward, a reward is granted
 * only if the stored time of the last one is at least the configured number of minutes ago, and
 * that time is then updated. Ad clicks are posted on the default EventBus as a ClickAdEvent.
 */
package com.ralviza.resource.util;

import android.app.Activity;
import android.util.Log;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmRewardVideoAd;
import com.torrino.sjmsdk.ad.SjmRewardVideoAdListener;
import com.ralviza.resource.callback.AdShowCallback;
import com.ralviza.resource.event.ClickAdEvent;
import com.ralviza.resource.manager.AppInfoSPManager;

import de.greenrobot.event.EventBus;

public class AdRewardVideoUtil {
    /**
     * Each call replaces this field. The listener shows the ad it was created with.
     */
    public static SjmRewardVideoAd rewardVideoAd;

    public static void loadRewardVideo(Activity activity, AdShowCallback callback) {

        // A one-slot final array lets the anonymous listener reach the ad object, which only
        // exists once the constructor it is passed to returns.
        final SjmRewardVideoAd[] adHolder = new SjmRewardVideoAd[1];
        rewardVideoAd = adHolder[0] = new SjmRewardVideoAd(activity, ADSDKConstant.REWARD_VIDEO_AD_ID, new SjmRewardVideoAdListener() {
            @Override
            public void onSjmAdError(SjmAdError sjmAdError) {
                MyLog.eWithTag("TEST", "TEST---AdRewardVideoUtil onSjmAdError-" + sjmAdError.getErrorMsg());

                if (callback != null) {
                    callback.onAdShow();
                }
            }

            @Override
            public void onSjmAdLoaded(String arg0) {
                MyLog.eWithTag("TEST", "TEST---AdRewardVideoUtil onSjmAdLoaded 广告加载成功");
                // Shows the ad on the activity passed to this call as soon as it loads, then
                // notifies the callback.
                adHolder[0].showAD(activity);
                if (callback != null) {
                    callback.callback();
                }
            }

            @Override
            public void onSjmAdExpose() {

            }

            @Override
            public void onSjmAdClose() {
                MyLog.eWithTag("TEST", "TEST---AdRewardVideoUtil onSjmAdClose");
                if (callback != null) {
                    callback.onSjmAdClose();
                }
            }

            @Override
            public void onSjmAdShowError(SjmAdError sjmAdError) {
                MyLog.eWithTag("TEST", "TEST---AdRewardVideoUtil onSjmAdShowError:" + sjmAdError.getErrorMsg());

            }

            @Override
            public void onSjmAdReward(String arg0) {
                MyLog.eWithTag("TEST", "TEST---AdRewardVideoUtil onSjmAdReward-s:" + arg0);

                MyLog.log("TEST---0: current:" + (System.currentTimeMillis() / 1000 / 60) + ":last:" + AppInfoSPManager.getInstance().getLastVodReward() / 1000 / 60);
                MyLog.log("TEST---1:" + (System.currentTimeMillis() / 1000 / 60 - AppInfoSPManager.getInstance().getLastVodReward() / 1000 / 60));
                MyLog.log("TEST---2:" + AppInfoSPManager.getInstance().getVodStep());
                // Grant the reward only when enough minutes have passed since the last one
                if (System.currentTimeMillis() / 1000 / 60 - AppInfoSPManager.getInstance().getLastVodReward() / 1000 / 60 >= AppInfoSPManager.getInstance().getVodStep()) {
                    ImageUtil.reportShare(10);
                    // Stores the full millisecond time, while the check above cuts both sides to
                    // whole minutes: a last reward at 12,000,000 ms (minute 200) and now at
                    // 12,290,000 ms (204.8 minutes, cut to 204) give 4, which passes a step of 4
                    // but not 5.
                    AppInfoSPManager.getInstance().setLastVodReward(System.currentTimeMillis());
                }
            }

            @Override
            public void onSjmAdShow() {
                Log.d("TEST","TEST---AdRewardVideoUtil onSjmAdShow");
            }

            @Override
            public void onSjmAdVideoCached() {

            }

            @Override
            public void onSjmAdTradeId(String arg0, String arg1, boolean arg2) {

            }

            @Override
            public void onSjmAdVideoComplete() {
                MyLog.eWithTag("TEST", "TEST---AdRewardVideoUtil onSjmAdVideoComplete");
                if (callback != null) {
                    callback.onSjmAdVideoComplete();
                }
            }

            @Override
            public void onSjmAdClick() {
                MyLog.eWithTag("TEST", "TEST---AdRewardVideoUtil onSjmAdVideoComplete");

                // Posted with empty strings in the first three fields; subscribers on the default
                // EventBus receive it.
                EventBus.getDefault().post(new ClickAdEvent("", "", "", "108", "onUserClick_VideoAd_Complete"));
            }
        });
        // An empty user id is sent when nobody is logged in.
        String userId = "";
        if (AppInfoSPManager.getInstance().isLoggedIn()) {
            userId = AppInfoSPManager.getInstance().getUserId();
        }
        rewardVideoAd.setUserId(userId);
        rewardVideoAd.setRewardName("视频金币奖励");
        rewardVideoAd.setRewardAmount(3);
        rewardVideoAd.setExtra("extStr");
        rewardVideoAd.loadAd();
    }
}
