/*
 * ButterKnife view binding for IndexLastestMoviesFragment. The constructor finds the rv_movie view
 * in the given root and assigns it to the fragment's rvMovie field. unbind clears that field.
 */
package com.ralviza.resource.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralviza.resource.R;
import com.ralviza.resource.widget.RefreshRecyclerView;

public class IndexLastestMoviesFragment_ViewBinding implements Unbinder {
  private IndexLastestMoviesFragment target;

  @UiThread
  public IndexLastestMoviesFragment_ViewBinding(IndexLastestMoviesFragment target, View source) {
    this.target = target;

    // Throws if rv_movie is missing or is not a RefreshRecyclerView.
    target.rvMovie = Utils.findRequiredViewAsType(source, R.id.rv_movie, "field 'rvMovie'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexLastestMoviesFragment target = this.target;
    // target is set to null after the first unbind, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMovie = null;
  }
}
