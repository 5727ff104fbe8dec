/*
 * Connects the fragment's annotated fields and click handler to views found in the inflated
 * layout. The constructor looks up each required view by id. It fails if a view is missing or has
 * the wrong type, then writes it into the fragment's field. unbind reverses this: it clears the
 * fields and the click listener, and may be called only once.
 */
package com.ralviza.resource.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class ViewVideoDetailFragment_ViewBinding implements Unbinder {
  private ViewVideoDetailFragment fragment;

  private View ivCloseView;

  @UiThread
  public ViewVideoDetailFragment_ViewBinding(ViewVideoDetailFragment fragment, View source) {
    this.fragment = fragment;

    View view;
    // The message string is used in the exception if the view is missing, so it names both the
    // field and the method that depend on it.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClickItemMore'");
    fragment.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // DebouncingOnClickListener ignores rapid repeated taps before forwarding to onClickItemMore.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClickItemMore();
      }
    });
    fragment.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    fragment.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    fragment.tvPlaycount = Utils.findRequiredViewAsType(source, R.id.tv_playcount, "field 'tvPlaycount'", TextView.class);
    fragment.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
    fragment.tvActor = Utils.findRequiredViewAsType(source, R.id.tv_actor, "field 'tvActor'", TextView.class);
    fragment.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewVideoDetailFragment fragment = this.fragment;
    // A second unbind finds the fragment reference already nulled and throws instead of clearing
    // twice.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.ivClose = null;
    fragment.tvName = null;
    fragment.tvScore = null;
    fragment.tvPlaycount = null;
    fragment.tvOther = null;
    fragment.tvActor = null;
    fragment.tvDesc = null;

    // The listener is removed so the view no longer holds the fragment through the anonymous
    // class.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
