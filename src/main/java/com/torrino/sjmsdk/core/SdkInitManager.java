/*
 * Starts the SDK for an app id. It stores the application context in SdkConfig and uses the app id
 * as both app id and media id, then asks DspInit to initialise. From DspInit's answer it loads the
 * ad position config into SjmSdkConfig. SjmSdkConfig holds no units until that callback has run
 * with code 200.
 */
package com.torrino.sjmsdk.core;

import android.content.Context;

import com.torrino.sjmdsp.core.config.SdkConfig;
import com.torrino.sjmdsp.core.init.DspInit;
import com.torrino.sjmdsp.net.task.NetRequestTask;
import com.torrino.sjmsdk.SjmSdk;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import org.json.JSONObject;

/**
 * Starts the SDK for an app id: the own platform's client (DSP) and, from its init answer, the ad
 * position config.
 */
public class SdkInitManager {
    private static final SdkInitManager INSTANCE = new SdkInitManager();

    public static SdkInitManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String[] extraParams, SjmSdk.SjmSdkInitListener listener) {
        SdkConfig.init(context.getApplicationContext());
        SdkConfig.appId = appId;
        SdkConfig.mediaId = appId;
        DspInit.getInstance().init(context, new NetRequestTask.NetTaskListener() {
            @Override
            public void onResult(int code, String msg, JSONObject dataSet, String tag) {
                // Any other code, or a null data set, leaves SjmSdkConfig as it was, so a failed
                // answer keeps whatever config was set before.
                if (code == 200 && dataSet != null) {
                    SjmSdkConfig.instance().setConfig(dataSet);
                }
            }
        });
    }
}
