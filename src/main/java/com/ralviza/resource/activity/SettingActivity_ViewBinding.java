/*
 * Connects SettingActivity's four view fields and six clickable rows to views found under a root
 * view, and removes them again on unbind. The constructor fills the fields by id. For each row it
 * then stores the view and sets a listener that forwards the tap to the matching activity method.
 * unbind nulls the activity fields and clears each stored row's listener, so the views stop
 * referring to the activity; it may be called once, and a second call throws.
 */
package com.ralviza.resource.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View viewLayoutInfo;

  private View viewLayoutVersion;

  private View viewLayoutUserAgreement;

  private View viewLayoutInvite;

  private View viewLayoutUserPrivacy;

  private View viewLayoutLogout;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches from the window's decor view, so the activity must already have set its content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
    // A required lookup throws if no view with this id exists, naming the method in the error
    // message.
    view = Utils.findRequiredView(source, R.id.layout_info, "method 'onClickInfo'");
    viewLayoutInfo = view;
    // The debouncing listener ignores a second tap that arrives in quick succession, so a fast
    // double tap starts the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_version, "method 'onClickVersion'");
    viewLayoutVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVersion();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_invite, "method 'onClickInvite'");
    viewLayoutInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickInvite();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_useragreement, "method 'onClickAgreement'");
    viewLayoutUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_userprivacy, "method 'onClickPrivacy'");
    viewLayoutUserPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_logout, "method 'onClickQuit'");
    viewLayoutLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickQuit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Keeping target in a local before nulling the field lets the rest of the method clear the
    // activity's fields, while a repeat call fails fast.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvUpdate = null;
    target.layoutHeader = null;

    // Clearing each listener drops the view's reference to the anonymous listener, which holds the
    // activity.
    viewLayoutInfo.setOnClickListener(null);
    viewLayoutInfo = null;
    viewLayoutVersion.setOnClickListener(null);
    viewLayoutVersion = null;
    viewLayoutInvite.setOnClickListener(null);
    viewLayoutInvite = null;
    viewLayoutUserAgreement.setOnClickListener(null);
    viewLayoutUserAgreement = null;
    viewLayoutUserPrivacy.setOnClickListener(null);
    viewLayoutUserPrivacy = null;
    viewLayoutLogout.setOnClickListener(null);
    viewLayoutLogout = null;
  }
}
