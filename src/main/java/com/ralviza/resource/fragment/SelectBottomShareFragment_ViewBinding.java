/*
 * ButterKnife binding for SelectBottomShareFragment. The constructor looks up five views in the
 * inflated source and gives each one a click listener that forwards to the matching fragment
 * handler. unbind removes those listeners and drops every reference.
 */
package com.ralviza.resource.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class SelectBottomShareFragment_ViewBinding implements Unbinder {
  private SelectBottomShareFragment target;

  private View viewShareWx;

  private View viewShareWxc;

  private View viewSaveQrcode;

  private View viewSaveLink;

  private View viewBottomShare;

  /**
   * findRequiredView throws if the layout lacks any of these ids, so a missing view makes binding
   * fail right away rather than at click time.
   */
  @UiThread
  public SelectBottomShareFragment_ViewBinding(final SelectBottomShareFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_share_wx, "method 'startShareWx'");
    viewShareWx = view;
    // DebouncingOnClickListener shares one static flag across all its instances, so a second click
    // on any bound view is dropped until the posted re-enable runs on the main looper.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startShareWx();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_wxc, "method 'startShareWxc'");
    viewShareWxc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startShareWxc();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_qrcode, "method 'startShareQr'");
    viewSaveQrcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startShareQr();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_link, "method 'startShareLink'");
    viewSaveLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startShareLink();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_bottom_share, "method 'onClickDismiss'");
    viewBottomShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickDismiss();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The null target marks bindings as cleared, so a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners means the views no longer hold a reference to the fragment once it is
    // unbound.
    viewShareWx.setOnClickListener(null);
    viewShareWx = null;
    viewShareWxc.setOnClickListener(null);
    viewShareWxc = null;
    viewSaveQrcode.setOnClickListener(null);
    viewSaveQrcode = null;
    viewSaveLink.setOnClickListener(null);
    viewSaveLink = null;
    viewBottomShare.setOnClickListener(null);
    viewBottomShare = null;
  }
}
