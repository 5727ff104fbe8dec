/*
 * Drives the runtime request for the three storage and phone permissions for IndexActivity.
 * requestInitPermissions calls getStoragePermission when all are held, shows the rationale with a
 * request object when the system suggests it, and otherwise asks with request code 0.
 * handlePermissionResult maps the answer for code 0 to the granted, denied or never-ask-again
 * method on the activity.
 */
package com.ralviza.resource.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class IndexActivityPermissionsDispatcher {
    /**
     * Same three permissions, in the same order, as the annotations in IndexActivity.
     */
    private static final String[] INIT_PERMISSIONS = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

    private static final int REQUEST_CODE_INIT = 0;

    private  IndexActivityPermissionsDispatcher() {
    }

    static void requestInitPermissions(IndexActivity target) {
        String[] permissions = INIT_PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.getStoragePermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
            target.showRationaleForInit(new IndexActivityGetStoragePermissionPermissionRequest(target));
        } else {
            // Literal 0 matches REQUEST_CODE_INIT and the check in handlePermissionResult.
            ActivityCompat.requestPermissions(target, permissions, 0);
        }

    }

    static void handlePermissionResult(IndexActivity target, int requestCode, int[] grantResults) {
        if (requestCode == 0) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.getStoragePermission();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, INIT_PERMISSIONS)) {
                target.onInitNeverAskAgain();
            } else {
                target.onInitDenied();
            }
        }

    }

    private static final class IndexActivityGetStoragePermissionPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale dialog doesn't keep the activity alive; once it is
         * gone, proceed and cancel do nothing.
         */
        private final WeakReference<IndexActivity> weakTarget;

        private IndexActivityGetStoragePermissionPermissionRequest(IndexActivity target) {
            this.weakTarget = new WeakReference(target);
        }

        @Override
        public void proceed() {
            IndexActivity target = (IndexActivity)this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, IndexActivityPermissionsDispatcher.INIT_PERMISSIONS, 0);
            }

        }

        @Override
        public void cancel() {
            IndexActivity target = (IndexActivity)this.weakTarget.get();
            if (target != null) {
                target.onInitDenied();
            }

        }
    }
}
