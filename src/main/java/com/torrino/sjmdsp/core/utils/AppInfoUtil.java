/*
 * Reads the host app's package name, label and version name from the package manager. getAppParams
 * puts the three into a fresh map under package_name, app_name and app_version, reading them
 * through SdkConfig.context, so that context must be set first.
 */
package com.torrino.sjmdsp.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.torrino.sjmdsp.core.config.SdkConfig;

import java.util.HashMap;
import java.util.Map;

public class AppInfoUtil {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup that finds no such package gives an empty version instead of throwing.
            return "";
        }
    }

    public static Map<String, String> getAppParams() {
        Map<String, String> params = new HashMap<>();
        params.put("package_name", getPackageName(SdkConfig.context));
        params.put("app_name", getAppName(SdkConfig.context));
        params.put("app_version", getAppVersion(SdkConfig.context));
        return params;
    }
}
