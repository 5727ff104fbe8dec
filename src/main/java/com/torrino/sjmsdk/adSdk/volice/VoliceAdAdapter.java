// Stands in for the "volice" voice ad network: it serves no ad, so every load ends in no fill.
package com.torrino.sjmsdk.adSdk.volice;

import android.app.Activity;

import com.torrino.sjmsdk.ad.SjmVoliceAdListener;

import org.json.JSONObject;

public class VoliceAdAdapter extends BaseVoliceAdAdapter {
    public boolean proxied;

    public VoliceAdAdapter(Activity activity, SjmVoliceAdListener listener, String posId) {
        super(activity, listener, posId);
    }

    public void setAdPlatform(String platform, String parentPosId) {
    }

    public void setAdPriority(int priority) {
    }

    public void applyParams(JSONObject params) {
    }
}
