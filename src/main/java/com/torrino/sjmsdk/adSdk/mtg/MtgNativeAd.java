// Stands in for the Mintegral ad network: it serves no ad, so a load ends in the base class's no fill.
package com.torrino.sjmsdk.adSdk.mtg;

import android.app.Activity;

import com.torrino.sjmsdk.ad.natives.SjmNativeAdListener;
import com.torrino.sjmsdk.adcore.natives.BaseNativeAd;

public class MtgNativeAd extends BaseNativeAd {

    public MtgNativeAd(Activity activity, String posId, String unitId, SjmNativeAdListener listener) {
        super(activity, posId, listener);
    }
}
