/*
 * ButterKnife binding for SelectPhotoMenuFragment. It finds the album, camera and cancel views,
 * forwards their debounced clicks to the fragment's handlers, and clears them in unbind.
 */
package com.ralviza.resource.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class SelectPhotoMenuFragment_ViewBinding implements Unbinder {
  private SelectPhotoMenuFragment target;

  private View viewAlbum;

  private View viewCamera;

  private View viewCancel;

  @UiThread
  public SelectPhotoMenuFragment_ViewBinding(final SelectPhotoMenuFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_album, "method 'onClickAlbum'");
    viewAlbum = view;
    // The debouncing listeners share one static flag, so quick repeated clicks on any of these
    // views are collapsed into one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAlbum();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera, "method 'onClickCamera'");
    viewCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickCancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Guards against unbinding twice: target is nulled first, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the view's reference to the fragment.
    viewAlbum.setOnClickListener(null);
    viewAlbum = null;
    viewCamera.setOnClickListener(null);
    viewCamera = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
