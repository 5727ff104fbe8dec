/*
 * Runs the storage permission flow for NewInviteActivity.
 * requestStoragePermissionWithPermissionCheck calls getStoragePermission at once when both
 * permissions are held, otherwise it asks the system with request code 4. The activity forwards
 * the system's answer to onRequestPermissionsResult. That method calls getStoragePermission when
 * all were granted, onInitNeverAskAgainStorage when no rationale should be shown, and
 * onInitDeniedStoreage otherwise.
 */
package com.ralviza.resource.activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class NewInviteActivityPermissionsDispatcher {
    private static final String[] PERMISSION_GETSTORAGEPERMISSION = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Any other request code reaching onRequestPermissionsResult falls to the default case and is
     * ignored.
     */
    private static final int REQUEST_GETSTORAGEPERMISSION = 4;

    private NewInviteActivityPermissionsDispatcher() {
    }

    static void requestStoragePermissionWithPermissionCheck(@NonNull NewInviteActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETSTORAGEPERMISSION)) {
            target.getStoragePermission();
        }
        else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETSTORAGEPERMISSION, REQUEST_GETSTORAGEPERMISSION);
        }
    }

    static void onRequestPermissionsResult(@NonNull NewInviteActivity target, int requestCode,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETSTORAGEPERMISSION:
                // Passes only if every entry in grantResults is granted; denying either of the
                // pair takes the denial path.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getStoragePermission();
                }
                else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETSTORAGEPERMISSION)) {
                        target.onInitNeverAskAgainStorage();
                    }
                    else {
                        target.onInitDeniedStoreage();
                    }
                }
                break;
            default:
                break;
        }
    }
}
