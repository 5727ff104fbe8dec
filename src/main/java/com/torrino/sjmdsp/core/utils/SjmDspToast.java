/*
 * Shows a short toast through the SDK's stored context, so SdkConfig.context must be set before
 * show is called.
 */
package com.torrino.sjmdsp.core.utils;

import android.widget.Toast;

import com.torrino.sjmdsp.core.config.SdkConfig;

public class SjmDspToast {

    public static void show(String msg) {
        Toast.makeText(SdkConfig.context, msg, Toast.LENGTH_SHORT).show();
    }
}
