// Stands in for the Pangle (TouTiao) ad network: it serves no ad, so a load ends in the base class's no fill.
package com.torrino.sjmsdk.adSdk.ttt;

import android.app.Activity;

import com.torrino.sjmsdk.ad.SjmNativeExpressAdListListener;
import com.torrino.sjmsdk.adcore.NativeExpressAdListAdapter;

public class TtNativeExpressAdListAdapter extends NativeExpressAdListAdapter {

    public TtNativeExpressAdListAdapter(Activity activity, String posId, SjmNativeExpressAdListListener listener) {
        super(activity, posId, listener);
    }
}
