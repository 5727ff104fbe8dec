/*
 * Connects MyPromotionListActivity's annotated view fields to views in its layout, and sends
 * clicks on tv_right to onClickMyInvite and on tv_invite to onClickInvite. The constructor finds
 * each view by id and fails if a view is missing or of the wrong type. It keeps the two clickable
 * views so unbind can remove their listeners. unbind clears every field and listener set here, and
 * may run only once.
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

public class MyPromotionListActivity_ViewBinding implements Unbinder {
  private MyPromotionListActivity target;

  private View rightView;

  /**
   * tv_invite has no field on the activity, so unbind can reach it only through this reference.
   */
  private View inviteView;

  @UiThread
  public MyPromotionListActivity_ViewBinding(MyPromotionListActivity target) {
    // Uses the window's decor view as the search root for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPromotionListActivity_ViewBinding(final MyPromotionListActivity target, View source) {
    this.target = target;

    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
    target.viewInviteList = Utils.findRequiredViewAsType(source, R.id.view_invite_list, "field 'viewInviteList'", RecyclerView.class);
    View view;
    // tv_right is looked up once, then used both as the activity's field and as a click target.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClickMyInvite'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    rightView = view;
    // Clicks pass through DebouncingOnClickListener, which filters rapid repeated taps before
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
    MyPromotionListActivity target = this.target;
    // A second call throws because target was already cleared, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvCount = null;
    target.layoutHeader = null;
    target.viewInviteList = null;
    target.tvRight = null;

    // Removing the listeners keeps these views from calling the released activity.
    rightView.setOnClickListener(null);
    rightView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
  }
}
