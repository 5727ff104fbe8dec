/*
 * Binds the share dialog fragment's views. It finds the root layout and six display views in the
 * given source view and stores them in the fragment's fields. A tap on the root calls the
 * fragment's dismiss handler. unbind reverses this once: it nulls the fields and removes the
 * root's click listener.
 */
package com.ralviza.resource.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class ShareDialogFragment_ViewBinding implements Unbinder {
  private ShareDialogFragment target;

  private View layoutRootView;

  @UiThread
  public ShareDialogFragment_ViewBinding(final ShareDialogFragment target, View source) {
    this.target = target;

    View view;
    // The root is both a bound field and a click target, so its view is also kept in
    // layoutRootView for unbind to detach.
    view = Utils.findRequiredView(source, R.id.layout_share_root, "field 'layoutRoot' and method 'onClickDimiss'");
    target.layoutRoot = Utils.castView(view, R.id.layout_share_root, "field 'layoutRoot'", FrameLayout.class);
    layoutRootView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive in quick succession, so one tap
    // dismisses once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDimiss();
      }
    });
    // findRequiredViewAsType fails if the view is missing or has another type, and names the field
    // in the error message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_movie_name, "field 'tvName'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_movie_img, "field 'ivImage'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_movie_desc, "field 'tvDesc'", TextView.class);
    target.ivQr = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQr'", ImageView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_movie_year, "field 'tvYear'", TextView.class);
    target.tvPress = Utils.findRequiredViewAsType(source, R.id.tv_press, "field 'tvPress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialogFragment target = this.target;
    // A second call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRoot = null;
    target.tvName = null;
    target.ivImage = null;
    target.tvDesc = null;
    target.ivQr = null;
    target.tvYear = null;
    target.tvPress = null;

    layoutRootView.setOnClickListener(null);
    layoutRootView = null;
  }
}
