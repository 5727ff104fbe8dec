// Stands in for the Kuaishou ad network: it serves no ad, so a load ends in the base class's no fill.
package com.torrino.sjmsdk.adSdk.ks;

import android.app.Activity;

import com.torrino.sjmsdk.ad.natives.SjmNativeAdListListener;
import com.torrino.sjmsdk.adcore.natives.BaseNativeListAd;

public class KsNativeListAd extends BaseNativeListAd {

    public KsNativeListAd(Activity activity, String posId, SjmNativeAdListListener listener) {
        super(activity, posId, listener);
    }
}
