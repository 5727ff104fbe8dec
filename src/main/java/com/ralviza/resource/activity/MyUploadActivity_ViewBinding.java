/*
 * Connects MyUploadActivity's annotated fields to views in its layout, routes clicks on the upload
 * icon to onClickUpload, and undoes both in unbind. The one-argument constructor searches the
 * window's decor view. Each lookup throws an exception naming the field or method if the id is
 * absent or the view has a different type. unbind may run only once, because it clears target and
 * throws when target is already null.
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
import com.ralviza.resource.widget.RefreshRecyclerView;

public class MyUploadActivity_ViewBinding implements Unbinder {
  private MyUploadActivity target;

  /**
   * Kept so that unbind can remove the click listener, which holds a reference to the activity.
   */
  private View viewUploadVideo;

  @UiThread
  public MyUploadActivity_ViewBinding(MyUploadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyUploadActivity_ViewBinding(final MyUploadActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
    target.layoutUpoloadEmpty = Utils.findRequiredViewAsType(source, R.id.layout_upload_empty, "field 'layoutUpoloadEmpty'", RelativeLayout.class);
    target.rvMovieList = Utils.findRequiredViewAsType(source, R.id.rv_movie_list, "field 'rvMovieList'", RefreshRecyclerView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivAvator = Utils.findRequiredViewAsType(source, R.id.iv_avator, "field 'ivAvator'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_upload_video, "method 'onClickUpload'");
    viewUploadVideo = view;
    // The debouncing listener ignores rapid repeated taps, so a burst of taps opens the dialog
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUpload();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyUploadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call to unbind hits the null check and throws.
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvName = null;
    target.layoutHeader = null;
    target.layoutUpoloadEmpty = null;
    target.rvMovieList = null;
    target.tvRight = null;
    target.ivAvator = null;

    viewUploadVideo.setOnClickListener(null);
    viewUploadVideo = null;
  }
}
