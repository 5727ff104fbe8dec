// Stands in for the Pangle (TouTiao) ad network: it serves no ad, so a load ends in the base class's no fill.
package com.torrino.sjmsdk.adSdk.ttt.natives;

import android.app.Activity;

import com.torrino.sjmsdk.ad.natives.SjmNativeAdListener;
import com.torrino.sjmsdk.adcore.natives.BaseNativeAd;

public class TtNativeAd extends BaseNativeAd {

    public TtNativeAd(Activity activity, String posId, SjmNativeAdListener listener) {
        super(activity, posId, listener);
    }
}
