/*
 * ButterKnife binding for SelectSexFragment. It looks up the man, woman and cancel views, forwards
 * their debounced clicks to the fragment, and undoes all of it in unbind.
 */
package com.ralviza.resource.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class SelectSexFragment_ViewBinding implements Unbinder {
  private SelectSexFragment target;

  private View viewMan;

  private View viewWoman;

  private View viewCancel;

  @UiThread
  public SelectSexFragment_ViewBinding(final SelectSexFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_man, "method 'onClickMan'");
    viewMan = view;
    // The static debounce flag drops a second click on any bound view until the main looper
    // re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickMan();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_woman, "method 'onClickWoman'");
    viewWoman = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickWoman();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickCancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind already ran, so a repeat call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each view loses its listener, so none keep the fragment reachable.
    viewMan.setOnClickListener(null);
    viewMan = null;
    viewWoman.setOnClickListener(null);
    viewWoman = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
