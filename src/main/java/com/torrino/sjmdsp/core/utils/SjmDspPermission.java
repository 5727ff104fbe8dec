/*
 * Checks the storage and install permissions and reports each answer through a callback,
 * synchronously, before the check method returns.
 */
package com.torrino.sjmdsp.core.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class SjmDspPermission {

    public static abstract class CheckPermissionCallBack {
        protected abstract void onResult(boolean hasPermission);
    }

    public static void checkStoragePermission(Context context, CheckPermissionCallBack callBack) {
        // Only tests the current grant; it never asks the user for it.
        callBack.onResult(ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Before Android 8 installing from unknown sources needs no per-app grant.
     */
    public static void checkInstallPermission(Context context, CheckPermissionCallBack callBack) {
        // On Android 8 and later, canRequestPackageInstalls reflects the per-app unknown-sources
        // setting.
        callBack.onResult(Build.VERSION.SDK_INT < 26 || context.getPackageManager().canRequestPackageInstalls());
    }
}
