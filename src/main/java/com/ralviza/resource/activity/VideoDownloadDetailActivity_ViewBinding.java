/*
 * ButterKnife binder for VideoDownloadDetailActivity that assigns the player, text, image, layout
 * and list fields by id. It also attaches click handlers that forward to the activity's methods.
 * Two pairs of views share a handler: the description and brief views both call onClickDesc, and
 * the share text and the play-share icon both call onClickShare. Each clickable view is kept in a
 * binder field so unbind can remove its listener, and unbind then clears every bound field.
 */
package com.ralviza.resource.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.outer.StdJzvd;

import com.ralviza.resource.R;

public class VideoDownloadDetailActivity_ViewBinding implements Unbinder {
  private VideoDownloadDetailActivity target;

  /**
   * References to the clickable views, held only to detach their listeners in unbind. layout_back,
   * tv_brief, tv_share and iv_play_share have no activity field of their own.
   */
  private View descView;

  private View favorView;

  private View moreView;

  private View backView;

  private View briefView;

  private View shareView;

  private View playShareView;

  @UiThread
  public VideoDownloadDetailActivity_ViewBinding(VideoDownloadDetailActivity target) {
    // Lookups start from the decor view, covering the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDownloadDetailActivity_ViewBinding(final VideoDownloadDetailActivity target, View source) {
    this.target = target;

    View view;
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoPlayer'", StdJzvd.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPlayCount = Utils.findRequiredViewAsType(source, R.id.tv_playcount, "field 'tvPlayCount'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    // The view is looked up once and then cast, because it serves both as a field and as a click
    // target. The description text names both in the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_desc, "field 'tvDesc' and method 'onClickDesc'");
    target.tvDesc = Utils.castView(view, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    descView = view;
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDesc();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_favor, "field 'tvFavor' and method 'onClickFavor'");
    target.tvFavor = Utils.castView(view, R.id.tv_favor, "field 'tvFavor'", ImageView.class);
    favorView = view;
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFavor();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClickItemMore'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    moreView = view;
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItemMore();
      }
    });
    target.layoutRecommend = Utils.findRequiredViewAsType(source, R.id.layout_recommend, "field 'layoutRecommend'", LinearLayout.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.ivRecommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'ivRecommend'", ImageView.class);
    target.recyclerViewJi = Utils.findRequiredViewAsType(source, R.id.recycleView_ji, "field 'recyclerViewJi'", RecyclerView.class);
    target.layoutJi = Utils.findRequiredViewAsType(source, R.id.layout_ji, "field 'layoutJi'", LinearLayout.class);
    target.recyclerViewRecommend = Utils.findRequiredViewAsType(source, R.id.recycleView_recommend, "field 'recyclerViewRecommend'", RecyclerView.class);
    target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layoutAd'", FrameLayout.class);
    // Click target only: the back layout has no field in the activity.
    view = Utils.findRequiredView(source, R.id.layout_back, "method 'onClickBack'");
    backView = view;
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // Tapping the brief view behaves exactly like tapping the description.
    view = Utils.findRequiredView(source, R.id.tv_brief, "method 'onClickDesc'");
    briefView = view;
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDesc();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClickShare'");
    shareView = view;
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    // The play-share icon and the share text lead to the same handler.
    view = Utils.findRequiredView(source, R.id.iv_play_share, "method 'onClickShare'");
    playShareView = view;
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDownloadDetailActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
    target.tvName = null;
    target.tvPlayCount = null;
    target.tvSource = null;
    target.tvDesc = null;
    target.tvFavor = null;
    target.tvMore = null;
    target.layoutRecommend = null;
    target.tvRecommend = null;
    target.ivRecommend = null;
    target.recyclerViewJi = null;
    target.layoutJi = null;
    target.recyclerViewRecommend = null;
    target.layoutAd = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // handlers that refer to the activity.
    descView.setOnClickListener(null);
    descView = null;
    favorView.setOnClickListener(null);
    favorView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    backView.setOnClickListener(null);
    backView = null;
    briefView.setOnClickListener(null);
    briefView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    playShareView.setOnClickListener(null);
    playShareView = null;
  }
}
