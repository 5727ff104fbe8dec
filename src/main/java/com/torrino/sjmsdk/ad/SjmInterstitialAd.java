package com.torrino.sjmsdk.ad;

import android.app.Activity;

import com.torrino.sjmsdk.adapter.InterstitialAdApi;

/**
 * Interstitial ad for a position: loadAd, then showAd once onSjmAdLoaded arrives.
 */
public class SjmInterstitialAd extends InterstitialAdApi {

    public SjmInterstitialAd(Activity activity, String posId, SjmInterstitialAdListener listener) {
        super(activity, posId, listener);
    }
}
