package com.torrino.sjmsdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrino.sjmsdk.adapter.NativeExpressAdProxy;

/**
 * Native express (feed) ad for a position, drawn into the container once loaded.
 */
public class SjmNativeExpressAd extends NativeExpressAdProxy {

    public SjmNativeExpressAd(Activity activity, String posId, SjmNativeExpressAdListener listener, ViewGroup container) {
        super(activity, posId, listener, container);
    }

    public void setSize(SjmSize size) {
        setAdSize(size);
    }
}
