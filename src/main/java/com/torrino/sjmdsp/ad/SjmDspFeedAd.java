/*
 * Holds one feed item handed in by the feed provider and builds its view lazily. The provider sets
 * the item data and size, the caller sets a listener and calls renderAd, and getAdView then
 * returns the render's view. The loading hooks do nothing here, since the item arrives already
 * loaded.
 */
package com.torrino.sjmdsp.ad;

import android.app.Activity;
import android.view.View;

import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmdsp.ad.assist.SjmDspSize;
import com.torrino.sjmdsp.adCore.SjmDspAd;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.adCore.render.SjmDspFeedAdRender;

import java.lang.ref.WeakReference;
import java.util.List;

public class SjmDspFeedAd extends SjmDspAd {

    protected SjmDspFeedAd(Activity activity, String placeId) {
        super(activity, placeId);
    }

    SjmDspFeedAdRender render;
    SjmDspFeedAdListener listener;
    SjmDspAdItemData adItemData;
    SjmDspSize adSize;

    public View getAdView() {
        return render != null? render.getView() : null;
    }

    public void renderAd() {
        // Only the first call builds a render, and later calls keep it, so a listener set
        // afterwards is not passed to that render.
        if (render == null) {
            render = new SjmDspFeedAdRender(adItemData, activityRef, new WeakReference<>(this), listener);
            render.createView(getActivity());
        }
    }

    void setAdItemData(SjmDspAdItemData itemData) {
        adItemData = itemData;
    }

    public void setAdListener(SjmDspFeedAdListener feedAdListener) {
        listener = feedAdListener;
    }

    void setAdSize(SjmDspSize adSize) {
        this.adSize = adSize;
    }

    protected SjmDspFeedAd(Activity activity, String placeId, String dspId) {
        super(activity, placeId, dspId);
    }

    @Override
    protected void onAdDataReady(List<SjmDspAdItemData> data) {
    }

    @Override
    protected void onAdFailed(SjmDspAdError error) {

    }
}
