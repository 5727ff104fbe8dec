// Stands in for the Baidu ad network: it serves no ad, so a load ends in the base class's no fill.
package com.torrino.sjmsdk.adSdk.bd;

import android.app.Activity;

import com.torrino.sjmsdk.ad.SjmInterstitialAdListener;
import com.torrino.sjmsdk.adcore.BaseInterstitialAd;

public class BdInterstitialMode3Adapter extends BaseInterstitialAd {

    public BdInterstitialMode3Adapter(Activity activity, String posId, SjmInterstitialAdListener listener) {
        super(activity, posId, listener);
    }
}
