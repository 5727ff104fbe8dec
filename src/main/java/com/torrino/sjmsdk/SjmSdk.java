/*
 * Starts the SDK by passing the app ID to PlatformSdkManager with no init listener.
 */
package com.torrino.sjmsdk;

import android.content.Context;

import com.torrino.sjmsdk.adapter.PlatformSdkManager;

/**
 * SDK entry point for the app.
 */
public class SjmSdk {

    public interface SjmSdkInitListener {
    }

    public static void init(Context context, String appId) {
        PlatformSdkManager.init(context, appId, null);
    }
}
