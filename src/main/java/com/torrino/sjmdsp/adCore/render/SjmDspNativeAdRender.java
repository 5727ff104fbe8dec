/*
 * Turns a caller-supplied container into a clickable native ad. The container must be set with
 * setContainer before createView, which makes the whole container the click target and reports the
 * show to the listener. Each click runs handleClick and then forwards the ad to the listener.
 */
package com.torrino.sjmdsp.adCore.render;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.torrino.sjmdsp.ad.SjmDspNativeAd;
import com.torrino.sjmdsp.ad.SjmDspNativeAdListener;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;

import java.lang.ref.WeakReference;

//信息流广告
public class SjmDspNativeAdRender extends SjmDspAdRender {
    protected WeakReference<SjmDspNativeAd> adRef;
    ViewGroup container;
    SjmDspNativeAdListener listener;

    public SjmDspNativeAdRender(SjmDspAdItemData adItemData, WeakReference<Activity> activity, WeakReference<SjmDspNativeAd> adRef, SjmDspNativeAdListener listener) {
        super(adItemData, activity);
        this.adRef = adRef;
        this.listener = listener;
    }

    @Override
    public void createView(Context context) {
        // Throws a NullPointerException if setContainer has not been called yet.
        this.container.setOnClickListener(this);
        if (this.listener != null) {
            // The ad is held weakly, so the listener may receive null once it has been
            // garbage-collected.
            this.listener.onAdShow(this.adRef.get());
        }
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void onUrlChanged(String url) {
    }

    @Override
    public void onClick(View v) {
        Log.d("test", "onClick");
        handleClick();
        if (this.listener != null) {
            this.listener.onAdClicked(this.adRef.get());
        }
    }
}
