// Stands in for the Kuaishou ad network: it serves no ad, so a load ends in the base class's no fill.
package com.torrino.sjmsdk.adSdk.ks;

import android.app.Activity;

import com.torrino.sjmsdk.ad.natives.SjmNativeAdListener;
import com.torrino.sjmsdk.adcore.natives.BaseNativeAd;

public class KsNativeAd extends BaseNativeAd {

    public KsNativeAd(Activity activity, String posId, SjmNativeAdListener listener) {
        super(activity, posId, listener);
    }
}
