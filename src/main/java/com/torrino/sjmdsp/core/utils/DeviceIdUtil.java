/*
 * Reads device and install identifiers for the SDK: Android ID, IMEI, IMSI, OAID, and the version
 * names of the installing store and of one fixed package. Each getter except getOaid turns a null
 * result into an empty string, and the telephony and version lookups also catch failures, so
 * callers can put the result straight into request parameters.
 */
package com.torrino.sjmdsp.core.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.torrino.sjmsdk.core.oaidhelper.OaidHelper;

public class DeviceIdUtil {

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Version of the store that installed this app, "" when unknown.
     */
    public static String getAppStoreVersion(Context context) {
        // The installer name comes from the package manager, and any failed version lookup ends in
        // getVersionName's catch with "". An installer that is not on the device is one such
        // failure.
        return getVersionName(context, context.getPackageManager().getInstallerPackageName(context.getPackageName()));
    }

    public static String getHmsCoreVersion(Context context) {
        return getVersionName(context, "com.huawei.hwid");
    }

    /**
     * "" without the phone-state permission or where the system no longer gives it out.
     */
    public static String getImei(Context context) {
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImsi(Context context) {
        try {
            String imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOaid(Context context) {
        return OaidHelper.getOaid();
    }

    /**
     * Catches every exception, so a package that cannot be looked up gives "" instead of an error.
     */
    private static String getVersionName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
