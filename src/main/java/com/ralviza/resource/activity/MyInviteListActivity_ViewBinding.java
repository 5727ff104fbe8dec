/*
 * Connects MyInviteListActivity's annotated view fields to views in its layout, and sends clicks
 * on tv_right to onClickMyInvite and on tv_invite to onClickInvite. The constructor looks up each
 * view by id and fails if a view is missing or of the wrong type. It keeps both clickable views so
 * unbind can detach their listeners. unbind clears every view field and listener it set, and may
 * run only once.
 */
package com.ralviza.resource.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class MyInviteListActivity_ViewBinding implements Unbinder {
  private MyInviteListActivity target;

  private View rightView;

  /**
   * tv_invite has no field on the activity, so this reference is the only handle unbind has for
   * clearing its listener.
   */
  private View inviteView;

  @UiThread
  public MyInviteListActivity_ViewBinding(MyInviteListActivity target) {
    // Searches from the window's decor view, which holds the layout set in setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInviteListActivity_ViewBinding(final MyInviteListActivity target, View source) {
    this.target = target;

    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
    target.viewInviteList = Utils.findRequiredViewAsType(source, R.id.view_invite_list, "field 'viewInviteList'", RecyclerView.class);
    View view;
    // tv_right is both a field and a click target, so one lookup serves the cast and the listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClickMyInvite'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    rightView = view;
    // Clicks go through DebouncingOnClickListener, which filters rapid repeated taps before
    // calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMyInvite();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite, "method 'onClickInvite'");
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInvite();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInviteListActivity target = this.target;
    // Throws on a second call because target is already null, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvCount = null;
    target.layoutHeader = null;
    target.viewInviteList = null;
    target.tvRight = null;

    // Detaching the listeners stops these views from calling back into the released activity.
    rightView.setOnClickListener(null);
    rightView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
  }
}
