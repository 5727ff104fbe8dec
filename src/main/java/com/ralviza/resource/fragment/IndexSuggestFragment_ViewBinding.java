/*
 * Looks up rv_movie in the given root, requires it to be a RefreshRecyclerView and assigns it to
 * the fragment's rvMovie field; unbind clears that field and drops the fragment.
 */
package com.ralviza.resource.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralviza.resource.R;
import com.ralviza.resource.widget.RefreshRecyclerView;

public class IndexSuggestFragment_ViewBinding implements Unbinder {
  private IndexSuggestFragment target;

  @UiThread
  public IndexSuggestFragment_ViewBinding(IndexSuggestFragment target, View source) {
    this.target = target;

    target.rvMovie = Utils.findRequiredViewAsType(source, R.id.rv_movie, "field 'rvMovie'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexSuggestFragment target = this.target;
    // A second unbind finds the target already null and throws, so the binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMovie = null;
  }
}
