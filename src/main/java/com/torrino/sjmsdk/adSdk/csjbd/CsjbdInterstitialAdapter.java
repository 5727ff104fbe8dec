// Stands in for the CSJ bidding (csjbd) ad network: it serves no ad, so a load ends in the base class's no fill.
package com.torrino.sjmsdk.adSdk.csjbd;

import android.app.Activity;

import com.torrino.sjmsdk.ad.SjmInterstitialAdListener;
import com.torrino.sjmsdk.adcore.BaseInterstitialAd;

public class CsjbdInterstitialAdapter extends BaseInterstitialAd {

    public CsjbdInterstitialAdapter(Activity activity, String posId, SjmInterstitialAdListener listener) {
        super(activity, posId, listener);
    }
}
