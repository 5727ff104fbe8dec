/*
 * Builds a consent dialog with a title, a message and OK and cancel buttons. When the message
 * contains the user-agreement or privacy marker, that marker becomes a tappable link opening a web
 * view with a URL from AppInfoSPManager. TipOkCancelBuilder puts the title, the message and the
 * cancel-visibility flag into the arguments bundle, and build reads them back under the same keys.
 * Button actions are set later through the two setters: cancel always dismisses before calling its
 * listener, while OK only forwards to its listener and leaves dismissing to the caller.
 */
package com.ralviza.resource.fragment.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.ralviza.resource.R;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.IntentManager;

public class PrivacyDialogFragment extends BaseDialogFragment {
  /**
   * Both listeners are optional; while null, OK does nothing and cancel only dismisses.
   */
  private View.OnClickListener okOnClickListener;
  private View.OnClickListener cancelOnClickListener;

  /**
   * TipOkCancelBuilder is declared in this class and in RetryDialogFragment alike, each factory
   * passing its own fragment class.
   */
  public static TipOkCancelBuilder createBuilder(Context context, FragmentManager fragmentManager) {
    return new TipOkCancelBuilder(context, fragmentManager, PrivacyDialogFragment.class);
  }

  @Override
  protected Builder build(Builder builder) {
    View contentView = builder.getInflater().inflate(R.layout.dialog_privacy, null);

    TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
    TextView tvTip = (TextView) contentView.findViewById(R.id.tv_tip);

    tvTitle.setText(getArguments().getString("title"));
    // msg must have been set with setMessage, because contains is called on it directly.
    String msg=getArguments().getString("msg");
    // Example: a message holding both markers gets a click span and a colour span on each; if only
    // one marker appears, only that one becomes a link.
    if(msg.contains("《用户协议》")||msg.contains("《隐私条款》")){
      try {
        SpannableString spanneableString = new SpannableString(msg);
        ClickableSpan userProtocolClickableSpan=new ClickableSpan() {
          @Override
          public void onClick(View widget) {
            IntentManager.startWebViewActivity(getActivity(),"用户协议", AppInfoSPManager.getInstance().getUserAgreementUrl());
          }
          @Override
          public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
          }
        };
        ClickableSpan userPrivacyClickableSpan=new ClickableSpan() {
          @Override
          public void onClick(View widget) {
            IntentManager.startWebViewActivity(getActivity(),"隐私政策", AppInfoSPManager.getInstance().getUserPrivacyUrl());
          }
          @Override
          public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
          }
        };
        // Each marker is six characters long: two brackets and four Chinese characters, so the end
        // is start + 6. If a marker is missing, indexOf returns -1 and that marker gets no span.
        int startUserProtocol=msg.indexOf("《用户协议》");
        int endUserProtocol=startUserProtocol+6;
        int startUserPrivacy=msg.indexOf("《隐私条款》");
        int endUserPrivacy=startUserPrivacy+6;
        if(startUserProtocol>=0) spanneableString.setSpan(userProtocolClickableSpan, startUserProtocol, endUserProtocol, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTip.setText(spanneableString);
        if(startUserPrivacy>=0) spanneableString.setSpan(userPrivacyClickableSpan, startUserPrivacy, endUserPrivacy, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTip.setText(spanneableString);
        // Gives each found marker the same fixed text colour, over the same range as its click
        // span.
        if(startUserProtocol>=0) spanneableString.setSpan(new ForegroundColorSpan(Color.parseColor("#588ce9")), startUserProtocol, endUserProtocol, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if(startUserPrivacy>=0) spanneableString.setSpan(new ForegroundColorSpan(Color.parseColor("#588ce9")), startUserPrivacy, endUserPrivacy, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ClickableSpan taps reach onClick only with LinkMovementMethod set; a transparent
        // highlight hides the pressed background.
        tvTip.setMovementMethod(LinkMovementMethod.getInstance());
        tvTip.setHighlightColor(Color.TRANSPARENT);
        tvTip.setText(spanneableString);
      }catch (Exception e){
        e.printStackTrace();
        tvTip.setText(msg);
      }
    }else{
      tvTip.setText(msg);
    }
    // Defaults to true if the key is absent; the builder always writes it, starting from its own
    // default of true.
    Boolean isShow = getArguments().getBoolean("isShow", true);
    contentView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (okOnClickListener != null) {
          okOnClickListener.onClick(view);
        }
      }
    });
    TextView cancelTextView = (TextView) contentView.findViewById(R.id.tv_cancel);
    cancelTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
          // The dialog is dismissed before the listener runs, so the listener sees a dialog that
          // is already closing.
          dismiss();
        if (cancelOnClickListener != null) {
          cancelOnClickListener.onClick(view);
        }
      }
    });
    if (!isShow) {
      cancelTextView.setVisibility(View.GONE);
    }

    builder.setView(contentView);
    return builder;
  }

  public void setCancelOnClickListener(View.OnClickListener onClickListener) {
    this.cancelOnClickListener = onClickListener;
  }

  public void setOkOnClickListener(View.OnClickListener onClickListener) {
    this.okOnClickListener = onClickListener;
  }

  public static class TipOkCancelBuilder extends BaseDialogBuilder<TipOkCancelBuilder> {
    /**
     * These key strings must match the literals that build reads from the arguments.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_MSG = "msg";
    private static final String KEY_IS_SHOW = "isShow";
    private String title;
    private String msg;
    /**
     * Must stay non-null, because getArgs unboxes it for putBoolean.
     */
    private Boolean isShow = true;

    public TipOkCancelBuilder(Context context, FragmentManager fragmentManager, Class<? extends BaseDialogFragment> fragmentClass) {
      super(context, fragmentManager, fragmentClass);
    }

    @Override
    protected Bundle getArgs() {
      // Takes a snapshot of the fields when called, so setter calls made afterwards do not reach
      // the bundle.
      Bundle bundle = new Bundle();
      bundle.putString(KEY_TITLE, title);
      bundle.putString(KEY_MSG, msg);
      bundle.putBoolean(KEY_IS_SHOW, isShow);
      return bundle;
    }

    public TipOkCancelBuilder setMessage(String msg) {
      this.msg = msg;
      return this;
    }

    public TipOkCancelBuilder setTitle(String title) {
      this.title = title;
      return this;
    }

    public TipOkCancelBuilder setShowCancel(Boolean isShow) {
      this.isShow = isShow;
      return this;
    }

    @Override
    protected TipOkCancelBuilder self() {
      return this;
    }
  }
}
