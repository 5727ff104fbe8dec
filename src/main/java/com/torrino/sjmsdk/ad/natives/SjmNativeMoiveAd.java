package com.torrino.sjmsdk.ad.natives;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrino.sjmsdk.nativead.NativeMovieAdAdapter;

/**
 * Native video ad for a position, played in the container.
 */
public class SjmNativeMoiveAd extends NativeMovieAdAdapter {

    public SjmNativeMoiveAd(Activity activity, ViewGroup container, String posId, SjmNativeMoiveAdListener listener) {
        super(activity, container, posId, listener);
    }

    public void loadAd() {
        refresh();
    }
}
