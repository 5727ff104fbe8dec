/*
 * Loads one rewarded video ad and shows it. requestAd sends the user id, reward name, reward
 * amount and extra data. The data override builds a render from the first item, clears the shown
 * flag and reports onAdLoaded plus the video URL. show or showInActivity then asks the render to
 * show. The setters take effect only if called before requestAd.
 */
package com.torrino.sjmdsp.ad;

import android.app.Activity;

import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmdsp.adCore.SjmDspAd;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.adCore.render.SjmDspRewardVideoAdRender;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SjmDspRewardVideoAd extends SjmDspAd {

    protected String userId = "defaultDspUserId";
    protected String rewardName = "默认奖励";
    protected int rewardAmount = 1;
    protected String extra = "";
    protected boolean loaded;
    boolean shown;
    SjmDspRewardVideoAdListener listener;

    SjmDspRewardVideoAdRender render;

    @Override
    protected void onAdDataReady(List<SjmDspAdItemData> data) {
        // Only index 0 is read, so an empty item list throws.
        render = new SjmDspRewardVideoAdRender(data.get(0), activityRef,listener);
        render.createView(getActivity());
        shown = false;
        if(listener !=null) {
            listener.onAdLoaded();
            listener.onVideoUrlReady(data.get(0).videoUrl);
        }
    }

    @Override
    protected void onAdFailed(SjmDspAdError error) {
        if (listener != null) {
            listener.onAdError(error);
        }
    }

    public boolean isShown() {
        return shown;
    }

    public void requestAd() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        // The name and extra are URL-encoded as UTF-8, so a name of "a b" is sent as "a+b". If
        // encoding throws, whichever of the two keys was not yet added is left out and the request
        // is still sent.
        try {
            params.put("reward_name", URLEncoder.encode(rewardName, "utf-8"));
            params.put("extra", URLEncoder.encode(extra, "utf-8"));
        } catch (Exception e) {

        }
        params.put("reward_amount", String.valueOf(rewardAmount));
        loadAdData(params);
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setRewardAmount(int amount) {
        rewardAmount = amount;
    }

    public void setRewardName(String name) {
        rewardName = name;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void show() {
        showInActivity(getActivity());
    }

    public void showInActivity(Activity activity) {
        // Before data arrives render is null, so shown keeps its current value.
        if (render != null) {
            shown = render.showActivity(activity);
        }
    }

    public SjmDspRewardVideoAd(Activity activity, SjmDspRewardVideoAdListener listener
            , String placeId, String dspId) {
        super(activity, placeId, dspId);
        adKind = "RewardVideo";
        this.listener = listener;
    }
}
