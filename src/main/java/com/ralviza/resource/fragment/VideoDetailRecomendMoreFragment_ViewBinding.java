/*
 * Connects VideoDetailRecomendMoreFragment's title, grid and close button to the views in its
 * inflated layout, and removes those links in unbind. Each view is looked up by id and must exist
 * with the expected type, or the constructor throws with the field named.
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

public class VideoDetailRecomendMoreFragment_ViewBinding implements Unbinder {
  private VideoDetailRecomendMoreFragment target;

  /**
   * Kept so unbind can remove the close button's listener.
   */
  private View viewIvClose;

  @UiThread
  public VideoDetailRecomendMoreFragment_ViewBinding(
      final VideoDetailRecomendMoreFragment target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickItemMore'");
    viewIvClose = view;
    // Clicks that follow too soon after a handled one are ignored, so a double tap calls
    // onClickItemMore once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItemMore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailRecomendMoreFragment target = this.target;
    // Unbinding a second time throws, because target was cleared to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.recyclerView = null;

    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
