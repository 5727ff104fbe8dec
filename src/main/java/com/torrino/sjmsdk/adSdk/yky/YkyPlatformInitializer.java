// Stands in for the yky ad network's SDK start: there is no such SDK here, so init does nothing.
package com.torrino.sjmsdk.adSdk.yky;

import android.content.Context;

import org.json.JSONObject;

public class YkyPlatformInitializer {

    public YkyPlatformInitializer(Context context, JSONObject config) {
    }

    public void init() {
    }
}
