// Stands in for the Kuaishou ad network: it serves no ad, so a load ends in the base class's no fill.
package com.torrino.sjmsdk.adSdk.ks;

import android.app.Activity;

import com.torrino.sjmsdk.ad.SjmNativeExpressAdListListener;
import com.torrino.sjmsdk.adcore.NativeExpressAdListAdapter;

public class KsNativeExpressAdListAdapter extends NativeExpressAdListAdapter {

    public KsNativeExpressAdListAdapter(Activity activity, String posId, SjmNativeExpressAdListListener listener) {
        super(activity, posId, listener);
    }
}
