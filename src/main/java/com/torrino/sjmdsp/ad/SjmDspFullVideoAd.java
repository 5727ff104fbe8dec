/*
 * Loads one full-screen video ad and shows it. requestAd starts the load, and the data override
 * builds a reward-video render from the first item, resets the shown flag and tells the listener
 * it is loaded, passing the item's video URL. show or showInActivity then asks the render to show,
 * and shown records the render's answer.
 */
package com.torrino.sjmdsp.ad;

import android.app.Activity;

import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmdsp.adCore.SjmDspAd;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.adCore.render.SjmDspRewardVideoAdRender;

import java.util.List;

public class SjmDspFullVideoAd extends SjmDspAd {

    protected String userId = "defaultDspUserId";
    protected String extra = "";
    protected boolean loaded;
    boolean shown;
    SjmDspRewardVideoAdListener listener;

    SjmDspRewardVideoAdRender render;

    @Override
    protected void onAdDataReady(List<SjmDspAdItemData> data) {
        // Only index 0 is read, so an empty item list throws here.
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
        loadAdData();
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void show() {
        showInActivity(getActivity());
    }

    public void showInActivity(Activity activity) {
        // Before data arrives render is null, so showing does nothing and shown stays false.
        if (render != null) {
            shown = render.showActivity(activity);
        }
    }

    public SjmDspFullVideoAd(Activity activity, SjmDspRewardVideoAdListener listener
            , String placeId, String dspId) {
        super(activity, placeId, dspId);
        adKind = "FullVideo";
        this.listener = listener;
    }
}
