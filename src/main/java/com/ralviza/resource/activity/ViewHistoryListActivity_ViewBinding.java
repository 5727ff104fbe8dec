/*
 * Binds the views of a ViewHistoryListActivity layout into the activity's fields and wires three
 * clickable views to its onClickRight, onClickAll and onClickDel methods. unbind undoes this work.
 * The constructor looks up each required view by id under a source view and fails if one is
 * missing or has another type. It keeps its own references to the three clickable views so that
 * unbind can detach their listeners after clearing the activity fields. Construction must come
 * before unbind, and unbind may run only once.
 */
package com.ralviza.resource.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class ViewHistoryListActivity_ViewBinding implements Unbinder {
  private ViewHistoryListActivity target;

  /**
   * The activity has no field for the delete view, so this reference is the only handle unbind has
   * to clear its listener.
   */
  private View tvDelView;

  private View tvRightView;

  private View tvAllView;

  @UiThread
  public ViewHistoryListActivity_ViewBinding(ViewHistoryListActivity target) {
    // Searching from the window's decor view covers the whole content, so this constructor only
    // works after the activity has called setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewHistoryListActivity_ViewBinding(final ViewHistoryListActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The view is found and then cast in two steps so that the raw View can be kept in tvRightView
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClickRight'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // The debouncing listener drops repeated clicks that arrive while one is still pending, so a
    // quick double tap runs onClickRight only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight();
      }
    });
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
    target.rvMovie = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'rvMovie'", RecyclerView.class);
    target.layoutDel = Utils.findRequiredViewAsType(source, R.id.layout_del, "field 'layoutDel'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onClickAll'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    tvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAll();
      }
    });
    // tv_del is bound only to a method, not to a field, so no cast is done and its message names
    // only the method.
    view = Utils.findRequiredView(source, R.id.tv_del, "method 'onClickDel'");
    tvDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHistoryListActivity target = this.target;
    // Clearing target first turns a second unbind into an IllegalStateException instead of a
    // silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.layoutHeader = null;
    target.rvMovie = null;
    target.layoutDel = null;
    target.tvAll = null;

    // The listeners hold the activity through their anonymous classes, so removing them releases
    // that reference.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tvDelView.setOnClickListener(null);
    tvDelView = null;
  }
}
