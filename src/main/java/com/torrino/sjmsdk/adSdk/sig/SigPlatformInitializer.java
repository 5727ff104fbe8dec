// Stands in for the Sigmob ad network's SDK start: there is no such SDK here, so init does nothing.
package com.torrino.sjmsdk.adSdk.sig;

import android.content.Context;

import org.json.JSONObject;

public class SigPlatformInitializer {

    public SigPlatformInitializer(Context context, JSONObject config) {
    }

    public void init() {
    }
}
