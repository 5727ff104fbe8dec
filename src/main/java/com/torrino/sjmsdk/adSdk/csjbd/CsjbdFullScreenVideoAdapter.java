// Stands in for the CSJ bidding (csjbd) ad network: it serves no ad, so a load ends in the base class's no fill.
package com.torrino.sjmsdk.adSdk.csjbd;

import android.app.Activity;

import com.torrino.sjmsdk.ad.SjmFullScreenVideoAdListener;
import com.torrino.sjmsdk.adcore.BaseFullScreenVideoAd;

public class CsjbdFullScreenVideoAdapter extends BaseFullScreenVideoAd {

    public CsjbdFullScreenVideoAdapter(Activity activity, String posId, SjmFullScreenVideoAdListener listener) {
        super(activity, posId, listener);
    }
}
