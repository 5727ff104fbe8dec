/*
 * Supplies location and basic device fields for ad requests. getDeviceParams builds a fresh map of
 * model, brand, the fixed os value "android", the OS release and the Android ID, the last read
 * through SdkConfig.context.
 */
package com.torrino.sjmdsp.core.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import com.torrino.sjmdsp.core.config.SdkConfig;

import java.util.HashMap;
import java.util.Map;

public class DeviceUtil {

    public static String getLongitude(Context context) {
        // Each coordinate getter asks for the fix again, so a longitude and a latitude from two
        // calls can come from different fixes.
        Location location = getLastLocation(context);
        return location == null ? "" : String.valueOf(location.getLongitude());
    }

    public static String getLatitude(Context context) {
        Location location = getLastLocation(context);
        return location == null ? "" : String.valueOf(location.getLatitude());
    }

    /**
     * Last network fix; null without the location permission or without a fix.
     */
    private static Location getLastLocation(Context context) {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Only the network provider is read; GPS fixes are not considered.
            return manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            return null;
        }
    }

    public static Map<String, String> getDeviceParams() {
        Map<String, String> params = new HashMap<>();
        params.put("model", Build.MODEL);
        params.put("brand", Build.BRAND);
        params.put("os", "android");
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("android_id", DeviceIdUtil.getAndroidId(SdkConfig.context));
        return params;
    }
}
