// Stands in for the Mintegral ad network: it serves no ad, so a load ends in the base class's no fill.
package com.torrino.sjmsdk.adSdk.mtg;

import android.app.Activity;

import com.torrino.sjmsdk.ad.natives.SjmNativeAdListListener;
import com.torrino.sjmsdk.adcore.natives.BaseNativeListAd;

public class MtgNativeListAd extends BaseNativeListAd {

    public MtgNativeListAd(Activity activity, String posId, String unitId, SjmNativeAdListListener listener) {
        super(activity, posId, listener);
    }
}
