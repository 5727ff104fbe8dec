/*
 * Connects an IndexMineFragment to the views of its inflated layout and routes their clicks to the
 * fragment's handler methods. The constructor looks up each view by id inside the given root,
 * stores it into the matching fragment field, and, for clickable views, attaches a debounced
 * listener that calls the fragment's onClick method. Each clickable view is also kept in this
 * object's own fields so that unbind can later detach the listeners. unbind must be called at most
 * once: it clears the fragment's view fields, removes every listener and then refuses further
 * calls.
 */
package com.ralviza.resource.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

/**
 * Implements Butter Knife's Unbinder, so the owner can release all view references and listeners
 * through a single unbind call.
 */
public class IndexMineFragment_ViewBinding implements Unbinder {
  /**
   * Bound fragment. It is non-null from construction until unbind, and unbind uses it to tell
   * whether the bindings were already cleared.
   */
  private IndexMineFragment target;

  /**
   * This field and the other View fields below hold the clickable views, so that unbind can detach
   * their listeners. Some of these views (setting, record, invite, favor, and others) have no
   * matching fragment field, so the fragment alone could not reach them.
   */
  private View viewLogin;

  private View viewRegister;

  private View viewSign;

  private View viewMission;

  private View viewQQ;

  private View viewFeedback;

  private View viewDownload;

  private View viewAd;

  private View viewInviteCode;

  private View viewCopyCode;

  private View viewSetting;

  private View viewRecord;

  private View viewInvite;

  private View viewStartDownload;

  private View viewFavor;

  private View viewRequestMovie;

  private View viewUploadMovie;

  private View viewEditInviteCode;

  /**
   * Must run on the UI thread with a source whose subtree contains every id used here. A missing
   * view stops binding part-way with an exception. The final target parameter is captured by every
   * listener, so the listeners keep the fragment reachable until unbind removes them.
   */
  @UiThread
  public IndexMineFragment_ViewBinding(final IndexMineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType looks the id up under source and casts the result. The quoted
    // description is only used in the exception message when the view is absent or of the wrong
    // type.
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
    target.ivInviteCode = Utils.findRequiredViewAsType(source, R.id.iv_edit_invitecode, "field 'ivInviteCode'", ImageView.class);
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    // A single local is reused for each clickable view, because its raw View is needed both for
    // the cast into the fragment field and for attaching the listener.
    View view;
    // Lookup and cast are split into two steps here, unlike the field-only bindings, because the
    // uncast view must also be kept in viewLogin and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClickLogin'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    viewLogin = view;
    // DebouncingOnClickListener forwards to doClick but drops repeated clicks that arrive in quick
    // succession. Rapid taps therefore call onClickLogin once rather than several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClickRegister'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRegister();
      }
    });
    target.ivAvator = Utils.findRequiredViewAsType(source, R.id.iv_avator, "field 'ivAvator'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onClickSign'");
    target.btnSign = Utils.castView(view, R.id.btn_sign, "field 'btnSign'", Button.class);
    viewSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSign();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_center_mission, "field 'layoutMission' and method 'onClickMission'");
    target.layoutMission = Utils.castView(view, R.id.layout_center_mission, "field 'layoutMission'", RelativeLayout.class);
    viewMission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMission();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_service_qq, "field 'layoutQQ' and method 'onClickQQ'");
    target.layoutQQ = Utils.castView(view, R.id.layout_service_qq, "field 'layoutQQ'", RelativeLayout.class);
    viewQQ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickQQ();
      }
    });
    target.layoutScreen = Utils.findRequiredViewAsType(source, R.id.layout_service_screen, "field 'layoutScreen'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_service_feedback, "field 'layoutFeedback' and method 'onClickFeedback'");
    target.layoutFeedback = Utils.castView(view, R.id.layout_service_feedback, "field 'layoutFeedback'", RelativeLayout.class);
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_service_download, "field 'layoutDownload' and method 'onClickDownload'");
    target.layoutDownload = Utils.castView(view, R.id.layout_service_download, "field 'layoutDownload'", RelativeLayout.class);
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDownload();
      }
    });
    target.layoutLogin = Utils.findRequiredViewAsType(source, R.id.layout_login, "field 'layoutLogin'", LinearLayout.class);
    target.layoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'layoutInfo'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCoinCount = Utils.findRequiredViewAsType(source, R.id.tv_coin_count, "field 'tvCoinCount'", TextView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_ad, "field 'ivAd' and method 'onClickAd'");
    target.ivAd = Utils.castView(view, R.id.iv_ad, "field 'ivAd'", ImageView.class);
    viewAd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAd();
      }
    });
    target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layoutAd'", FrameLayout.class);
    target.tvInviteCount = Utils.findRequiredViewAsType(source, R.id.tv_invite_count, "field 'tvInviteCount'", TextView.class);
    // The invite code text and the copy icon on the next binding both dispatch to onClickCopyCode.
    // Tapping either one runs the same handler, and each view keeps its own listener and field.
    view = Utils.findRequiredView(source, R.id.tv_invite_code, "field 'tvInviteCode' and method 'onClickCopyCode'");
    target.tvInviteCode = Utils.castView(view, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
    viewInviteCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCopyCode();
      }
    });
    // Second view routed to onClickCopyCode. Its listener is tracked separately in viewCopyCode,
    // so unbind must detach both.
    view = Utils.findRequiredView(source, R.id.iv_copy_code, "field 'ivCopyCode' and method 'onClickCopyCode'");
    target.ivCopyCode = Utils.castView(view, R.id.iv_copy_code, "field 'ivCopyCode'", ImageView.class);
    viewCopyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCopyCode();
      }
    });
    target.tvAdDay = Utils.findRequiredViewAsType(source, R.id.tv_ad_day, "field 'tvAdDay'", TextView.class);
    // Bound as a plain View with no cast, so any widget type under this id is accepted.
    target.viewLineFeedbackTop = Utils.findRequiredView(source, R.id.view_line_feedback_top, "field 'viewLineFeedbackTop'");
    // From here on, views are bound for their click handler only. No fragment field is set, and
    // the description names just the method. This instance's fields are the only references to
    // these views.
    view = Utils.findRequiredView(source, R.id.layout_service_setting, "method 'onClickSetting'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_record, "method 'onClickRecord'");
    viewRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_invite, "method 'onClickInvite'");
    viewInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickInvite();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_downlaod, "method 'onClickStartDownload'");
    viewStartDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStartDownload();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_favor, "method 'onClickFavor'");
    viewFavor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFavor();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_request_movie, "method 'onClickRequestMovie'");
    viewRequestMovie = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRequestMovie();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_upload_movie, "method 'onClickUploadMovie'");
    viewUploadMovie = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUploadMovie();
      }
    });
    // The click target is layout_edit_invitecode, while the ivInviteCode field was bound earlier
    // from iv_edit_invitecode. These are separate ids, so this listener and that image view are
    // independent.
    view = Utils.findRequiredView(source, R.id.layout_edit_invitecode, "method 'onClickInviteCode'");
    viewEditInviteCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickInviteCode();
      }
    });
  }

  /**
   * Releases everything the constructor set up. Subclasses overriding it must call super so that
   * these fields and listeners are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is nulled before any other work. A second call
    // then sees null and fails at once, instead of dereferencing views that were already cleared.
    IndexMineFragment target = this.target;
    // Calling unbind twice is treated as a caller error rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each fragment field that the constructor assigned. Any fragment code that runs after
    // unbind will find these views null.
    target.layoutRoot = null;
    target.ivInviteCode = null;
    target.ivSetting = null;
    target.tvLogin = null;
    target.tvRegister = null;
    target.ivAvator = null;
    target.btnSign = null;
    target.layoutMission = null;
    target.layoutQQ = null;
    target.layoutScreen = null;
    target.layoutFeedback = null;
    target.layoutDownload = null;
    target.layoutLogin = null;
    target.layoutInfo = null;
    target.tvName = null;
    target.tvCoinCount = null;
    target.tvVip = null;
    target.ivAd = null;
    target.layoutAd = null;
    target.tvInviteCount = null;
    target.tvInviteCode = null;
    target.ivCopyCode = null;
    target.tvAdDay = null;
    target.viewLineFeedbackTop = null;

    // Each listener is removed before the reference is dropped. Otherwise the view would keep its
    // listener, and through it the fragment captured in the constructor, alive after unbinding.
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewSign.setOnClickListener(null);
    viewSign = null;
    viewMission.setOnClickListener(null);
    viewMission = null;
    viewQQ.setOnClickListener(null);
    viewQQ = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewAd.setOnClickListener(null);
    viewAd = null;
    viewInviteCode.setOnClickListener(null);
    viewInviteCode = null;
    viewCopyCode.setOnClickListener(null);
    viewCopyCode = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewRecord.setOnClickListener(null);
    viewRecord = null;
    viewInvite.setOnClickListener(null);
    viewInvite = null;
    viewStartDownload.setOnClickListener(null);
    viewStartDownload = null;
    viewFavor.setOnClickListener(null);
    viewFavor = null;
    viewRequestMovie.setOnClickListener(null);
    viewRequestMovie = null;
    viewUploadMovie.setOnClickListener(null);
    viewUploadMovie = null;
    // Last tracked view. Every View field declared above is detached and nulled here, so this
    // object holds no views once unbind returns.
    viewEditInviteCode.setOnClickListener(null);
    viewEditInviteCode = null;
  }
}
