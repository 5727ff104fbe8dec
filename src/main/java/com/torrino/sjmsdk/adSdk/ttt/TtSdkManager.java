// Stands in for the Pangle (TouTiao) ad network's SDK start: there is no such SDK here, so init does nothing.
package com.torrino.sjmsdk.adSdk.ttt;

import android.app.Activity;

public class TtSdkManager {

    public static void init(Activity activity, String appId, String appKey) {
    }
}
