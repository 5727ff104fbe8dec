/*
 * Binds SelectVideoItemFragment1's title text and episode grid from its inflated layout. It also
 * sends debounced taps on the close button to onClickItemMore. unbind clears the two fields and
 * removes the click listener, and it may be called only once.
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

public class SelectVideoItemFragment1_ViewBinding implements Unbinder {
  private SelectVideoItemFragment1 target;

  /**
   * Kept so unbind can remove the close button's listener.
   */
  private View viewClose;

  @UiThread
  public SelectVideoItemFragment1_ViewBinding(final SelectVideoItemFragment1 target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    // The close button is found only to hang a click handler on it, and no field holds it.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickItemMore'");
    viewClose = view;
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
    SelectVideoItemFragment1 target = this.target;
    // A null target means unbind already ran, so the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.recyclerView = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
