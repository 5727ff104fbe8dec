// Stands in for the Baidu ad network: it serves no ad, so a load ends in the base class's no fill.
package com.torrino.sjmsdk.adSdk.bd;

import android.app.Activity;

import com.torrino.sjmsdk.ad.SjmFullScreenVideoAdListener;
import com.torrino.sjmsdk.adcore.BaseFullScreenVideoAd;

public class BdFullScreenVideoAdapter extends BaseFullScreenVideoAd {

    public BdFullScreenVideoAdapter(Activity activity, String posId, SjmFullScreenVideoAdListener listener) {
        super(activity, posId, listener);
    }
}
