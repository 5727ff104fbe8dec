/*
 * Guards two actions of the movie detail activity behind runtime permissions: a storage group, and
 * a group of fine and coarse location plus audio recording. Each WithPermissionCheck method runs
 * the action at once when every permission in its group is held. Otherwise it either gives the
 * activity a request object to show a rationale with, or asks the system directly. The system's
 * answer must be passed back into onRequestPermissionsResult. That method tells the two groups
 * apart by request code and calls the grant, denial or never-ask-again callback on the activity.
 */
package com.ralviza.resource.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MovieDetailActivityPermissionsDispatcher {
    /**
     * The two request codes, 3 here and 2 below, are the only thing onRequestPermissionsResult
     * uses to tell the groups apart, so they must stay distinct.
     */
    private static final int REQUEST_INIT = 3;

    private static final String[] INIT_PERMISSIONS = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.RECORD_AUDIO"};

    private static final int REQUEST_STORAGE = 2;

    private static final String[] STORAGE_PERMISSIONS = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private MovieDetailActivityPermissionsDispatcher() {
    }

    static void getStoragePermissionWithPermissionCheck(MovieDetailActivity target) {
        // All permissions in the array must be granted; if even one is missing, the request path
        // below is taken.
        if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.getStoragePermission();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                // With a rationale due, nothing is requested yet; the activity later calls proceed
                // on the request object to ask the system, or cancel to report a denial.
                target.showRationaleForStorage(new MovieDetailActivityGetStoragePermissionPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_STORAGE);
            }
        }
    }

    static void onRequestPermissionsResult(MovieDetailActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STORAGE:
                // verifyPermissions needs every entry of grantResults to be granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getStoragePermission();
                } else {
                    // After a denial, no rationale pending means the system will no longer show
                    // the prompt, so that case gets its own callback instead of the plain denial
                    // one.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                        target.onInitNeverAskAgainStorage();
                    } else {
                        target.onInitDeniedStoreage();
                    }
                }
                break;
            case REQUEST_INIT:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showInit();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, INIT_PERMISSIONS)) {
                        target.onInitNeverAskAgain();
                    } else {
                        target.onInitDenied();
                    }
                }
                break;
            // Request codes that belong to neither group are ignored.
            default:
                break;
        }
    }

    static void showInitWithPermissionCheck(MovieDetailActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, INIT_PERMISSIONS)) {
            target.showInit();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, INIT_PERMISSIONS)) {
                target.showRationaleForInit(new MovieDetailActivityShowInitPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, INIT_PERMISSIONS, REQUEST_INIT);
            }
        }
    }

    private static final class MovieDetailActivityGetStoragePermissionPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep the activity alive; proceed and cancel
         * do nothing once it has been collected.
         */
        private final WeakReference<MovieDetailActivity> weakTarget;

        private MovieDetailActivityGetStoragePermissionPermissionRequest(MovieDetailActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            MovieDetailActivity target = weakTarget.get();
            if (target == null) return;
            // Reuses REQUEST_STORAGE so the system's answer lands in the storage branch of
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_STORAGE);
        }

        @Override
        public void cancel() {
            MovieDetailActivity target = weakTarget.get();
            if (target == null) return;
            // Declining the rationale is reported as an ordinary denial, never as never-ask-again.
            target.onInitDeniedStoreage();
        }
    }

    private static final class MovieDetailActivityShowInitPermissionRequest implements PermissionRequest {
        private final WeakReference<MovieDetailActivity> weakTarget;

        private MovieDetailActivityShowInitPermissionRequest(MovieDetailActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            MovieDetailActivity target = weakTarget.get();
            if (target == null) return;
            // Reuses REQUEST_INIT so the answer reaches the showInit branch.
            ActivityCompat.requestPermissions(target, INIT_PERMISSIONS, REQUEST_INIT);
        }

        @Override
        public void cancel() {
            MovieDetailActivity target = weakTarget.get();
            if (target == null) return;
            target.onInitDenied();
        }
    }
}
