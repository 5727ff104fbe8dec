/*
 * Binds DownloadingFragment's three views from the inflated layout and connects the count label's
 * click to onClickCount. Clicks pass through a debouncing listener.
 */
package com.ralviza.resource.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class DownloadingFragment_ViewBinding implements Unbinder {
  private DownloadingFragment fragment;

  private View countView;

  @UiThread
  public DownloadingFragment_ViewBinding(final DownloadingFragment fragment, View source) {
    this.fragment = fragment;

    fragment.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    View view;
    // A single lookup serves both the tvCount field and its click listener. The view is kept in
    // countView so that unbind can clear the listener.
    view = Utils.findRequiredView(source, R.id.tv_count, "field 'tvCount' and method 'onClickCount'");
    fragment.tvCount = Utils.castView(view, R.id.tv_count, "field 'tvCount'", TextView.class);
    countView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClickCount();
      }
    });
    fragment.rvMovie = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'rvMovie'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadingFragment fragment = this.fragment;
    // fragment is nulled by the first unbind, so a second call throws instead of clearing again.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.fragment = null;

    fragment.tvStart = null;
    fragment.tvCount = null;
    fragment.rvMovie = null;

    countView.setOnClickListener(null);
    countView = null;
  }
}
