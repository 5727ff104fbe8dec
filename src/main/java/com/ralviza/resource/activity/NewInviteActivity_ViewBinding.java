/*
 * Connects NewInviteActivity's annotated fields to its layout views, wires four clickable views to
 * their handlers, and undoes both in unbind. tv_invite_code and tv_count are both fields and click
 * targets, so each is found once, cast to TextView for the field and given a listener; tv_right
 * and tv_share only get listeners. A lookup throws, with the quoted description in its message, if
 * an id is missing or the view type differs. unbind may run only once.
 */
package com.ralviza.resource.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class NewInviteActivity_ViewBinding implements Unbinder {
  private NewInviteActivity target;

  /**
   * These four views are kept so unbind can detach their listeners, each of which refers to the
   * activity.
   */
  private View viewInviteCode;

  private View viewCount;

  private View viewRight;

  private View viewShare;

  @UiThread
  public NewInviteActivity_ViewBinding(NewInviteActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set when
    // binding happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewInviteActivity_ViewBinding(final NewInviteActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // Found once and reused for both the field and the listener, so both refer to the same view.
    view = Utils.findRequiredView(source, R.id.tv_invite_code, "field 'tvInviteCode' and method 'onClickInviteCode'");
    target.tvInviteCode = Utils.castView(view, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
    viewInviteCode = view;
    // Debouncing drops rapid repeated taps, so a burst of taps calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickInviteCode();
      }
    });
    target.layoutInviteCode = Utils.findRequiredViewAsType(source, R.id.layout_invite_code, "field 'layoutInviteCode'", LinearLayout.class);
    target.ivQR = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'ivQR'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_count, "field 'tvCount' and method 'onClickViewCount'");
    target.tvCount = Utils.castView(view, R.id.tv_count, "field 'tvCount'", TextView.class);
    viewCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewCount();
      }
    });
    target.tvDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_invite_desc1, "field 'tvDesc1'", TextView.class);
    target.tvDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_invite_desc2, "field 'tvDesc2'", TextView.class);
    target.tvDesc3 = Utils.findRequiredViewAsType(source, R.id.tv_invite_desc3, "field 'tvDesc3'", TextView.class);
    target.tvDesc4 = Utils.findRequiredViewAsType(source, R.id.tv_invite_desc4, "field 'tvDesc4'", TextView.class);
    target.tvDesc5 = Utils.findRequiredViewAsType(source, R.id.tv_invite_desc5, "field 'tvDesc5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClickRight'");
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRight();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClickViewShare'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewInviteActivity target = this.target;
    // Nulling target first makes a second call to unbind throw here instead of clearing everything
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvInviteCode = null;
    target.layoutInviteCode = null;
    target.ivQR = null;
    target.tvTitle = null;
    target.tvCount = null;
    target.tvDesc1 = null;
    target.tvDesc2 = null;
    target.tvDesc3 = null;
    target.tvDesc4 = null;
    target.tvDesc5 = null;

    // Removing the listeners stops these views from keeping the activity reachable after unbind.
    viewInviteCode.setOnClickListener(null);
    viewInviteCode = null;
    viewCount.setOnClickListener(null);
    viewCount = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
