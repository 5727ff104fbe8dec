/*
 * Loads one interstitial ad and shows it as a dialog. requestAd starts the load, the data override
 * builds a render from the first item and calls onAdLoaded, and show or showInActivity opens the
 * dialog. onResume and release forward lifecycle events to the render.
 */
package com.torrino.sjmdsp.ad;

import android.app.Activity;

import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmdsp.adCore.SjmDspAd;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.adCore.render.SjmDspInterstitialAdRender;

import java.util.List;

public class SjmDspInterstitialAd extends SjmDspAd {

    SjmDspInterstitialAdRender render;
    SjmDspInterstitialAdListener listener;

    @Override
    protected void onAdDataReady(List<SjmDspAdItemData> data) {
        // Only the first item is read, so an empty list throws.
        render = new SjmDspInterstitialAdRender(data.get(0), activityRef, listener);
        render.createView(getActivity());
        notifyAdReady();
    }

    @Override
    protected void onAdFailed(SjmDspAdError error) {
        if(listener != null) {
            listener.onAdError(error);
        }
    }

    public void release() {
        // Calls made before data arrives do nothing, as render is still null.
        if (render != null) {
            render.onDestroy();
        }
    }

    public void requestAd() {
        loadAdData();
    }

    void notifyAdReady() {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public void show() {
        // show uses the activity held by the base ad, while showInActivity lets the caller pick
        // another.
        showInActivity(getActivity());
    }

    public void showInActivity(Activity activity) {
        if (render != null) {
            render.showDialog(activity);
        }
    }

    public void onResume() {
        if (render != null) {
            render.onResume(getActivity());
        }
    }

    public SjmDspInterstitialAd(Activity activity, SjmDspInterstitialAdListener listener
            , String placeId , String dspId) {
        super(activity, placeId, dspId);
        adKind = "Interstitial";
        this.listener = listener;
    }
}
