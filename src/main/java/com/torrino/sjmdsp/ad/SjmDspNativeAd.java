/*
 * Holds one native item from its provider, exposes its text and image fields, and renders it into
 * a caller's container. The provider sets the item data and size, and the caller sets a listener
 * and calls renderInto or renderAd. The render then builds the view inside that container. The
 * loading hooks do nothing, since the item arrives already loaded.
 */
package com.torrino.sjmdsp.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmdsp.ad.assist.SjmDspSize;
import com.torrino.sjmdsp.adCore.SjmDspAd;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.adCore.render.SjmDspNativeAdRender;

import java.lang.ref.WeakReference;
import java.util.List;

public class SjmDspNativeAd extends SjmDspAd {

    protected SjmDspNativeAd(Activity activity, String placeId) {
        super(activity, placeId);
    }

    SjmDspNativeAdRender render;
    SjmDspNativeAdListener listener;
    public ViewGroup container;
    SjmDspAdItemData adItemData;
    SjmDspSize adSize;

    /**
     * Storing the container first lets renderAd pass it to the render.
     */
    public void renderInto(ViewGroup container) {
        this.container = container;
        renderAd();
    }

    public View getAdView() {
        return render != null? render.getView() : null;
    }

    public String title;
    public String description;
    public String imageUrl;
    public String iconUrl;
    public String buttonText;

    /**
     * These getters read straight from the item data, so setAdItemData must have run first.
     */
    public String getTitle() {
        return adItemData.title;
    }

    public String getDescription() {
        return adItemData.description;
    }

    public String getImageUrl() {
        return adItemData.imageUrl;
    }

    public String getIconUrl() {
        return adItemData.iconUrl;
    }

    public String getButtonText() {
        return adItemData.buttonText;
    }

    public void renderAd() {
        // The render is created only once. If the container is missing, the error goes to the
        // listener, and because render is then no longer null, later calls do not retry even after
        // a container is set.
        if (render == null) {
            render = new SjmDspNativeAdRender(adItemData, activityRef, new WeakReference<>(this), listener);
            if (container == null) {
                listener.onAdError(this, new SjmDspAdError(10001, "容器不可见"));
            } else {
                render.setContainer(container);
                render.createView(getActivity());
            }
        }
    }

    void setAdItemData(SjmDspAdItemData itemData) {
        adItemData = itemData;
    }

    public void setAdListener(SjmDspNativeAdListener nativeAdListener) {
        listener = nativeAdListener;
    }

    void setAdSize(SjmDspSize adSize) {
        this.adSize = adSize;
    }

    protected SjmDspNativeAd(Activity activity, String placeId, String dspId) {
        super(activity, placeId, dspId);
    }

    @Override
    protected void onAdDataReady(List<SjmDspAdItemData> data) {
    }

    @Override
    protected void onAdFailed(SjmDspAdError error) {

    }
}
