/*
 * Connects MovieFeedbackDialogFragment to its inflated layout. The constructor looks up each
 * required view by id, stores it in the fragment's field, and attaches debounced click listeners
 * that forward to onClickDismiss and onClickSubmit. unbind reverses this by nulling the fragment
 * fields and detaching both listeners, and it may be called only once.
 */
package com.ralviza.resource.fragment.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class MovieFeedbackDialogFragment_ViewBinding implements Unbinder {
  private MovieFeedbackDialogFragment target;

  private View viewIvClose;

  /**
   * The OK button has no field on the fragment, so this is the only reference kept to it, and
   * unbind needs it to remove the listener.
   */
  private View viewTvOk;

  @UiThread
  public MovieFeedbackDialogFragment_ViewBinding(final MovieFeedbackDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // findRequiredView throws, naming the quoted field and method, if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClickDismiss'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDismiss(v);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClickSubmit'");
    viewTvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubmit(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieFeedbackDialogFragment target = this.target;
    // target is cleared on the first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivClose = null;
    target.tvContent = null;
    target.recyclerView = null;

    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
  }
}
