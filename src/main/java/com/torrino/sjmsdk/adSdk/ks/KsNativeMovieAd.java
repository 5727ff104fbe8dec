// Stands in for the Kuaishou ad network: it serves no ad, so a load ends in the base class's no fill.
package com.torrino.sjmsdk.adSdk.ks;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrino.sjmsdk.ad.natives.SjmNativeMoiveAdListener;
import com.torrino.sjmsdk.adcore.natives.BaseNativeMovieAd;

public class KsNativeMovieAd extends BaseNativeMovieAd {

    public KsNativeMovieAd(Activity activity, ViewGroup container, String posId, SjmNativeMoiveAdListener listener) {
        super(activity, container, posId, listener);
    }
}
