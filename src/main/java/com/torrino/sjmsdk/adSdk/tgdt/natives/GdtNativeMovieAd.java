// Stands in for the Tencent GDT ad network: it serves no ad, so a load ends in the base class's no fill.
package com.torrino.sjmsdk.adSdk.tgdt.natives;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrino.sjmsdk.ad.natives.SjmNativeMoiveAdListener;
import com.torrino.sjmsdk.adcore.natives.BaseNativeMovieAd;

public class GdtNativeMovieAd extends BaseNativeMovieAd {

    public GdtNativeMovieAd(Activity activity, ViewGroup container, String posId, SjmNativeMoiveAdListener listener) {
        super(activity, container, posId, listener);
    }
}
