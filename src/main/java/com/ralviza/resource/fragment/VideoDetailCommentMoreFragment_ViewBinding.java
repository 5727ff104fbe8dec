/*
 * Binds the comment sheet fragment to its layout. It fills five view fields and sends taps on the
 * close and send buttons to the fragment's handlers. Each lookup fails with its description string
 * if the view is missing or has the wrong type. unbind undoes all of this once.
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

public class VideoDetailCommentMoreFragment_ViewBinding implements Unbinder {
  private VideoDetailCommentMoreFragment target;

  /**
   * Both button views are kept so unbind can remove their listeners.
   */
  private View closeView;

  private View sendCommentView;

  @UiThread
  public VideoDetailCommentMoreFragment_ViewBinding(final VideoDetailCommentMoreFragment target,
      View source) {
    this.target = target;

    View view;
    target.ivSendAvator = Utils.findRequiredViewAsType(source, R.id.iv_send_avator, "field 'ivSendAvator'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.etSendContent = Utils.findRequiredViewAsType(source, R.id.et_send_content, "field 'etSendContent'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RefreshRecyclerView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickItemMore'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItemMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send_comment, "method 'onClickSendComment'");
    sendCommentView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a rapid double
    // tap does not call onClickSendComment twice.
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
    VideoDetailCommentMoreFragment target = this.target;
    // A second call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSendAvator = null;
    target.tvName = null;
    target.etSendContent = null;
    target.recyclerView = null;
    target.tvCommentCount = null;

    // Removing the listeners drops their references to the fragment, which the anonymous classes
    // hold as target.
    closeView.setOnClickListener(null);
    closeView = null;
    sendCommentView.setOnClickListener(null);
    sendCommentView = null;
  }
}
