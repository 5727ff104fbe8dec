// Stands in for the Tencent GDT ad network: it serves no ad, so a load ends in the base class's no fill.
package com.torrino.sjmsdk.adSdk.tgdt;

import android.app.Activity;

import com.torrino.sjmsdk.ad.SjmNativeExpressAdListListener;
import com.torrino.sjmsdk.adcore.NativeExpressAdListAdapter;

public class GdtNativeExpressAdListAdapter extends NativeExpressAdListAdapter {

    public GdtNativeExpressAdListAdapter(Activity activity, String posId, SjmNativeExpressAdListListener listener) {
        super(activity, posId, listener);
    }
}
