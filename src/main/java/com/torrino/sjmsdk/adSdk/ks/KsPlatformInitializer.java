// Stands in for the Kuaishou ad network's SDK start: there is no such SDK here, so init does nothing.
package com.torrino.sjmsdk.adSdk.ks;

import android.content.Context;

import org.json.JSONObject;

public class KsPlatformInitializer {

    public KsPlatformInitializer(Context context, JSONObject config) {
    }

    public void init() {
    }
}
