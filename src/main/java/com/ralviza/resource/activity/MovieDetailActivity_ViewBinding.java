/*
 * Connects the movie detail activity to its layout. The constructor finds each required view by id
 * in a source view, casts it and writes it into a field of the activity. For clickable views it
 * also installs a debouncing listener that calls a method on the activity. Every view that gets a
 * listener is also kept in this object's own fields, including views the activity holds no field
 * for. unbind reverses both steps: it nulls the activity's fields, detaches every listener and
 * drops the held views, and it may run only once.
 */
package com.ralviza.resource.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.outer.StdJzvd;

import com.ralviza.resource.R;

public class MovieDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind; a null value here marks the binding as
     * already cleared.
     */
    private MovieDetailActivity target;

    /**
     * Each of these twenty-one fields holds a view that received a click listener, so unbind can
     * detach it. For views such as sendCommentView, the activity has no field at all, so this is
     * the only reference to them here.
     */
    private View favorView;
    private View moreView;
    private View commentView;
    private View adView;
    private View gifAdView;
    private View adPlayView;
    private View gifAdPlayView;
    private View uploadInfoView;
    private View sendCommentView;
    private View allCommentView;
    private View playVideoAdView;
    private View playVideoInviteView;
    private View updateView;
    private View backView;
    private View firstBackView;
    private View briefView;
    private View downloadView;
    private View feedbackView;
    private View shareView;
    private View playShareView;
    private View rightView;

    @UiThread
    public MovieDetailActivity_ViewBinding(MovieDetailActivity target) {
        // Searches the whole window through its decor view, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MovieDetailActivity_ViewBinding(final MovieDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not of the given
        // class; the quoted description only feeds that error message.
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoPlayer'", StdJzvd.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        // A view that is both a field and a click target is fetched once untyped, then cast for
        // the activity field, stored for unbind and given its listener.
        View view = Utils.findRequiredView(source, R.id.tv_favor, "field 'tvFavor' and method 'onClickFavor'");
        target.tvFavor = Utils.castView(view, R.id.tv_favor, "field 'tvFavor'", ImageView.class);
        favorView = view;
        // The debouncing listener ignores further clicks until it re-enables itself on the main
        // thread, so a quick double tap calls onClickFavor once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target is the final constructor parameter, so every listener keeps a reference
                // to the activity until unbind removes it.
                target.onClickFavor();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClickItemMore'");
        target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickItemMore();
            }
        });
        target.layoutRecommend = Utils.findRequiredViewAsType(source, R.id.layout_recommend, "field 'layoutRecommend'", LinearLayout.class);
        target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
        target.ivRecommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'ivRecommend'", ImageView.class);
        // recycleView_comment is the id spelling the layout uses; the field name differs from it.
        target.recyclerViewComment = Utils.findRequiredViewAsType(source, R.id.recycleView_comment, "field 'recyclerViewComment'", RecyclerView.class);
        target.layoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'layoutComment'", LinearLayout.class);
        target.tvNoComment = Utils.findRequiredViewAsType(source, R.id.tv_no_comment, "field 'tvNoComment'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onClickSelectComment'");
        target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
        commentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSelectComment();
            }
        });
        target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
        // Plain lookups like these set a field only and install no listener, so unbind just nulls
        // them.
        target.recyclerViewJi = Utils.findRequiredViewAsType(source, R.id.recycleView_ji, "field 'recyclerViewJi'", RecyclerView.class);
        target.recyclerViewRecommend = Utils.findRequiredViewAsType(source, R.id.recycleView_recommend, "field 'recyclerViewRecommend'", RecyclerView.class);
        target.layoutCommentTitle = Utils.findRequiredViewAsType(source, R.id.layout_comment_title, "field 'layoutCommentTitle'", RelativeLayout.class);
        target.layoutJi = Utils.findRequiredViewAsType(source, R.id.layout_ji, "field 'layoutJi'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_ad, "field 'ivAd' and method 'onClickAd'");
        target.ivAd = Utils.castView(view, R.id.iv_ad, "field 'ivAd'", ImageView.class);
        adView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAd();
            }
        });
        target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layoutAd'", FrameLayout.class);
        // The GIF ad image calls the same onClickAd as the still image, so the handler cannot tell
        // from the call which one was tapped.
        view = Utils.findRequiredView(source, R.id.iv_gif_ad, "field 'ivGifAd' and method 'onClickAd'");
        target.ivGifAd = Utils.castView(view, R.id.iv_gif_ad, "field 'ivGifAd'", ImageView.class);
        gifAdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAd();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_play_ad, "field 'ivAdPlay' and method 'onClickPlayAd'");
        target.ivAdPlay = Utils.castView(view, R.id.iv_play_ad, "field 'ivAdPlay'", ImageView.class);
        adPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPlayAd();
            }
        });
        // Both play-ad images likewise share onClickPlayAd.
        view = Utils.findRequiredView(source, R.id.iv_gif_play_ad, "field 'ivGifAdPlay' and method 'onClickPlayAd'");
        target.ivGifAdPlay = Utils.castView(view, R.id.iv_gif_play_ad, "field 'ivGifAdPlay'", ImageView.class);
        gifAdPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPlayAd();
            }
        });
        target.layoutPlayAd = Utils.findRequiredViewAsType(source, R.id.layout_play_ad, "field 'layoutPlayAd'", FrameLayout.class);
        // These two ad containers and the two jump labels are bound for display only; no click
        // handling is attached here.
        target.layoutPlayTTAd = Utils.findRequiredViewAsType(source, R.id.layout_play_tt_ad, "field 'layoutPlayTTAd'", FrameLayout.class);
        target.tvJumpTT = Utils.findRequiredViewAsType(source, R.id.tv_jump_tt, "field 'tvJumpTT'", TextView.class);
        target.tvJump = Utils.findRequiredViewAsType(source, R.id.tv_jump, "field 'tvJump'", TextView.class);
        target.layoutPlayVideoFirst = Utils.findRequiredViewAsType(source, R.id.layout_play_video_first, "field 'layoutPlayVideoFirst'", RelativeLayout.class);
        // The whole upload-info row is the click target, not the avatar or name inside it.
        view = Utils.findRequiredView(source, R.id.layout_upload_info, "field 'layoutUploadInfo' and method 'onClickUserUploadInfo'");
        target.layoutUploadInfo = Utils.castView(view, R.id.layout_upload_info, "field 'layoutUploadInfo'", RelativeLayout.class);
        uploadInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickUserUploadInfo();
            }
        });
        target.ivUploadAvator = Utils.findRequiredViewAsType(source, R.id.iv_upload_avator, "field 'ivUploadAvator'", ImageView.class);
        // The field tvUploadName is filled from id tv_update_name; the lookup goes by the id, not
        // by the field name.
        target.tvUploadName = Utils.findRequiredViewAsType(source, R.id.tv_update_name, "field 'tvUploadName'", TextView.class);
        target.ivSendAvator = Utils.findRequiredViewAsType(source, R.id.iv_send_avator, "field 'ivSendAvator'", ImageView.class);
        target.etSendContent = Utils.findRequiredViewAsType(source, R.id.et_send_content, "field 'etSendContent'", EditText.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", NestedScrollView.class);
        // A view with only a method binding is never written to the activity; storing it here is
        // what lets unbind detach its listener.
        view = Utils.findRequiredView(source, R.id.iv_send_comment, "method 'onClickSendComment'");
        sendCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSendComment();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_all_comment, "method 'onClickAllComment'");
        allCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAllComment();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_play_video_ad, "method 'onClickPlayVideoAd'");
        playVideoAdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPlayVideoAd();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_play_video_invite, "method 'onClickPlayVideoInvite'");
        playVideoInviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPlayVideoInvite();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_update, "method 'onClickUpdate'");
        updateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickUpdate();
            }
        });
        // Both back areas route to the same onClickBack, so the activity treats them the same way.
        view = Utils.findRequiredView(source, R.id.layout_back, "method 'onClickBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_first_back, "method 'onClickBack'");
        firstBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_brief, "method 'onClickDesc'");
        briefView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDesc();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_download, "method 'onClickDownload'");
        downloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDownload();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onClickFeedback'");
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFeedback();
            }
        });
        // The share label and the share icon on the player both call onClickShare.
        view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClickShare'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickShare();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_play_share, "method 'onClickShare'");
        playShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickShare();
            }
        });
        // Lookups run in order. If this one throws, the fields and listeners set above stay in
        // place, and no binding object is returned that could clear them.
        view = Utils.findRequiredView(source, R.id.iv_right, "method 'onClickRight'");
        rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRight();
            }
        });
    }

    /**
     * Must run on the main thread like the constructor. After it returns, the activity's bound
     * fields are null, so activity code that touches them afterwards gets a NullPointerException.
     */
    @Override
    @CallSuper
    public void unbind() {
        MovieDetailActivity target = this.target;
        // A second unbind fails here instead of detaching listeners from views that are no longer
        // held.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other work so the check above stops a repeat call even if a later
        // step throws.
        this.target = null;

        // Only the thirty-six fields the constructor wrote are nulled, in the same order they were
        // bound.
        target.videoPlayer = null;
        target.tvName = null;
        target.layoutRoot = null;
        target.tvScore = null;
        target.tvArea = null;
        target.tvType = null;
        target.tvFavor = null;
        target.tvMore = null;
        target.layoutRecommend = null;
        target.tvRecommend = null;
        target.ivRecommend = null;
        target.recyclerViewComment = null;
        target.layoutComment = null;
        target.tvNoComment = null;
        target.tvComment = null;
        target.tvCommentCount = null;
        target.recyclerViewJi = null;
        target.recyclerViewRecommend = null;
        target.layoutCommentTitle = null;
        target.layoutJi = null;
        target.ivAd = null;
        target.layoutAd = null;
        target.ivGifAd = null;
        target.ivAdPlay = null;
        target.ivGifAdPlay = null;
        target.layoutPlayAd = null;
        target.layoutPlayTTAd = null;
        target.tvJumpTT = null;
        target.tvJump = null;
        target.layoutPlayVideoFirst = null;
        target.layoutUploadInfo = null;
        target.ivUploadAvator = null;
        target.tvUploadName = null;
        target.ivSendAvator = null;
        target.etSendContent = null;
        target.scrollView = null;

        // Each listener is removed before its view field is nulled, because this field is the only
        // handle left to that view. Removing the listener drops the view's reference to the
        // activity that the anonymous listener held.
        favorView.setOnClickListener(null);
        favorView = null;
        moreView.setOnClickListener(null);
        moreView = null;
        commentView.setOnClickListener(null);
        commentView = null;
        adView.setOnClickListener(null);
        adView = null;
        gifAdView.setOnClickListener(null);
        gifAdView = null;
        adPlayView.setOnClickListener(null);
        adPlayView = null;
        gifAdPlayView.setOnClickListener(null);
        gifAdPlayView = null;
        uploadInfoView.setOnClickListener(null);
        uploadInfoView = null;
        sendCommentView.setOnClickListener(null);
        sendCommentView = null;
        allCommentView.setOnClickListener(null);
        allCommentView = null;
        playVideoAdView.setOnClickListener(null);
        playVideoAdView = null;
        playVideoInviteView.setOnClickListener(null);
        playVideoInviteView = null;
        updateView.setOnClickListener(null);
        updateView = null;
        backView.setOnClickListener(null);
        backView = null;
        // The second back area needs its own detach, even though it calls the same method as
        // backView.
        firstBackView.setOnClickListener(null);
        firstBackView = null;
        briefView.setOnClickListener(null);
        briefView = null;
        downloadView.setOnClickListener(null);
        downloadView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        playShareView.setOnClickListener(null);
        playShareView = null;
        // rightView is the last held view. After this line, this object refers to no views and no
        // activity.
        rightView.setOnClickListener(null);
        rightView = null;
    }
}
