/*
 * Connects RequestMovieActivity's fields to views in its layout and routes taps on btn_submit to
 * onClickSubmit. The one-argument constructor searches the window's decor view, so it needs the
 * content view already set. unbind reverses the work and may be called once.
 */
package com.ralviza.resource.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class RequestMovieActivity_ViewBinding implements Unbinder {
  private RequestMovieActivity target;

  private View viewSubmit;

  @UiThread
  public RequestMovieActivity_ViewBinding(RequestMovieActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RequestMovieActivity_ViewBinding(final RequestMovieActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent, and the typed form also throws if the
    // view is of another class, so the layout must hold all six views plus btn_submit.
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClickSubmit'");
    viewSubmit = view;
    // The debouncing listener drops taps that follow the first before the main thread's next pass,
    // so a double tap does not send the request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestMovieActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.etName = null;
    target.etContent = null;
    target.layoutHeader = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
