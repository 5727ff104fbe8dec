/*
 * Butter Knife binding that links V2UpgradeDialogFragment's annotated fields and click methods to
 * views in its inflated layout. The constructor looks up each required view, assigns it to the
 * fragment's field, and attaches debouncing click listeners that forward to onClickDismiss,
 * onClickWebsite and onClickUpgrade2. The clicked views are kept so unbind can detach their
 * listeners. unbind then nulls the fragment's fields and works only once.
 */
package com.ralviza.resource.fragment.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class V2UpgradeDialogFragment_ViewBinding implements Unbinder {
  private V2UpgradeDialogFragment target;

  private View viewIvClose;

  private View viewTvSubtitle3;

  private View viewTvOk;

  @UiThread
  public V2UpgradeDialogFragment_ViewBinding(final V2UpgradeDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, quoting the description string, when the id is missing from
    // the layout or has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progresstext, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClickDismiss'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDismiss(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_subtitle3, "field 'tvSubtitle3' and method 'onClickWebsite'");
    target.tvSubtitle3 = Utils.castView(view, R.id.tv_subtitle3, "field 'tvSubtitle3'", TextView.class);
    viewTvSubtitle3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWebsite(v);
      }
    });
    // tv_ok has only a method binding, so no fragment field is assigned for it.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClickUpgrade2'");
    viewTvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUpgrade2(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    V2UpgradeDialogFragment target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the fragment's bound fields are null; its progress updates check
    // progressBar for null.
    target.tvTitle = null;
    target.tvVersion = null;
    target.recyclerView = null;
    target.progressBar = null;
    target.ivClose = null;
    target.tvSubtitle3 = null;

    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewTvSubtitle3.setOnClickListener(null);
    viewTvSubtitle3 = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
  }
}
