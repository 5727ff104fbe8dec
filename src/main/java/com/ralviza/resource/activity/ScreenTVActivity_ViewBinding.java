/*
 * Connects ScreenTVActivity's six view fields to its layout and routes four taps: iv_left to
 * onClickRefresh, iv_right to onClickFinish, tv_change_device to onClickChangeDevice and
 * tv_select_play to onClickSelectVideo. The clickable views are kept in fields so that unbind can
 * detach their listeners. Binding throws if any required id is missing.
 */
package com.ralviza.resource.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class ScreenTVActivity_ViewBinding implements Unbinder {
  private ScreenTVActivity target;

  private View viewLeft;

  private View viewRight;

  private View viewChangeDevice;

  private View viewSelectPlay;

  @UiThread
  public ScreenTVActivity_ViewBinding(ScreenTVActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScreenTVActivity_ViewBinding(final ScreenTVActivity target, View source) {
    this.target = target;

    View view;
    // iv_left is both a field and a click target, so it is looked up once and then cast, and the
    // error text names both uses.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClickRefresh'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    viewLeft = view;
    // This listener lasts only until the activity's initUI sets its own on ivLeft. unbind still
    // sets the view's listener to null either way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRefresh();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.layoutCenter = Utils.findRequiredViewAsType(source, R.id.layout_center, "field 'layoutCenter'", LinearLayout.class);
    // iv_right, tv_change_device and tv_select_play are needed only for clicks, so no activity
    // field is set for them.
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onClickFinish'");
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_device, "method 'onClickChangeDevice'");
    viewChangeDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChangeDevice();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_play, "method 'onClickSelectVideo'");
    viewSelectPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelectVideo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScreenTVActivity target = this.target;
    // target doubles as the bound flag: it is nulled here, so a second call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The views are nulled on the activity so it does not keep holding them after unbinding.
    target.ivLeft = null;
    target.tvTitle = null;
    target.layoutHeader = null;
    target.tvState = null;
    target.tvTime = null;
    target.layoutCenter = null;

    // Each listener is removed before its field is cleared. The anonymous listeners capture
    // target, so leaving them set would keep the activity reachable from its views.
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewChangeDevice.setOnClickListener(null);
    viewChangeDevice = null;
    viewSelectPlay.setOnClickListener(null);
    viewSelectPlay = null;
  }
}
