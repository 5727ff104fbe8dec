/*
 * Routes the storage permission request for UserInfoActivity. When both read and write storage
 * permissions are held it calls getStoragePermission; when the system says a rationale is due it
 * shows one; otherwise it asks the system under request code 5. onStoragePermissionResult maps the
 * answer to the granted, denied or never-ask-again method.
 */
package com.ralviza.resource.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class UserInfoActivityPermissionsDispatcher {
  private static final String[] storagePermissions = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
  /**
   * Results arriving with any other code are ignored in onStoragePermissionResult.
   */
  private static final int requestCodeStorage = 5;


  private UserInfoActivityPermissionsDispatcher() {
  }

  static void requestStoragePermissionWithCheck(UserInfoActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, storagePermissions)) {
      target.getStoragePermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, storagePermissions)) {
        target.showRationaleForStorage(new UserInfoActivityGetStoragePermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, storagePermissions, requestCodeStorage);
      }
    }
  }

  static void onStoragePermissionResult(UserInfoActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case requestCodeStorage:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.getStoragePermission();
      } else {
        // After a refusal, a false rationale flag means the user chose not to be asked again.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, storagePermissions)) {
          target.onInitNeverAskAgainStorage();
        } else {
          target.onInitDeniedStoreage();
        }
      }
      break;
      default:
      break;
    }
  }

  /**
   * Holds the activity only through a WeakReference, so a pending dialog does not keep it alive.
   * Both methods do nothing once the activity is gone.
   */
  private static final class UserInfoActivityGetStoragePermissionPermissionRequest implements PermissionRequest {
    private final WeakReference<UserInfoActivity> weakTarget;

    private UserInfoActivityGetStoragePermissionPermissionRequest(UserInfoActivity target) {
      this.weakTarget = new WeakReference<UserInfoActivity>(target);
    }

    @Override
    public void proceed() {
      UserInfoActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, UserInfoActivityPermissionsDispatcher.storagePermissions, UserInfoActivityPermissionsDispatcher.requestCodeStorage);
    }

    @Override
    public void cancel() {
      UserInfoActivity target = weakTarget.get();
      if (target == null) return;
      target.onInitDeniedStoreage();
    }
  }
}
