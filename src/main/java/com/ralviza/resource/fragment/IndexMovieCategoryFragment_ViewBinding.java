/*
 * Binds the fragment's annotated fields to views in the inflated layout and sends taps on the
 * condition summary to onClickTvCondition. The constructor looks up every view and fails if a
 * required id is missing. unbind clears the same fields and the click listener, and may be called
 * only once.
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

import com.google.android.material.appbar.AppBarLayout;
import com.ralviza.resource.R;
import com.ralviza.resource.widget.RefreshRecyclerView;

public class IndexMovieCategoryFragment_ViewBinding implements Unbinder {
  private IndexMovieCategoryFragment target;

  private View viewTvCondition;

  @UiThread
  public IndexMovieCategoryFragment_ViewBinding(final IndexMovieCategoryFragment target,
      View source) {
    this.target = target;

    View view;
    // The summary view is looked up as a plain View first, so the same instance can be cast into
    // the field and also kept for removing its listener in unbind.
    view = Utils.findRequiredView(source, R.id.tv_condition, "field 'tvCondition' and method 'onClickTvCondition'");
    target.tvCondition = Utils.castView(view, R.id.tv_condition, "field 'tvCondition'", TextView.class);
    viewTvCondition = view;
    // The debouncing listener ignores taps that come right after one it has just handled, so a
    // burst of taps runs onClickTvCondition only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTvCondition();
      }
    });
    target.layoutAppbar = Utils.findRequiredViewAsType(source, R.id.layout_appbar, "field 'layoutAppbar'", AppBarLayout.class);
    target.viewArea = Utils.findRequiredViewAsType(source, R.id.scrollView_area, "field 'viewArea'", RecyclerView.class);
    target.viewType = Utils.findRequiredViewAsType(source, R.id.scrollView_type, "field 'viewType'", RecyclerView.class);
    target.viewYear = Utils.findRequiredViewAsType(source, R.id.scrollView_year, "field 'viewYear'", RecyclerView.class);
    target.viewTag = Utils.findRequiredViewAsType(source, R.id.scrollView_tag, "field 'viewTag'", RecyclerView.class);
    target.viewSort = Utils.findRequiredViewAsType(source, R.id.scrollView_sort, "field 'viewSort'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_movie, "field 'recyclerView'", RefreshRecyclerView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexMovieCategoryFragment target = this.target;
    // target is set to null on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCondition = null;
    target.layoutAppbar = null;
    target.viewArea = null;
    target.viewType = null;
    target.viewYear = null;
    target.viewTag = null;
    target.viewSort = null;
    target.recyclerView = null;
    target.viewLine = null;

    // Removing the listener drops the listener's reference to the fragment.
    viewTvCondition.setOnClickListener(null);
    viewTvCondition = null;
  }
}
