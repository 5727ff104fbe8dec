/*
 * Builds its children in code: initView adds a full-size VideoView, a title at bottom start and an
 * action label at bottom end, and routes clicks, completion and playback errors to one
 * InternalListener. The order is construct, initView, setInternalListener, then bindData to start
 * playback. bindData before initView meets still-null child views. Events raised before a listener
 * is set are dropped.
 */
package com.torrino.sjmdsp.view;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmdsp.adCore.assist.SjmDspAdErrorTypes;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;

/**
 * Full-size video feed ad: the ad's video with its title and an action button that shows the
 * click handler's state. A tap on the view is an ad click.
 */
public class AdFeedFullVideoView extends FrameLayout implements View.OnClickListener {
    VideoView videoView;
    TextView titleView;
    TextView actionView;
    /**
     * Null until setInternalListener is called; every callback checks it first.
     */
    InternalListener internalListener;

    public interface InternalListener {
        void onPlayProgress(int progress);

        void onVideoComplete();

        void onError(SjmDspAdError error);

        void onAdClick();
    }

    public AdFeedFullVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initView() {
        videoView = new VideoView(getContext());
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        titleView = new TextView(getContext());
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        actionView = new TextView(getContext());
        addView(actionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        // Both the whole view and the action label use this same handler, so a tap anywhere, the
        // label included, reports one ad click.
        setOnClickListener(this);
        actionView.setOnClickListener(this);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (internalListener != null) {
                    internalListener.onVideoComplete();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (internalListener != null) {
                    internalListener.onError(SjmDspAdErrorTypes.MATERIAL_PLAY_ERROR);
                }
                // Returning true marks the error as handled, so VideoView shows no error dialog
                // and does not go on to call the completion listener.
                return true;
            }
        });
    }

    public void setInternalListener(InternalListener listener) {
        internalListener = listener;
    }

    public void bindData(Activity activity, SjmDspAdItemData data) {
        titleView.setText(data.title);
        // With no video URL only the title is set, and no playback, completion or error event
        // follows.
        if (data.videoUrl != null) {
            videoView.setVideoURI(Uri.parse(data.videoUrl));
            videoView.start();
        }
    }

    public void setState(String state) {
        actionView.setText(state);
    }

    @Override
    public void onClick(View v) {
        if (internalListener != null) {
            internalListener.onAdClick();
        }
    }
}
