/*
 * Connects MainInviteFragment's annotated fields and click methods to the views of its inflated
 * layout. The constructor looks up each required view by id, casts it into the fragment's field
 * and attaches click listeners for the invite code, count and share views. unbind reverses this by
 * nulling the fields and removing the listeners, and it can succeed only once per binding.
 */
package com.ralviza.resource.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class MainInviteFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind call is detected.
   */
  private MainInviteFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View viewInviteCode;

  private View viewCount;

  private View viewShare;

  @UiThread
  public MainInviteFragment_ViewBinding(final MainInviteFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_invite_code, "field 'tvInviteCode' and method 'onClickInviteCode'");
    target.tvInviteCode = Utils.castView(view, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
    viewInviteCode = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap runs the handler only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickInviteCode();
      }
    });
    target.layoutInviteCode = Utils.findRequiredViewAsType(source, R.id.layout_invite_code, "field 'layoutInviteCode'", LinearLayout.class);
    target.ivQR = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'ivQR'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_count, "field 'tvCount' and method 'onClickViewCount'");
    target.tvCount = Utils.castView(view, R.id.tv_count, "field 'tvCount'", TextView.class);
    viewCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewCount();
      }
    });
    target.tvDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_invite_desc1, "field 'tvDesc1'", TextView.class);
    target.tvDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_invite_desc2, "field 'tvDesc2'", TextView.class);
    target.tvDesc3 = Utils.findRequiredViewAsType(source, R.id.tv_invite_desc3, "field 'tvDesc3'", TextView.class);
    target.tvDesc4 = Utils.findRequiredViewAsType(source, R.id.tv_invite_desc4, "field 'tvDesc4'", TextView.class);
    target.tvDesc5 = Utils.findRequiredViewAsType(source, R.id.tv_invite_desc5, "field 'tvDesc5'", TextView.class);
    // tv_share has no field in the fragment, only a click method, so only its view and listener
    // are kept.
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClickViewShare'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainInviteFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInviteCode = null;
    target.layoutInviteCode = null;
    target.ivQR = null;
    target.tvTitle = null;
    target.tvCount = null;
    target.tvDesc1 = null;
    target.tvDesc2 = null;
    target.tvDesc3 = null;
    target.tvDesc4 = null;
    target.tvDesc5 = null;

    // Removing the listeners drops the views' references to the fragment held through the
    // anonymous listener classes.
    viewInviteCode.setOnClickListener(null);
    viewInviteCode = null;
    viewCount.setOnClickListener(null);
    viewCount = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
