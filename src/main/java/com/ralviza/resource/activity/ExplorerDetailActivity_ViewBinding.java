/*
 * Connects ExplorerDetailActivity's eight annotated fields to the views with their ids. It also
 * wires the iv_right2 view to onClickShare through a DebouncingOnClickListener. That clickable
 * view is kept in shareView so unbind can detach its listener after clearing the fields. Built
 * with only the activity, the binding searches the window's decor view.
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

public class ExplorerDetailActivity_ViewBinding implements Unbinder {
  private ExplorerDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener. It is the same view instance as
   * target.ivRight.
   */
  private View shareView;

  @UiThread
  public ExplorerDetailActivity_ViewBinding(ExplorerDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExplorerDetailActivity_ViewBinding(final ExplorerDetailActivity target, View source) {
    this.target = target;

    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    // The view is looked up once as a plain View, so the same instance serves both the field cast
    // and the click listener. The message names both the field and the method for error reporting.
    View view = Utils.findRequiredView(source, R.id.iv_right2, "field 'ivRight' and method 'onClickShare'");
    target.ivRight = Utils.castView(view, R.id.iv_right2, "field 'ivRight'", ImageView.class);
    shareView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one burst of taps does not open
    // several share panels.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickShare();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
    target.viewMovieList = Utils.findRequiredViewAsType(source, R.id.view_movie_list, "field 'viewMovieList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExplorerDetailActivity target = this.target;
    // target is nulled on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.ivImage = null;
    target.ivRight = null;
    target.tvName = null;
    target.tvDesc = null;
    target.layoutHeader = null;
    target.viewMovieList = null;

    // Removing the listener means the view no longer calls into the activity once its fields have
    // been cleared.
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
