/*
 * Builds the common request fields from values held in SdkConfig. A new map is made on each call,
 * so a caller can add its own entries without affecting other requests.
 */
package com.torrino.sjmdsp.net.task;

import com.torrino.sjmdsp.core.config.SdkConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters sent with every signed GET request.
 */
public class NetRequestBaseParams {
    public static final NetRequestBaseParams INSTANCE = new NetRequestBaseParams();

    public Map<String, String> getBaseParams() {
        Map<String, String> params = new HashMap<>();
        params.put("device_id", SdkConfig.deviceId);
        params.put("sdk_version", SdkConfig.sdkVersion);
        params.put("channel_id", SdkConfig.channelId);
        params.put("app_version", SdkConfig.appVersion);
        // The timestamp is read in milliseconds on each call, so maps built at different times
        // differ in this field.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        return params;
    }
}
