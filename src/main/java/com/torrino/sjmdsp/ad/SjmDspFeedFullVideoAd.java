/*
 * Holds one full-screen video feed item from its provider and renders it on demand. The provider
 * sets the item data and size, and the caller sets a listener and calls renderAd. renderAd builds
 * the view and reports it through onRenderSuccess. The loading hooks do nothing, since the item
 * arrives already loaded.
 */
package com.torrino.sjmdsp.ad;

import android.app.Activity;
import android.view.View;

import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmdsp.ad.assist.SjmDspSize;
import com.torrino.sjmdsp.adCore.SjmDspAd;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.adCore.render.SjmDspFeedFullVideoAdRender;

import java.lang.ref.WeakReference;
import java.util.List;

public class SjmDspFeedFullVideoAd extends SjmDspAd {

    protected SjmDspFeedFullVideoAd(Activity activity, String placeId) {
        super(activity, placeId);
    }

    SjmDspFeedFullVideoAdRender render;
    SjmDspFeedFullVideoAdListener listener;
    SjmDspAdItemData adItemData;
    SjmDspSize adSize;

    public View getAdView() {
        return render != null? render.getView() : null;
    }

    public void renderAd() {
        // The render is built once and keeps the listener present at that moment, but createView
        // and the success callback run on every call to renderAd.
        if (render == null) {
            render = new SjmDspFeedFullVideoAdRender(adItemData, activityRef, new WeakReference<>(this), listener);
        }
        if(render !=null) {
            render.createView(getActivity());
            if (render.getView() != null) {
                if (listener != null) {
                    // Width and height are always reported as 0 and 0.
                    listener.onRenderSuccess(render.getView(), 0, 0);
                }
            }
        }
    }

    void setAdItemData(SjmDspAdItemData itemData) {
        adItemData = itemData;
    }

    public void setAdListener(SjmDspFeedFullVideoAdListener feedAdListener) {
        listener = feedAdListener;
    }

    void setAdSize(SjmDspSize adSize) {
        this.adSize = adSize;
    }

    protected SjmDspFeedFullVideoAd(Activity activity, String placeId, String dspId) {
        super(activity, placeId, dspId);
    }

    @Override
    protected void onAdDataReady(List<SjmDspAdItemData> data) {

    }

    @Override
    protected void onAdFailed(SjmDspAdError error) {

    }
}
