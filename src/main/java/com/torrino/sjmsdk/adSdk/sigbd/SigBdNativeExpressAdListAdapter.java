// Stands in for the Sigmob bidding (sigbd) ad network: it serves no ad, so a load ends in the base class's no fill.
package com.torrino.sjmsdk.adSdk.sigbd;

import android.app.Activity;

import com.torrino.sjmsdk.ad.SjmNativeExpressAdListListener;
import com.torrino.sjmsdk.adcore.NativeExpressAdListAdapter;

public class SigBdNativeExpressAdListAdapter extends NativeExpressAdListAdapter {

    public SigBdNativeExpressAdListAdapter(Activity activity, String posId, SjmNativeExpressAdListListener listener) {
        super(activity, posId, listener);
    }
}
