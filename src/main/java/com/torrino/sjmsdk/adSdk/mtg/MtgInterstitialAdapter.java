// Stands in for the Mintegral ad network: it serves no ad, so a load ends in the base class's no fill.
package com.torrino.sjmsdk.adSdk.mtg;

import android.app.Activity;

import com.torrino.sjmsdk.ad.SjmInterstitialAdListener;
import com.torrino.sjmsdk.adcore.BaseInterstitialAd;

public class MtgInterstitialAdapter extends BaseInterstitialAd {

    public MtgInterstitialAdapter(Activity activity, String posId, String unitId, SjmInterstitialAdListener listener) {
        super(activity, posId, listener);
    }
}
