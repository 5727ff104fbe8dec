package com.ralviza.resource.fragment.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.ralviza.resource.R;
import com.ralviza.resource.adapter.CustomClickUrlSpan;
import com.ralviza.resource.util.IntentManager;

public class RetryDialogFragment extends BaseDialogFragment {
  private View.OnClickListener okOnClickListener;
  private View.OnClickListener cancelOnClickListener;

  public static TipOkCancelBuilder createBuilder(Context context, FragmentManager fragmentManager) {
    return new TipOkCancelBuilder(context, fragmentManager, RetryDialogFragment.class);
  }

  @Override
  protected Builder build(Builder builder) {
    View contentView = builder.getInflater().inflate(R.layout.dialog_retry, null);

    TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
    TextView tvTip = (TextView) contentView.findViewById(R.id.tv_tip);

    tvTitle.setText(getArguments().getString("title"));
    String msg=getArguments().getString("msg");
    // Only the scheme check picks the HTML path; a message without a scheme is shown as plain
    // text, tags included.
    if(msg.contains("http://")||msg.contains("https://")){
      try {
        // Html.fromHtml turns anchor tags into URLSpan ranges: an anchor whose text is "here"
        // becomes the text "here" with one URLSpan covering 0 to 4.
        tvTip.setText(Html.fromHtml((msg)));
        tvTip.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = tvTip.getText();
        // If the TextView did not keep a Spannable, the parsed text stays as set and no links are
        // replaced.
        if (text instanceof Spannable) {
          int end = text.length();
          Spannable sp = (Spannable) tvTip.getText();
          final URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
          // The copy keeps the characters but, after clearing, holds no formatting from the HTML;
          // only the click spans are put back, at each URLSpan's original range.
          SpannableStringBuilder style = new SpannableStringBuilder(text);
          style.clearSpans();// should clear old spans
          for (URLSpan urlSpan : urls) {
            CustomClickUrlSpan clickUrlSpan = new CustomClickUrlSpan(urlSpan.getURL(), new CustomClickUrlSpan.OnLinkClickListener() {
              @Override
              public void onLinkClick(View view) {
                // Each iteration captures its own urlSpan, so every link opens its own URL, with
                // an empty title.
                IntentManager.startWebViewActivity(getActivity(),"", urlSpan.getURL());
              }
            });
            style.setSpan(clickUrlSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
          tvTip.setText(style);
        }
      }catch (Exception e){
        e.printStackTrace();
        // The fallback shows the raw message, including any HTML tags.
        tvTip.setText(msg);
      }
    }else{
      tvTip.setText(msg);
    }
    // Defaults to true if the key is absent, so the cancel button shows unless the builder set
    // false.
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
     * These keys must match the literals that build reads from the arguments.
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

    /**
     * Sets the same flag as setShowCancel.
     */
    public TipOkCancelBuilder setShowCancelButton(Boolean isShow) {
      return setShowCancel(isShow);
    }

    @Override
    protected TipOkCancelBuilder self() {
      return this;
    }
  }
}
