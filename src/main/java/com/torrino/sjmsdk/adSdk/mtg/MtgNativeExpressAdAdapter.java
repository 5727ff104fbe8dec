// Stands in for the Mintegral ad network: it serves no ad, so a load ends in the base class's no fill.
package com.torrino.sjmsdk.adSdk.mtg;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrino.sjmsdk.ad.SjmNativeExpressAdListener;
import com.torrino.sjmsdk.adcore.NativeExpressAdAdapter;

public class MtgNativeExpressAdAdapter extends NativeExpressAdAdapter {

    public MtgNativeExpressAdAdapter(Activity activity, String posId, String unitId, SjmNativeExpressAdListener listener, ViewGroup container) {
        super(activity, posId, listener, container);
    }
}
