/*
 * Connects VideoDetailCommentReplyFragment's annotated fields and click methods to views in its
 * inflated layout, and undoes that link in unbind. The constructor looks up each required view by
 * id and assigns it to the fragment's field. It also wires the close and send buttons to
 * onClickItemMore and onClickSendComment.
 */
package com.ralviza.resource.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;
import com.ralviza.resource.widget.RefreshRecyclerView;

public class VideoDetailCommentReplyFragment_ViewBinding implements Unbinder {
  private VideoDetailCommentReplyFragment target;

  /**
   * The close and send views are kept so unbind can remove their listeners.
   */
  private View viewIvClose;

  private View viewIvSendComment;

  @UiThread
  public VideoDetailCommentReplyFragment_ViewBinding(final VideoDetailCommentReplyFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is of the wrong type, and names the
    // field in the message.
    target.ivSendAvator = Utils.findRequiredViewAsType(source, R.id.iv_send_avator, "field 'ivSendAvator'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.etSendContent = Utils.findRequiredViewAsType(source, R.id.et_send_content, "field 'etSendContent'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RefreshRecyclerView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickItemMore'");
    viewIvClose = view;
    // DebouncingOnClickListener ignores clicks that follow too soon after one it has handled, so
    // one tap does not dismiss or send twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItemMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send_comment, "method 'onClickSendComment'");
    viewIvSendComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSendComment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailCommentReplyFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment's view fields are cleared and the listeners removed so neither side keeps the
    // other's views alive.
    this.target = null;

    target.ivSendAvator = null;
    target.tvName = null;
    target.etSendContent = null;
    target.recyclerView = null;
    target.tvCommentCount = null;

    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewIvSendComment.setOnClickListener(null);
    viewIvSendComment = null;
  }
}
