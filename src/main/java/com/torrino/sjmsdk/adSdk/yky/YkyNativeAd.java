// Stands in for the yky ad network: it serves no ad, so a load ends in the base class's no fill.
package com.torrino.sjmsdk.adSdk.yky;

import android.app.Activity;

import com.torrino.sjmsdk.ad.natives.SjmNativeAdListener;
import com.torrino.sjmsdk.adcore.natives.BaseNativeAd;

public class YkyNativeAd extends BaseNativeAd {

    public YkyNativeAd(Activity activity, String posId, SjmNativeAdListener listener) {
        super(activity, posId, listener);
    }
}
