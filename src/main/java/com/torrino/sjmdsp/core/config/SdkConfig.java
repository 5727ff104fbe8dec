/*
 * Process-wide static settings with defaults. init must run first: it stores the context and loads
 * the saved token through SdkSharedPreferences. setToken sets pendingToken and persists the value,
 * but leaves token unchanged until the next init.
 */
package com.torrino.sjmdsp.core.config;

import android.content.Context;

public class SdkConfig {

    public static String appKey;

    public static String appId;

    public static String mediaId;

    public static Context context;

    public static String deviceId = "00000000";

    public static String sdkVersion = "0.0.0";

    public static String channelId = "111";

    public static String appVersion = "0.0.0";

    public static String pendingToken;

    public static String token = "";

    public static void init(Context mContext){
        context = mContext;
        token = SdkSharedPreferences.getString(context, "token");
    }

    public static void setToken(String token) {
        pendingToken = token;
        SdkSharedPreferences.saveString(context, "token", token);
    }
}
