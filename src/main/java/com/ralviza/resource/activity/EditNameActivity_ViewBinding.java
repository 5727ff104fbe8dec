/*
 * Binds EditNameActivity's views from a root view, failing through Utils if a required id is
 * missing or has the wrong type. It attaches a debounced click listener on tv_right that calls
 * onClickSubmit. unbind clears every bound field and that listener, and may run only once.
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

public class EditNameActivity_ViewBinding implements Unbinder {
  private EditNameActivity target;

  private View tvRightClickListenerView;

  @UiThread
  public EditNameActivity_ViewBinding(EditNameActivity target) {
    // Without an explicit root, the window's decor view is used, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditNameActivity_ViewBinding(final EditNameActivity target, View source) {
    this.target = target;

    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // tv_right fills the tvRight field and also carries the submit click, so the view is kept for
    // unbinding.
    View view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClickSubmit'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightClickListenerView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditNameActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvRight = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.etContent = null;
    target.layoutHeader = null;

    tvRightClickListenerView.setOnClickListener(null);
    tvRightClickListenerView = null;
  }
}
