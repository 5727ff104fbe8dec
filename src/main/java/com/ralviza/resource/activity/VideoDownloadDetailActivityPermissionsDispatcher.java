/*
 * Runs VideoDownloadDetailActivity.showInit only once the fine location, coarse location and audio
 * recording permissions are granted. showInitWithPermissionCheck calls showInit right away when
 * all three are held. When a rationale should be shown, it hands the activity a request object;
 * otherwise it asks the system directly. The activity must forward the system's answer to
 * onRequestPermissionsResult, which then calls showInit, onInitDenied or onInitNeverAskAgain.
 */
package com.ralviza.resource.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class VideoDownloadDetailActivityPermissionsDispatcher {

  /**
   * Must match the code passed to requestPermissions, so that onRequestPermissionsResult reacts only
   * to this request's result.
   */
  private static final int requestCode = 6;
  private static final String[] permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.RECORD_AUDIO"};

  private VideoDownloadDetailActivityPermissionsDispatcher() {
  }

  static void onRequestPermissionsResult(VideoDownloadDetailActivity target, int requestCode, int[] grantResults) {
    if (requestCode == VideoDownloadDetailActivityPermissionsDispatcher.requestCode) {
      // Succeeds only when every entry in grantResults is a grant.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.showInit();
      }
      else {
        // A denial after which no rationale would be shown is treated as "never ask again".
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
          target.onInitNeverAskAgain();
        }
        else {
          target.onInitDenied();
        }
      }
    }
  }

  static void showInitWithPermissionCheck(VideoDownloadDetailActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, permissions)) {
      target.showInit();
    }
    else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
        // The rationale UI decides what happens: proceed asks the system for the permissions, and
        // cancel reports a denial.
        target.showRationaleForInit(new VideoDownloadDetailActivityShowInitPermissionRequest(target));
      }
      else {
        ActivityCompat.requestPermissions(target, permissions, requestCode);
      }
    }
  }

  private static final class VideoDownloadDetailActivityShowInitPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale does not keep the activity alive; both callbacks do
     * nothing once it is gone.
     */
    private final WeakReference<VideoDownloadDetailActivity> weakTarget;

    private VideoDownloadDetailActivityShowInitPermissionRequest(VideoDownloadDetailActivity target) {
      this.weakTarget = new WeakReference<VideoDownloadDetailActivity>(target);
    }

    @Override
    public void proceed() {
      VideoDownloadDetailActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, permissions, requestCode);
    }

    @Override
    public void cancel() {
      VideoDownloadDetailActivity target = weakTarget.get();
      if (target == null) return;
      target.onInitDenied();
    }
  }
}
