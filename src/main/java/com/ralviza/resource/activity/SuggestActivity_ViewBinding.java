/*
 * Connects SuggestActivity's annotated view fields and its submit handler to views found under a
 * root view, and undoes this in unbind. The constructor looks up each id, fails if a view is
 * missing or of the wrong type, and attaches a debounced click listener that forwards to
 * onClickSubmit. unbind nulls the fields and detaches that listener; it may be called only once.
 */
package com.ralviza.resource.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class SuggestActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, so it also serves as the already-unbound flag.
   */
  private SuggestActivity activity;

  /**
   * Kept so unbind can remove the click listener it attached.
   */
  private View submitButton;

  @UiThread
  public SuggestActivity_ViewBinding(SuggestActivity activity) {
    // Uses the window's decor view as the root, so this must run after setContentView or the
    // lookups fail.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SuggestActivity_ViewBinding(final SuggestActivity activity, View source) {
    this.activity = activity;

    // The description string names the field in the exception thrown when the id is absent or the
    // view has an incompatible type.
    activity.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    activity.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    activity.etContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'etContact'", EditText.class);
    activity.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    activity.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    activity.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClickSubmit'");
    submitButton = view;
    // The debouncing listener suppresses rapid repeated clicks, so one tap cannot start two
    // submissions at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClickSubmit();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    SuggestActivity activity = this.activity;
    // A second call to unbind throws here, because the reference was cleared on the first call.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.tvLeft = null;
    activity.ivLeft = null;
    activity.tvTitle = null;
    activity.etContact = null;
    activity.etEmail = null;
    activity.etContent = null;
    activity.layoutHeader = null;
    activity.recyclerView = null;

    // Detaching the listener drops the anonymous class's reference to the activity held by the
    // button.
    submitButton.setOnClickListener(null);
    submitButton = null;
  }
}
