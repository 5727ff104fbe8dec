// Stands in for the Tencent GDT ad network's SDK start: there is no such SDK here, so init does nothing.
package com.torrino.sjmsdk.adSdk.tgdt;

import android.app.Activity;

public class GdtSdkManager {

    public static void init(Activity activity, String appId, String appKey) {
    }
}
