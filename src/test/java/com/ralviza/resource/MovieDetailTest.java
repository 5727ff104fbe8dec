/*
 * Opens MovieDetailActivity through IntentManager from a launched home screen and checks, against
 * the requests AppRun.backend records: loading, playback with the Jzvd player, episode changes,
 * the reward-video gate, comments, favourites, feedback, sharing, history and network loss. setUp
 * empties the history and skip tables and sets a wifi connection. It gives every media source a
 * 20-minute length, then clears the recorded calls so that index 0 in each test is that test's
 * first request. Playback takes two steps: open() waits for the play URL and the episode strip,
 * and playing() gives the player a surface and waits for STATE_PLAYING. tearDown destroys the
 * detail activity if a test left it alive.
 */
package com.ralviza.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralviza.resource.activity.IndexActivity;
import com.ralviza.resource.activity.MovieDetailActivity;
import com.ralviza.resource.activity.ShareActivity;
import com.ralviza.resource.activity.UserUploadActivity;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.model.MovieSkip;
import com.ralviza.resource.model.MovieSkipService;
import com.ralviza.resource.model.VideoRecord;
import com.ralviza.resource.model.VideoService;
import com.ralviza.resource.util.DateUtil;
import com.ralviza.resource.util.IntentManager;
import com.torrino.sjmdsp.SjmDspRewardVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;
import cn.jzvd.outer.StdJzvd;

/** Movie detail and playback: MovieDetailActivity opened with its real intent against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MovieDetailTest.ShadowSpeedMediaPlayer.class)
public class MovieDetailTest {
    /** The host's media player with its playback speed (the framework's is native). */
    @Implements(MediaPlayer.class)
    public static class ShadowSpeedMediaPlayer extends ShadowMediaPlayer {
        /**
         * Starts at speed 1, so getPlaybackParams has a value before the player sets one; the
         * setter keeps the object it is given, so the speed assertion reads what the player set.
         */
        private PlaybackParams params = new PlaybackParams().setSpeed(1f);

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }
    }

    /**
     * 20 minutes in milliseconds, 1,200,000; the length of every media source and the base for the
     * near-end seeks.
     */
    private static final int MINUTES_20 = 20 * 60000;
    private IndexActivity home;
    /**
     * Null until launch(); tearDown checks it before destroying.
     */
    private ActivityController<MovieDetailActivity> controller;
    private MovieDetailActivity detail;
    private StdJzvd p;
    private ConnectivityManager cm;

    @Before
    public void setUp() throws Exception {
        AppRun.standIns();
        // Cleared before and after each test so no entry carries over between tests.
        AppRun.dsp.noFill.clear();
        // the host's media player: each stand-in playlist plays 20 minutes and renders its first frame at once
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            // A 20-minute duration with no preparation delay; the rendering-start info 1 ms in
            // lets the player treat its first frame as shown.
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(MINUTES_20, 0);
            info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return info;
        });
        cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        wifi(true);
        // the history and skip DB outlives a test's app: each test starts with none
        VideoService.getInstance().getDaoSession().getVideoRecordDao().deleteAll();
        MovieSkipService.getInstance().getDaoSession().getMovieSkipDao().deleteAll();
        Activity splash = AppRun.launch();
        AppRun.clickInDialog(R.id.tv_ok);
        home = AppRun.next(splash, IndexActivity.class, 20000);
        // The channel request shows the home screen has loaded; clearing calls, bodies and toasts
        // afterwards keeps only the detail's own traffic for the tests.
        AppRun.until("channels", () -> AppRun.backend.calls.contains("/api/type_list_index/v2"), 20000);
        AppRun.backend.calls.clear();
        AppRun.backend.bodies.clear();
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        AppRun.dsp.noFill.clear();
        // Tests such as the favourite one destroy the activity themselves, so it is only torn down
        // when still alive.
        if (controller != null && !detail.isDestroyed()) controller.pause().stop().destroy();
    }

    /** One view counted in each channel: under the free number, so no reward video is asked for. */
    private static void noGate() {
        // Sets a view count of 1 for channels 1 to 3.
        for (int cid = 1; cid <= 3; cid++) AppInfoSPManager.getInstance().setViewCount(cid, 1);
    }

    private void wifi(boolean on) {
        // On sets a connected wifi network; off leaves no active network.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Opens the detail as the app does (IntentManager). */
    private void launch(String videoId) {
        // Takes the intent IntentManager recorded on home and drives the activity through setup()
        // with it, so the detail sees the same extras as in the app.
        IntentManager.startMovieDetailActivity(home, videoId);
        Intent intent = shadowOf(home).getNextStartedActivity();
        controller = Robolectric.buildActivity(MovieDetailActivity.class, intent).setup();
        detail = controller.get();
        p = detail.findViewById(R.id.videoplayer);
    }

    /** Opens the detail and waits for its first play URL. */
    private void open(String videoId) {
        launch(videoId);
        // The sub_url request carries the first play URL; the strip adapter is awaited as well
        // because tests click episodes right after.
        AppRun.until("play url", () -> AppRun.backend.calls.contains("/api/video/sub_url"), 10000);
        AppRun.until("episode strip", () -> ((RecyclerView) detail.findViewById(R.id.recycleView_ji)).getAdapter() != null, 5000);
    }

    /** What a shown TextureView gets from its window: a surface, on which the player prepares; then it plays. */
    private void playing() {
        // The TextureView gets no surface from a window here. The listener is called by hand with
        // a 16 by 9 SurfaceTexture, after which the player must reach STATE_PLAYING.
        AppRun.until("player preparing", () -> p.state == Jzvd.STATE_PREPARING && p.textureView != null, 5000);
        p.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 16, 9);
        AppRun.until("playing", () -> p.state == Jzvd.STATE_PLAYING, 5000);
    }

    private String url() {
        return p.jzDataSource.getCurrentUrl().toString();
    }

    /**
     * Depth-first search for the first RecyclerView; used where the sheet's recycleView id is on a
     * view that holds the list.
     */
    private static RecyclerView list(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = list(((android.view.ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    private static View item(RecyclerView rv, int pos) {
        if (rv.findViewHolderForAdapterPosition(pos) == null) {
            // Without a holder the list is measured 1080 wide and up to 4000 tall and laid out, so
            // that rows are bound; a position still missing after that throws a
            // NullPointerException.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        }
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private void click(int id) {
        detail.findViewById(id).performClick();
        // The until call with a condition that holds at once is the step this class takes after
        // clicks, broadcasts and closed ads.
        AppRun.until("click", () -> true, 0);
    }

    private static View popup() {
        // The content of the latest PopupWindow the application showed; used for the full-screen
        // player panels.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private List<JsonObject> sent(String path, int count) {
        // Waits for at least count calls to path, then returns all its bodies, so callers index
        // from the first call.
        AppRun.until(path, () -> Collections.frequency(AppRun.backend.calls, path) >= count, 10000);
        return AppRun.backend.bodiesOf(path);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Plays the reward video the SDK serves to its end and closes it. */
    private void watchRewardVideo() throws Exception {
        AppRun.until("reward video", () -> {
            // peek leaves the intent queued; getNextStartedActivity then takes it to build the ad
            // activity.
            Intent i = shadowOf(detail).peekNextStartedActivity();
            return i != null && i.getComponent().getClassName().equals(SjmDspRewardVideoActivity.class.getName());
        }, 20000);
        ActivityController<SjmDspRewardVideoActivity> ad = Robolectric.buildActivity(SjmDspRewardVideoActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        // Pausing, stopping and destroying the ad activity counts as closing it.
        ad.pause().stop().destroy();
        AppRun.until("ad closed", () -> true, 0);
    }

    @Test
    public void detailLoadsAndPlaysFirstEpisode() {
        noGate();
        open("201");
        // Video 201 must ask for its first episode, sub id 20101, and show three episodes in the
        // strip.
        assertEquals("201", AppRun.backend.bodiesOf("/api/video/detail_v2").get(0).get("videoId").getAsString());
        assertEquals("20101", AppRun.backend.bodiesOf("/api/video/sub_url").get(0).get("sub_id").getAsString());
        assertEquals("山海人家", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("8.1分", ((TextView) detail.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("上传者七号", ((TextView) detail.findViewById(R.id.tv_update_name)).getText().toString());
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.recycleView_ji)).getAdapter().getItemCount());
        playing();
        assertTrue(url().endsWith("/hls/20101/index.m3u8"));
        // Once playing, the play-first prompt is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.layout_play_video_first).getVisibility());
    }

    /** A stored history position wins over the head skip; once used, the next episode skips the head. */
    @Test
    public void resumesHistoryPositionThenSkipsHead() {
        noGate();
        String user = AppInfoSPManager.getInstance().getUserId();
        // History for 201 at episode index 1 and 300000 ms, plus a head skip of 90 saved for the
        // same user.
        VideoService.getInstance().saveMovie(new VideoRecord(null, "201", "", "山海人家", DateUtil.formatDateTime(new Date()), user, 300000, 1, "", MINUTES_20));
        MovieSkip skip = new MovieSkip();
        skip.setVideoId("201");
        skip.setUserId(user);
        skip.setHead(90);
        MovieSkipService.getInstance().saveMovieSkip(skip);
        open("201");
        // The history's episode, 20102, is asked for first, and playback seeks to the stored
        // 300000 ms rather than to the head skip.
        assertEquals("20102", AppRun.backend.bodiesOf("/api/video/sub_url").get(0).get("sub_id").getAsString());
        playing();
        assertTrue(url().endsWith("/hls/20102/index.m3u8"));
        AppRun.until("history seek", () -> p.mediaInterface.getCurrentPosition() >= 300000, 5000);

        // The third episode has no stored position, so the 90-unit head skip applies: playback
        // lands at 90000 ms or later but before 300000.
        item(detail.findViewById(R.id.recycleView_ji), 2).performClick();
        AppRun.until("episode 3", () -> url().endsWith("/hls/20103/index.m3u8"), 5000);
        playing();
        AppRun.until("head skip", () -> p.mediaInterface.getCurrentPosition() >= 90000, 5000);
        assertTrue(p.mediaInterface.getCurrentPosition() < 300000);
    }

    /** Episode strip, the "more" sheet, and the next episode on completion, which stops at the last one. */
    @Test
    public void episodesChangeAndNextPlaysOnCompletionUntilTheLast() {
        noGate();
        open("302");
        playing();
        click(R.id.tv_more);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Episode row 1 in the more sheet plays 30202 and closes the sheet.
        item(sheet.findViewById(R.id.recycleView), 1).findViewById(R.id.btn_ji).performClick();
        AppRun.until("episode 2 from the sheet", () -> url().endsWith("/hls/30202/index.m3u8"), 5000);
        assertFalse(sheet.isShowing());
        playing();
        // Seeking to 500 ms before the end lets the episode complete, which must start 30203.
        p.mediaInterface.seekTo(MINUTES_20 - 500);
        AppRun.until("next episode", () -> url().endsWith("/hls/30203/index.m3u8"), 10000);
        playing();
        // At the last episode a completion must leave the player in STATE_AUTO_COMPLETE without
        // another sub_url request.
        int urls = Collections.frequency(AppRun.backend.calls, "/api/video/sub_url");
        p.mediaInterface.seekTo(MINUTES_20 - 500);
        AppRun.until("last episode ends", () -> p.state == Jzvd.STATE_AUTO_COMPLETE, 10000);
        assertEquals(urls, Collections.frequency(AppRun.backend.calls, "/api/video/sub_url"));
    }

    /** checkNeedPlayAd: VIP plays, count rule against the channel's free number, time rule; the reward video lets play on. */
    @Test
    public void rewardAdGateFollowsItsRules() throws Exception {
        open("202"); // channel 2: two free views, no view counted yet
        // With no view counted in channel 2, opening 202 shows the prompt and leaves the player in
        // STATE_NORMAL.
        AppRun.until("prompt", () -> detail.findViewById(R.id.layout_play_video_first).getVisibility() == View.VISIBLE, 5000);
        assertEquals(Jzvd.STATE_NORMAL, p.state);
        RecyclerView strip = detail.findViewById(R.id.recycleView_ji);
        // Columns: channel-2 views, VIP flag (also 30 VIP days when 1), and minutes since the last
        // reward ad, which also turns the step switch on when above 0; the last column is the
        // expected state. Step is 10 minutes. {1,0,0} plays; {2,0,0} is gated; {2,1,0} plays as
        // VIP; {2,0,9} plays, as 9 minutes is under the step; {2,0,10} is gated.
        int[][] cases = {{1, 0, 0, Jzvd.STATE_PREPARING}, {2, 0, 0, Jzvd.STATE_NORMAL}, {2, 1, 0, Jzvd.STATE_PREPARING},
                {2, 0, 9, Jzvd.STATE_PREPARING}, {2, 0, 10, Jzvd.STATE_NORMAL}}; // views, vip, step switch + minutes since the ad
        for (int k = 0; k < cases.length; k++) {
            int[] c = cases[k];
            // k 0 to 4 give episode indexes 1, 0, 1, 0, 1, so each click changes the episode.
            int ep = (k + 1) % 2; // a different episode each time
            AppInfoSPManager.getInstance().setViewCount(2, c[0]);
            AppInfoSPManager.getInstance().setVip(c[1]);
            AppInfoSPManager.getInstance().setVipDay(c[1] * 30);
            AppInfoSPManager.getInstance().setVodStepSwitch(c[2] > 0 ? 1 : 0);
            AppInfoSPManager.getInstance().setVodStep(10);
            AppInfoSPManager.getInstance().setLastViewRewardAd(System.currentTimeMillis() - c[2] * 60000L);
            int before = Collections.frequency(AppRun.backend.calls, "/api/video/sub_url");
            item(strip, ep).performClick();
            sent("/api/video/sub_url", before + 1);
            AppRun.until("gate", () -> url().endsWith("/hls/2020" + (ep + 1) + "/index.m3u8"), 5000);
            assertEquals(java.util.Arrays.toString(c), c[3], p.state);
            // Releasing all videos resets the player between cases.
            Jzvd.releaseAllVideos();
        }
        // After the reward video the prompt is hidden, channel 2's view count is back to 0 and the
        // episode plays.
        click(R.id.tv_play_video_ad);
        watchRewardVideo();
        assertEquals(View.GONE, detail.findViewById(R.id.layout_play_video_first).getVisibility());
        assertEquals(0, AppInfoSPManager.getInstance().getViewCount(2));
        playing();
    }

    /** Comments: list, the 1-200 rule, post, reply; in the more sheet delete own and report another's. */
    @Test
    public void commentsListPostReplyDeleteAndReport() {
        noGate();
        open("201");
        RecyclerView list = detail.findViewById(R.id.recycleView_comment);
        AppRun.until("comments", () -> list.getAdapter() != null, 5000);
        assertEquals("(1)", ((TextView) detail.findViewById(R.id.tv_comment_count)).getText().toString());
        EditText input = detail.findViewById(R.id.et_send_content);
        StringBuilder longText = new StringBuilder();
        // 201 characters, one past the limit; the empty text is tried too, and neither may reach
        // the server.
        for (int i = 0; i < 201; i++) longText.append('好');
        for (String bad : new String[]{"", longText.toString()}) {
            input.setText(bad);
            click(R.id.iv_send_comment);
        }
        // Only the latest toast is checked, the length message from the 201-character attempt.
        assertEquals("评论内容最长不超过200个字符", toast());
        assertFalse(AppRun.backend.calls.contains("/api/user/vod_comment"));
        // Dropping one character gives exactly 200, which is accepted and sent whole.
        input.setText(longText.substring(1));
        click(R.id.iv_send_comment);
        assertEquals(200, sent("/api/user/vod_comment", 1).get(0).get("text").getAsString().length());
        AppRun.until("posted on top", () -> "评论发表成功".equals(toast()), 5000);
        // The list now holds the posted comment and the existing one; row 1 is the existing one,
        // whose author the reply hint names.
        assertEquals(2, list.getAdapter().getItemCount());

        item(list, 1).findViewById(R.id.tv_comment).performClick();
        assertEquals("回复：上传者七号", input.getHint().toString());
        input.setText("同意");
        click(R.id.iv_send_comment);
        assertEquals("同意", sent("/api/user/vod_comment_reply", 1).get(0).get("text").getAsString());
        AppRun.until("reply shown", () -> "回复发表成功".equals(toast()), 5000);
        input.setText("第二条");
        click(R.id.iv_send_comment);
        sent("/api/user/vod_comment", 2);
        AppRun.until("second posted", () -> "评论发表成功".equals(toast()), 5000);

        click(R.id.tv_all_comment);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView all = list(sheet.findViewById(R.id.recycleView));
        AppRun.until("all comments", () -> all.getAdapter() != null && all.getAdapter().getItemCount() == 3, 5000);
        // In the all-comments sheet, row 0 is another user's comment, with the report label, and
        // row 1 is one of this user's own, with the delete label.
        View theirs = item(all, 0), mine = item(all, 1), second = item(all, 2);
        assertEquals("举报", ((TextView) theirs.findViewById(R.id.tv_oper)).getText().toString());
        assertEquals("删除", ((TextView) mine.findViewById(R.id.tv_oper)).getText().toString());
        theirs.findViewById(R.id.tv_oper).performClick();
        sent("/api/user/vod_comment_report", 1);
        AppRun.until("reported", () -> "举报成功".equals(toast()), 5000);
        mine.findViewById(R.id.tv_oper).performClick();
        sent("/api/user/vod_comment_delete", 1);
        AppRun.until("deleted", () -> "删除成功".equals(toast()) && all.getAdapter().getItemCount() == 2, 5000);
        // the row below moved up without being bound again
        ShadowToast.reset();
        // The row that was at position 2 is clicked after the list shrank; its delete must still
        // work, leaving one comment.
        second.findViewById(R.id.tv_oper).performClick();
        sent("/api/user/vod_comment_delete", 2);
        AppRun.until("second deleted", () -> "删除成功".equals(toast()) && all.getAdapter().getItemCount() == 1, 5000);
    }

    /** A comment posted after the list failed to load is listed. */
    @Test
    public void commentPostedAfterTheListFailed() {
        noGate();
        // The list request fails once; posting afterwards must still show two rows.
        AppRun.backend.failing.add("/api/user/vod_comment_list");
        try {
            open("201");
            sent("/api/user/vod_comment_list", 1);
        } finally {
            AppRun.backend.failing.remove("/api/user/vod_comment_list");
        }
        ((EditText) detail.findViewById(R.id.et_send_content)).setText("好看");
        click(R.id.iv_send_comment);
        sent("/api/user/vod_comment", 1);
        AppRun.until("posted", () -> "评论发表成功".equals(toast()), 5000);
        RecyclerView list = detail.findViewById(R.id.recycleView_comment);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void favouriteStartsFromServerStateAndToggles() {
        open("202");
        AppRun.until("favourite state", () -> AppRun.backend.calls.contains("/api/user/favorites_status"), 5000);
        // The first click adds the favourite. After reopening, the server's state says favourite,
        // so the click must send favorites_delete and no second add.
        click(R.id.tv_favor);
        sent("/api/user/favorites_index", 1);
        controller.pause().stop().destroy();
        AppRun.backend.calls.clear();
        open("202");
        AppRun.until("favourite state", () -> AppRun.backend.calls.contains("/api/user/favorites_status"), 5000);
        click(R.id.tv_favor);
        assertEquals("202", sent("/api/user/favorites_delete", 1).get(0).get("videoId").getAsString());
        assertFalse(AppRun.backend.calls.contains("/api/user/favorites_index"));
    }

    /** Feedback dialog and the urge-update request (after its reward video). */
    @Test
    public void feedbackAndUrgeUpdateAreSent() throws Exception {
        noGate();
        open("202");
        click(R.id.tv_feedback);
        Dialog d = ShadowDialog.getLatestDialog();
        // Option row 1 is sent as the question, with the video title and episode as its text.
        item(d.findViewById(R.id.recycleView), 1).performClick();
        d.findViewById(R.id.tv_ok).performClick();
        JsonObject f = sent("/api/user/vod_feedback", 1).get(0);
        assertEquals("片源错误", f.get("question").getAsString());
        assertEquals("夜班医生 第1集", f.get("text").getAsString());
        AppRun.until("feedback done", () -> "反馈成功".equals(toast()) && !d.isShowing(), 5000);

        // The urge-update request is sent only after its reward video, and the server's reply is
        // shown as a toast.
        click(R.id.tv_update);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_view).performClick();
        watchRewardVideo();
        assertEquals("202", sent("/api/user/feedback_update", 1).get(0).get("videoId").getAsString());
        AppRun.until("server text", () -> toast() != null && toast().contains("更新"), 5000);
    }

    /** A source error is reported with the position; the URL is retried once, a second error is only reported. */
    @Test
    public void sourceErrorIsReportedAndRetriedOnce() {
        noGate();
        open("202");
        playing();
        for (int n = 1; n <= 2; n++) {
            // The first error is reported and the URL tried again, so the player plays once more;
            // the second is only reported and leaves STATE_ERROR.
            shadowOf(((JZMediaSystem) p.mediaInterface).mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            JsonObject report = sent("/api/video/error", n).get(n - 1);
            assertEquals("202", report.get("video_id").getAsString());
            assertEquals("夜班医生 第1集", report.get("title").getAsString());
            if (n == 1) playing();
        }
        assertEquals(Jzvd.STATE_ERROR, p.state);
    }

    /** Full screen: aspect ratio, volume, brightness, speed, the head/tail skip saved for the video, and a refused feedback. */
    @Test
    public void fullScreenOptionsApplyAndSkipIsSaved() {
        noGate();
        open("201");
        playing();
        // The system brightness is set first, before the panel's brightness bar is used.
        android.provider.Settings.System.putInt(detail.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, 128);
        p.fullscreenButton.performClick();
        AppRun.until("full screen", () -> p.screen == Jzvd.SCREEN_FULLSCREEN, 5000);
        p.ivOper.performClick();
        View oper = popup();
        // The 16:9 option must set the texture's video width to 1920.
        oper.findViewById(R.id.tv_land_scale_169).performClick();
        assertEquals(1920, p.textureView.currentVideoWidth);
        ((SeekBar) oper.findViewById(R.id.seekbar_volum)).setProgress(3);
        AudioManager audio = (AudioManager) detail.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        ((SeekBar) oper.findViewById(R.id.seekbar_brightness)).setProgress(51);
        // Brightness progress 51 gives 51 / 255 = 0.2 as the window brightness.
        assertEquals(0.2f, detail.getWindow().getAttributes().screenBrightness, 0.001f);

        p.tvSpeed.performClick();
        // Speed row 3 shows "1.5X" and sets the media player's speed to 1.5.
        item(popup().findViewById(R.id.recycleView), 3).performClick();
        assertEquals("1.5X", p.tvSpeed.getText().toString());
        assertEquals(1.5f, ((JZMediaSystem) p.mediaInterface).mediaPlayer.getPlaybackParams().getSpeed(), 0.001f);

        p.ivOper.performClick();
        popup().findViewById(R.id.tv_skip_headtail).performClick();
        View skip = popup();
        ((SeekBar) skip.findViewById(R.id.seekbar_skip_head)).setProgress(60);
        ((SeekBar) skip.findViewById(R.id.seekbar_skip_tail)).setProgress(30);
        skip.findViewById(R.id.tv_ok).performClick();
        AppRun.until("saved", () -> "片头片尾设置成功".equals(toast()), 5000);
        MovieSkip saved = MovieSkipService.getInstance().getMovieSkip("201");
        assertEquals(60, saved.getHead());
        assertEquals(30, saved.getTail());

        // the full-screen panel's feedback, refused by the server
        p.ivOper.performClick();
        popup().findViewById(R.id.tv_land_feedback).performClick();
        View panel = popup();
        item(panel.findViewById(R.id.rv_items), 1).performClick();
        // The feedback request fails; the loading dialog must still close.
        AppRun.backend.failing.add("/api/user/vod_feedback");
        try {
            panel.findViewById(R.id.btn_submit).performClick();
            sent("/api/user/vod_feedback", 1);
            AppRun.until("loading closed", () -> !detail.isShowLoadingDialog(), 5000);
        } finally {
            AppRun.backend.failing.remove("/api/user/vod_feedback");
        }
    }

    /** Share: poster dialog and the bottom sheet (copy link, WeChat through the share stand-in, save); the player's panel opens ShareActivity. */
    @Test
    public void shareSheetAndShareActivity() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        noGate();
        open("201");
        click(R.id.tv_share);
        // The poster fragment is found by its class name as tag and shows the movie name.
        com.ralviza.resource.fragment.ShareDialogFragment poster = (com.ralviza.resource.fragment.ShareDialogFragment)
                detail.getSupportFragmentManager().findFragmentByTag(com.ralviza.resource.fragment.ShareDialogFragment.class.getName());
        assertEquals("山海人家", ((TextView) poster.getView().findViewById(R.id.tv_movie_name)).getText().toString());
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_save_link).performClick();
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link text must contain the invite-code text.
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().contains("邀请码"));
        AppRun.until("click", () -> true, 0);
        sheet.findViewById(R.id.tv_share_wx).performClick();
        // Sharing to WeChat must show the success toast and send coin_report.
        AppRun.until("shared to WeChat", () -> "分享成功".equals(toast()), 10000);
        sent("/api/user/coin_report", 1);
        sheet.findViewById(R.id.tv_save_qrcode).performClick();
        AppRun.until("poster saved", () -> toast().startsWith("海报已保存到相册"), 10000);

        p.fullscreenButton.performClick();
        AppRun.until("full screen", () -> p.screen == Jzvd.SCREEN_FULLSCREEN, 5000);
        p.shareButton.performClick();
        View panel = popup();
        panel.findViewById(R.id.tv_share_wx).performClick();
        // The player's share panel opens ShareActivity with a movie extra, and that activity shows
        // a new popup.
        ShareActivity share = AppRun.next(detail, ShareActivity.class, 5000);
        AppRun.until("share panel", () -> popup() != panel, 5000);
        assertNotNull(share.getIntent().getSerializableExtra("movie"));
        ShadowToast.reset();
        popup().findViewById(R.id.tv_share_wx).performClick();
        AppRun.until("shared from ShareActivity", () -> "分享成功".equals(toast()), 10000);

        // left at once: its sheet does not come up on the closed screen
        View last = popup();
        // A second ShareActivity is built and destroyed at once; after 3 seconds of looper time
        // the latest popup must still be the one from before.
        Robolectric.buildActivity(ShareActivity.class, share.getIntent()).setup().pause().stop().destroy();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertSame(last, popup());
    }

    /** History is written on pause, on a new intent (a recommended video) and on finish; views are counted per channel. */
    @Test
    public void historySavedAndViewsCounted() {
        noGate();
        open("202");
        playing();
        item(detail.findViewById(R.id.recycleView_ji), 1).performClick();
        AppRun.until("episode 2", () -> url().endsWith("/hls/20202/index.m3u8"), 5000);
        playing();
        // Seeking to 600000 ms on episode 2 counts a view, taking channel 2 from 1 to 2.
        p.mediaInterface.seekTo(600000);
        AppRun.until("a counted view", () -> AppInfoSPManager.getInstance().getViewCount(2) == 2, 10000);
        controller.pause();
        // Pausing saves the history with episode index 1 and a position of at least 600000.
        AppRun.until("saved on pause", () -> VideoService.getInstance().getMovie("202") != null, 5000);
        VideoRecord r = VideoService.getInstance().getMovie("202");
        assertEquals(1, r.getLastViewJi());
        assertTrue(r.getLastViewTime() >= 600000);
        controller.resume();

        RecyclerView rec = detail.findViewById(R.id.recycleView_recommend);
        AppRun.until("recommendations", () -> rec.getAdapter() != null, 5000);
        item(rec, 0).performClick();
        // The recommended video arrives as a new intent. It needs a second detail request and a
        // third sub_url call, and must start from its own first episode, not from 600000 ms.
        controller.newIntent(shadowOf(detail).getNextStartedActivity());
        AppRun.until("new video", () -> AppRun.backend.bodiesOf("/api/video/detail_v2").size() == 2, 5000);
        AppRun.until("its play url", () -> Collections.frequency(AppRun.backend.calls, "/api/video/sub_url") == 3, 5000);
        String next = AppRun.backend.bodiesOf("/api/video/detail_v2").get(1).get("videoId").getAsString();
        AppRun.until("first episode of it", () -> url().contains("/hls/" + next + "01/"), 5000);
        playing();
        AppRun.until("a second in", () -> p.mediaInterface.getCurrentPosition() >= 1000, 5000);
        assertTrue(p.mediaInterface.getCurrentPosition() < 600000); // not where the last video stood
        // Finishing saves history for the new video too.
        detail.finish();
        AppRun.until("finished", detail::isFinishing, 5000);
        assertNotNull(VideoService.getInstance().getMovie(next));
    }

    /** A new video that arrives after the last one failed to load is loaded and played. */
    @Test
    public void newVideoAfterAFailedLoadPlays() {
        noGate();
        AppRun.backend.failing.add("/api/video/detail_v2");
        try {
            // The detail request fails on launch; the new intent for 202 must still load it and
            // play 20201.
            launch("201");
            sent("/api/video/detail_v2", 1);
            AppRun.until("failed", () -> !detail.isShowLoadingDialog(), 5000);
        } finally {
            AppRun.backend.failing.remove("/api/video/detail_v2");
        }
        IntentManager.startMovieDetailActivity(home, "202");
        controller.newIntent(shadowOf(home).getNextStartedActivity());
        assertEquals("202", sent("/api/video/detail_v2", 2).get(1).get("videoId").getAsString());
        AppRun.until("its first episode", () -> p.jzDataSource != null && url().endsWith("/hls/20201/index.m3u8"), 5000);
    }

    /** Brief sheet, recommendations with the more sheet, and the uploader's page. */
    @Test
    public void briefRecommendationsAndUploader() throws Exception {
        JsonArray videos = AppRun.backend.catalogue().getAsJsonArray("videos");
        // A copy of the whole array, put back in the finally block in place of the extended one.
        JsonArray seed = videos.deepCopy();
        for (int i = 0; i < 2; i++) {
            JsonObject v = videos.get(i).getAsJsonObject().deepCopy();
            // Two more videos, 901 and 902, so the recommendations fill the more sheet's 8 rows.
            v.addProperty("videoId", 901 + i);
            videos.add(v);
        }
        try {
            noGate();
            open("201");
            click(R.id.tv_brief);
            assertEquals("山海人家", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_name)).getText().toString());
            AppRun.until("recommendations", () -> detail.findViewById(R.id.iv_recommend).getVisibility() == View.VISIBLE, 5000);
            click(R.id.layout_recommend);
            RecyclerView more = ShadowDialog.getLatestDialog().findViewById(R.id.recycleView);
            assertEquals(8, more.getAdapter().getItemCount());
            click(R.id.layout_upload_info);
            UserUploadActivity up = AppRun.next(detail, UserUploadActivity.class, 5000);
            // The uploader's page gets the uploadUser extra with user id 7.
            assertEquals("7", String.valueOf(((com.ralviza.resource.bean.VideoDetailUploadUser) up.getIntent().getSerializableExtra("uploadUser")).getUserId()));
        } finally {
            AppRun.backend.catalogue().add("videos", seed);
        }
    }

    private void dropNetwork() {
        // The network is cleared only for the broadcast and then restored, so just the receiver
        // sees the drop.
        wifi(false);
        detail.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRun.until("broadcast", () -> true, 0);
        wifi(true);
    }

    /** The receiver keeps the position when the network drops; the next start seeks back to it. */
    @Test
    public void noNetworkKeepsThePosition() {
        open("202");
        AppRun.until("prompt", () -> detail.findViewById(R.id.layout_play_video_first).getVisibility() == View.VISIBLE, 5000);
        // No NoNetworkEvent may be logged when nothing has played yet.
        dropNetwork(); // before anything has played: there is no position to keep
        assertFalse(ShadowLog.getLogsForTag("Event").stream().anyMatch(l -> l.msg.contains("NoNetworkEvent")));
        noGate();
        item(detail.findViewById(R.id.recycleView_ji), 1).performClick();
        playing();
        // The screen is left and shown again before the seek, and the position must still be kept.
        controller.pause().stop().restart().resume(); // the screen is left and shown again
        p.mediaInterface.seekTo(120000);
        AppRun.until("at 2 min", () -> p.mediaInterface.getCurrentPosition() >= 120000, 5000);
        dropNetwork();
        // After the drop at 2 minutes, starting episode 1 must seek back to 120000 ms or later.
        item(detail.findViewById(R.id.recycleView_ji), 0).performClick();
        AppRun.until("episode 1", () -> url().endsWith("/hls/20201/index.m3u8"), 5000);
        playing();
        AppRun.until("back at the kept position", () -> p.mediaInterface.getCurrentPosition() >= 120000, 5000);
    }
}
