/*
 * Attaches an already-inflated layout to a SelectVideoItemDownloadFragment, and detaches it again.
 * The constructor looks up four views and stores them in the fragment's fields. It also gives
 * three views debouncing click listeners that call the fragment's handlers. unbind nulls those
 * fields and removes the listeners. A binding can be unbound only once, and a second call throws.
 */
package com.ralviza.resource.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class SelectVideoItemDownloadFragment_ViewBinding implements Unbinder {
  private SelectVideoItemDownloadFragment target;

  /**
   * Each saved view keeps the listener set in the constructor, so unbind can remove it later.
   */
  private View viewClose;

  private View viewSelectDensity;

  private View viewBottom;

  @UiThread
  public SelectVideoItemDownloadFragment_ViewBinding(final SelectVideoItemDownloadFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'tvSpace'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves both the layoutSelectDensity field and its click handler, so the view is
    // found once and then cast to LinearLayout.
    view = Utils.findRequiredView(source, R.id.layout_select_density, "field 'layoutSelectDensity' and method 'onClickSelectDensity'");
    target.layoutSelectDensity = Utils.castView(view, R.id.layout_select_density, "field 'layoutSelectDensity'", LinearLayout.class);
    viewSelectDensity = view;
    // Taps go through doClick, which forwards to the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelectDensity();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickItemMore'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItemMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_bottom, "method 'onClick2DownloadList'");
    viewBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick2DownloadList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectVideoItemDownloadFragment target = this.target;
    // target is null only after an earlier unbind, so a second call fails here and goes no
    // further.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
    target.tvSpace = null;
    target.recyclerView = null;
    target.layoutSelectDensity = null;

    // Removing the listeners drops the anonymous classes' references to the old fragment.
    viewSelectDensity.setOnClickListener(null);
    viewSelectDensity = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewBottom.setOnClickListener(null);
    viewBottom = null;
  }
}
