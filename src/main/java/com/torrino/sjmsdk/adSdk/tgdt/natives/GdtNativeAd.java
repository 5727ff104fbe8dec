// Stands in for the Tencent GDT ad network: it serves no ad, so a load ends in the base class's no fill.
package com.torrino.sjmsdk.adSdk.tgdt.natives;

import android.app.Activity;

import com.torrino.sjmsdk.ad.natives.SjmNativeAdListener;
import com.torrino.sjmsdk.adcore.natives.BaseNativeAd;

public class GdtNativeAd extends BaseNativeAd {

    public GdtNativeAd(Activity activity, String posId, SjmNativeAdListener listener) {
        super(activity, posId, listener);
    }
}
