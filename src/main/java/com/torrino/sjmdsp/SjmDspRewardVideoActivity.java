/*
 * Builds its layout in code: a full-screen VideoView, an action label at the bottom whose text
 * starts from the "HandlerState" extra, and a close label at the top end. It takes the shared
 * render from SjmDspRewardVideoAdRender and registers as its internal listener, so the render can
 * change the action label through setState. Playback results go back as render calls: completion
 * sends onVideoComplete then onReward, a player error sends onError and finishes, and onDestroy
 * sends onClose unless an error ended the ad.
 */
package com.torrino.sjmdsp;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.torrino.sjmdsp.adCore.assist.SjmDspAdErrorTypes;
import com.torrino.sjmdsp.adCore.render.SjmDspRewardVideoAdRender;

/**
 * Plays the video of the current reward render. The reward is reached when the video completes;
 * a tap on the video or the action button is an ad click; leaving the page closes the ad.
 */
public class SjmDspRewardVideoActivity extends Activity implements SjmDspRewardVideoAdRender.InternalListener, View.OnClickListener {
    SjmDspRewardVideoAdRender render;
    TextView actionView;
    TextView closeView;
    boolean failed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        render = SjmDspRewardVideoAdRender.getInstance();
        // With no render there is nothing to drive; finishing here also makes onDestroy skip
        // onClose, since render stays null.
        if (render == null) {
            finish();
            return;
        }
        render.internalListener = this;
        FrameLayout root = new FrameLayout(this);
        VideoView videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        actionView = new TextView(this);
        actionView.setText(getIntent().getStringExtra("HandlerState"));
        root.addView(actionView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        closeView = new TextView(this);
        closeView.setText("关闭");
        root.addView(closeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        videoView.setOnClickListener(this);
        actionView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                render.onVideoComplete();
                render.onReward();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                failed = true;
                render.onError(SjmDspAdErrorTypes.MATERIAL_PLAY_ERROR);
                finish();
                // Returning true marks the error as handled, so the completion listener is not
                // called after it.
                return true;
            }
        });
        // Without a video URL nothing plays, yet onShow is still reported below.
        if (render.adItemData.videoUrl != null) {
            videoView.setVideoURI(Uri.parse(render.adItemData.videoUrl));
            videoView.start();
        }
        render.onShow();
    }

    @Override
    public void setState(String url) {
        actionView.setText(url);
    }

    @Override
    public void onClick(View v) {
        if (v == closeView) {
            finish();
        } else {
            render.onAdClick();
        }
    }

    @Override
    protected void onDestroy() {
        // failed keeps an ad that ended on an error from also being reported as closed.
        if (render != null && !failed) {
            render.onClose();
        }
        super.onDestroy();
    }
}
