// Stands in for the Tencent GDT ad network: it serves no ad, so a load ends in the base class's no fill.
package com.torrino.sjmsdk.adSdk.tgdt.natives;

import android.app.Activity;

import com.torrino.sjmsdk.ad.natives.SjmNativeAdListListener;
import com.torrino.sjmsdk.adcore.natives.BaseNativeListAd;

public class GdtNativeListAd extends BaseNativeListAd {

    public GdtNativeListAd(Activity activity, String posId, SjmNativeAdListListener listener) {
        super(activity, posId, listener);
    }
}
