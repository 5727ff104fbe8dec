// Stands in for the Mintegral ad network: it serves no ad, so a load ends in the base class's no fill.
package com.torrino.sjmsdk.adSdk.mtg;

import android.app.Activity;

import com.torrino.sjmsdk.ad.SjmFullScreenVideoAdListener;
import com.torrino.sjmsdk.adcore.BaseFullScreenVideoAd;

public class MtgFullScreenVideoAdapter extends BaseFullScreenVideoAd {

    public MtgFullScreenVideoAdapter(Activity activity, String posId, String unitId, SjmFullScreenVideoAdListener listener) {
        super(activity, posId, listener);
    }
}
