/*
 * Connects UserInfoActivity's annotated view fields and click handlers to its layout. The
 * constructor looks up six views by id, assigns them to the activity, and attaches debounced click
 * listeners to four layout rows. unbind reverses this by clearing the fields and listeners and
 * dropping every reference.
 */
package com.ralviza.resource.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * These four rows are kept so that unbind can remove their listeners.
   */
  private View viewAvator;

  private View viewAccountSafe;

  private View viewNickname;

  private View viewSex;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw IllegalStateException if a view is missing or has the wrong
    // type, with the quoted field or method name in the message.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.ivAvator = Utils.findRequiredViewAsType(source, R.id.iv_avator, "field 'ivAvator'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_avator, "method 'onClickAvator'");
    viewAvator = view;
    // DebouncingOnClickListener drops clicks that follow too quickly after one already being
    // handled, so a double tap opens a menu or screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAvator();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_accountsafe, "method 'onClickAccountSafe'");
    viewAccountSafe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAccountSafe();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_nickname, "method 'onClickNickname'");
    viewNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickNickname();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_sex, "method 'onClickSex'");
    viewSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSex();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // Unbinding twice fails here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.layoutHeader = null;
    target.tvNickname = null;
    target.tvSex = null;
    target.ivAvator = null;

    viewAvator.setOnClickListener(null);
    viewAvator = null;
    viewAccountSafe.setOnClickListener(null);
    viewAccountSafe = null;
    viewNickname.setOnClickListener(null);
    viewNickname = null;
    viewSex.setOnClickListener(null);
    viewSex = null;
  }
}
