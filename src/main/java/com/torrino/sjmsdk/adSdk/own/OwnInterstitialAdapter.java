/*
 * Loads, shows, resumes and releases an interstitial through the DSP client, and forwards its
 * load, show, click and close callbacks to the app's interstitial listener. The DSP ad exists only
 * after loadAd has run, so showAd, onResume and release do nothing before that. Errors are
 * converted to SjmAdError and passed to the base class's onSjmAdError.
 */
package com.torrino.sjmsdk.adSdk.own;

import android.app.Activity;

import com.torrino.sjmdsp.ad.SjmDspInterstitialAd;
import com.torrino.sjmdsp.ad.SjmDspInterstitialAdListener;
import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmInterstitialAdListener;
import com.torrino.sjmsdk.adcore.BaseInterstitialAd;

/**
 * Interstitial of the SDK's own platform ("Sjm"), served by the DSP client.
 */
public class OwnInterstitialAdapter extends BaseInterstitialAd implements SjmDspInterstitialAdListener {
    /**
     * Position id sent with the DSP request. It is public and is read when loadAd runs, so it must
     * be set before the load, otherwise null is sent.
     */
    public String apiPosId;
    private SjmDspInterstitialAd interstitialAd;

    public OwnInterstitialAdapter(Activity activity, String posId, SjmInterstitialAdListener listener) {
        super(activity, posId, listener);
    }

    @Override
    public void loadAd() {
        // Each load builds a fresh DSP ad, replacing any earlier one.
        interstitialAd = new SjmDspInterstitialAd(getActivity(), this, apiPosId, posId);
        interstitialAd.requestAd();
    }

    @Override
    public void showAd() {
        if (interstitialAd != null) {
            interstitialAd.show();
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.onResume();
        }
    }

    @Override
    public void release() {
        if (interstitialAd != null) {
            interstitialAd.release();
        }
    }

    @Override
    public void onAdError(SjmDspAdError error) {
        onSjmAdError(new SjmAdError(error.getCode(), error.getMessage()));
    }

    @Override
    public void onAdClosed() {
        listener.onSjmAdClosed();
    }

    @Override
    public void onAdShow() {
        listener.onSjmAdShow();
    }

    @Override
    public void onAdClicked() {
        listener.onSjmAdClicked();
    }

    @Override
    public void onAdLoaded() {
        listener.onSjmAdLoaded();
    }
}
