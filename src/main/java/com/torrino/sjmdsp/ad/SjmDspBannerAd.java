/*
 * Loads banner data through the base ad and shows the first item. loadBanner starts the load, and
 * the data override builds a render from that item, tells the listener it is ready and places the
 * view in the container. Failures go to the listener's onAdError. The container must be set,
 * through the full constructor or setContainer, before data arrives, because it is read at that
 * point.
 */
package com.torrino.sjmdsp.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmdsp.adCore.SjmDspAd;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.adCore.render.SjmDspBannerAdRender;

import java.util.List;

public class SjmDspBannerAd extends SjmDspAd {

    SjmDspBannerAdRender render;
    SjmDspBannerAdListener listener;
    ViewGroup container;

    /**
     * Leaves the container null and the style 0, so setContainer must be called before data
     * arrives.
     */
    protected SjmDspBannerAd(Activity activity, String placeId, String dspId,
                             SjmDspBannerAdListener listener) {
        this(activity, placeId, dspId, listener, null, 0);
    }

    /**
     * Only the first item is used, so the list must hold at least one. onAdReady is sent before the
     * view is added to the container.
     */
    @Override
    protected void onAdDataReady(List<SjmDspAdItemData> data) {
        render = new SjmDspBannerAdRender(data.get(0), activityRef,listener);
        render.createView(getActivity());
        notifyAdReady();
        render.addToContainer(container);
    }

    @Override
    protected void onAdFailed(SjmDspAdError error) {
        // With a null listener, load failures are dropped.
        if (listener != null) {
            listener.onAdError(error);
        }
    }

    public void loadBanner() {
        loadAdData();
    }

    void notifyAdReady() {
        if (listener != null) {
            listener.onAdReady();
        }
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * adKind is assigned only after super returns, so the base constructor runs before it is set.
     */
    public SjmDspBannerAd(Activity activity, String placeId, String dspId,
                          SjmDspBannerAdListener listener, ViewGroup container,
                          int adStyle) {
        super(activity, placeId, dspId);
        adKind = "Banner";
        this.listener = listener;
        this.container = container;
        setAdStyle(adStyle);
    }
}
