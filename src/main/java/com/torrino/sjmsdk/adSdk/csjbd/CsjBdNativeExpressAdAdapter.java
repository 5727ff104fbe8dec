// Stands in for the CSJ bidding (csjbd) ad network: it serves no ad, so a load ends in the base class's no fill.
package com.torrino.sjmsdk.adSdk.csjbd;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrino.sjmsdk.ad.SjmNativeExpressAdListener;
import com.torrino.sjmsdk.adcore.NativeExpressAdAdapter;

public class CsjBdNativeExpressAdAdapter extends NativeExpressAdAdapter {

    public CsjBdNativeExpressAdAdapter(Activity activity, String posId, SjmNativeExpressAdListener listener, ViewGroup container) {
        super(activity, posId, listener, container);
    }
}
