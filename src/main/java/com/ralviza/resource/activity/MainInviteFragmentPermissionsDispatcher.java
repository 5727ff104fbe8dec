/*
 * Runs the storage permission flow for MainInviteFragment. requestStoragePermission calls
 * getStoragePermission when both permissions are already held. Otherwise it shows the rationale
 * through a PermissionRequest wrapper when the system wants one, or requests the permissions
 * directly. handlePermissionResult maps the result for that request code to the fragment's grant,
 * never-ask-again or denied method.
 */
package com.ralviza.resource.activity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MainInviteFragmentPermissionsDispatcher {

  /**
   * The request code matched in handlePermissionResult; results with any other code are ignored.
   */
  private static final int REQUEST_GETSTORAGEPERMISSION = 1;

  private static final String[] PERMISSION_GETSTORAGEPERMISSION = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private MainInviteFragmentPermissionsDispatcher() {
  }

  static void requestStoragePermission(MainInviteFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_GETSTORAGEPERMISSION)) {
      target.getStoragePermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETSTORAGEPERMISSION)) {
        target.showRationaleForInit(new MainInviteFragmentGetStoragePermissionPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_GETSTORAGEPERMISSION, REQUEST_GETSTORAGEPERMISSION);
      }
    }
  }

  static void handlePermissionResult(MainInviteFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETSTORAGEPERMISSION:
        // verifyPermissions needs every entry granted. After a refusal, a false rationale check
        // means the user chose "don't ask again"; a true one means a plain denial.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getStoragePermission();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETSTORAGEPERMISSION)) {
            target.onInitNeverAskAgain();
          } else {
            target.onInitDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  private static final class MainInviteFragmentGetStoragePermissionPermissionRequest implements PermissionRequest {
    /**
     * The fragment is held weakly so a pending rationale dialog does not keep a destroyed fragment
     * alive; proceed and cancel do nothing once it has been collected.
     */
    private final WeakReference<MainInviteFragment> weakTarget;

    private MainInviteFragmentGetStoragePermissionPermissionRequest(MainInviteFragment target) {
      this.weakTarget = new WeakReference<MainInviteFragment>(target);
    }

    @Override
    public void proceed() {
      MainInviteFragment target = weakTarget.get();
      if (target == null) {
        return;
      }
      // Sends the same system request as the direct path, so the result also comes back through
      // handlePermissionResult.
      target.requestPermissions(PERMISSION_GETSTORAGEPERMISSION, REQUEST_GETSTORAGEPERMISSION);
    }

    @Override
    public void cancel() {
      MainInviteFragment target = weakTarget.get();
      if (target == null) {
        return;
      }
      // Cancelling the rationale is handled like a denial.
      target.onInitDenied();
    }
  }
}
