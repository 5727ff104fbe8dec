/*
 * Runs the casting flow end to end under Robolectric: the detail screen's TV button starts
 * SearchTVActivity, which lists the devices named in the hpplay.devices system property. Picking a
 * device opens the ScreenTVFragment sheet, which connects to it, plays, and reports its position.
 * The tests read that position from the sheet's private fields and drive the sheet's remote,
 * episode picker, device change and exit. Every activity is opened through open(), which records
 * its controller so tearDown can destroy it, and each test sets hpplay.devices before opening the
 * search screen.
 */
package com.ralviza.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.activity.MovieDetailActivity;
import com.ralviza.resource.activity.SearchTVActivity;
import com.ralviza.resource.bean.AppConf;
import com.ralviza.resource.fragment.ScreenTVFragment;
import com.ralviza.resource.fragment.SelectVideoItemFragment;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.model.VideoRecord;
import com.ralviza.resource.model.VideoService;
import com.ralviza.resource.widget.RoundMenuView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Casting: the player's TV button searches the stand-in devices named in hpplay.devices, a picked one is
 * connected and plays the video, and the control sheet drives it; no device and a failed connection end as written.
 */
@RunWith(RobolectricTestRunner.class)
public class CastingTest {
    /**
     * Controllers in opening order; tearDown walks this list backwards so later screens are
     * destroyed before the ones that opened them.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The app configuration and agreement state are set before any activity is built, because
        // the screens read them while being set up.
        AppRun.standIns();
        AppConf conf = new AppConf();
        conf.setMoviePlay(1);
        App.getInstance().setAppConf(conf);
        AppRun.agreedEarlier();
        // History is cleared so the detail screen starts from episode 1 (20101);
        // castsTheEpisodeResumedFromHistory shows that a saved record switches it to episode 2
        // (20102).
        VideoService.getInstance().getDaoSession().getVideoRecordDao().deleteAll();
    }

    @After
    public void tearDown() {
        // The device list is a JVM-wide system property, so it is cleared here; otherwise it would
        // carry over into tests that expect no devices.
        System.clearProperty("hpplay.devices");
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
    }

    /**
     * Builds the activity through create, start and resume with the given intent, and keeps its
     * controller for tearDown.
     */
    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    private FragmentActivity detail(String videoId) {
        // The location and audio permissions are granted before the activity is built, so any
        // check of them during setup already finds them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO);
        FragmentActivity detail = open(MovieDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), MovieDetailActivity.class).putExtra("videoId", videoId));
        // Waits up to 20 s for the backend to have received the play-URL request, and then up to
        // 10 s for the episode list to get its adapter. The TV button is only clicked after both
        // have happened.
        AppRun.until("play url", () -> AppRun.backend.calls.contains("/api/video/sub_url"), 20000);
        AppRun.until("episodes", () -> ((RecyclerView) detail.findViewById(R.id.recycleView_ji)).getAdapter() != null, 10000);
        return detail;
    }

    private SearchTVActivity search(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchTVActivity.class)
                .putExtra("url", url).putExtra("title", "山海人家").putExtra("source", "0").putExtra("selectPos", 0);
        return open(SearchTVActivity.class, intent);
    }

    /**
     * Reads a private long field of the sheet by reflection, because the sheet exposes the
     * position and duration reported by the device only that way. A missing or inaccessible field
     * becomes an AssertionError, so it can be called from inside until() conditions without a
     * checked exception.
     */
    private static long reported(ScreenTVFragment sheet, String field) {
        try {
            Field f = ScreenTVFragment.class.getDeclaredField(field);
            f.setAccessible(true);
            return f.getLong(sheet);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }


    /**
     * Sends a down and an up event at the same point, 50 ms apart, straight to the view. The view
     * therefore has to be measured and laid out first, or its hit areas have no size.
     */
    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void castFromThePlayerToAStandInTvAndControlIt() throws Exception {
        // The two names separated by ';' become two rows in the result list, in this order.
        System.setProperty("hpplay.devices", "客厅电视;书房电视");
        FragmentActivity detail = detail("201");
        detail.findViewById(R.id.tv).performClick();
        // Robolectric records started activities instead of launching them, so the intent is taken
        // from the detail screen and opened by hand.
        Intent searchIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(SearchTVActivity.class.getName(), searchIntent.getComponent().getClassName());
        assertTrue(searchIntent.getStringExtra("url").endsWith("/hls/20101/index.m3u8"));
        SearchTVActivity search = open(SearchTVActivity.class, searchIntent);

        LinearLayout result = search.findViewById(R.id.layout_result);
        AppRun.until("devices", () -> result.getChildCount() == 2, 5000);
        TextView first = result.getChildAt(0).findViewById(R.id.tv_name);
        assertEquals("客厅电视", first.getText().toString());
        first.performClick();
        AppRun.until("control sheet", () -> search.getSupportFragmentManager().findFragmentByTag("ScreenTVFragment") != null, 5000);
        ScreenTVFragment sheet = (ScreenTVFragment) search.getSupportFragmentManager().findFragmentByTag("ScreenTVFragment");
        View v = sheet.getView();
        assertEquals("客厅电视", ((TextView) v.findViewById(R.id.tv_title)).getText().toString());
        AppRun.until("connected", () -> v.findViewById(R.id.tv_movie_name).getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.GONE, v.findViewById(R.id.tv_state).getVisibility());
        String name = ((TextView) v.findViewById(R.id.tv_movie_name)).getText().toString();
        assertTrue(name, name.startsWith("山海人家"));
        // Waits for the device to report position 5 or more; the duration it reports for the
        // played episode is 6.
        AppRun.until("positions reported", () -> reported(sheet, "currentposition") >= 5, 10000);
        assertEquals(6, reported(sheet, "duration"));

        // the round remote: the centre pauses (no more position reports) and resumes; its left segment seeks back 5
        ViewGroup center = v.findViewById(R.id.layout_center);
        // The remote is laid out at 600x600, so (300, 300) is its centre and (30, 300) lies in the
        // left segment near the edge.
        RoundMenuView remote = (RoundMenuView) center.getChildAt(0);
        remote.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        remote.layout(0, 0, 600, 600);
        tap(remote, 300, 300);
        long paused = reported(sheet, "currentposition");
        // Three seconds of main-looper time pass with no new report, which shows that the centre
        // tap paused playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(paused, reported(sheet, "currentposition"));
        assertEquals(5, paused);
        tap(remote, 30, 300);
        tap(remote, 300, 300);
        // The left tap seeks back 5 from position 5 to 0, and the second centre tap resumes, so
        // the next report is 1.
        AppRun.until("seeked back to 0, then resumed", () -> reported(sheet, "currentposition") == 1, 5000);

        // change episode from the sheet
        v.findViewById(R.id.tv_select_play).performClick();
        AppRun.until("episode picker", () -> search.getSupportFragmentManager().findFragmentByTag("SelectVideoItemFragment") != null, 5000);
        SelectVideoItemFragment picker = (SelectVideoItemFragment) search.getSupportFragmentManager().findFragmentByTag("SelectVideoItemFragment");
        // Item 1 of the picker is the second episode; the sheet then shows a title ending in its
        // episode label.
        AppRun.item(picker.getView().findViewById(R.id.recycleView), 1).findViewById(R.id.btn_ji).performClick();
        AppRun.until("episode 2 on the TV", () -> ((TextView) v.findViewById(R.id.tv_movie_name)).getText().toString().endsWith("第2集"), 5000);

        // change device: the sheet closes and the list is there to pick another one
        v.findViewById(R.id.tv_change_device).performClick();
        // After the sheet is removed, the result list is still on screen, so its second row can be
        // clicked directly.
        AppRun.until("sheet closed", () -> !sheet.isAdded(), 5000);
        result.getChildAt(1).findViewById(R.id.tv_name).performClick();
        AppRun.until("second sheet", () -> search.getSupportFragmentManager().findFragmentByTag("ScreenTVFragment") != null, 5000);
        ScreenTVFragment second = (ScreenTVFragment) search.getSupportFragmentManager().findFragmentByTag("ScreenTVFragment");
        assertEquals("书房电视", ((TextView) second.getView().findViewById(R.id.tv_title)).getText().toString());
        // A duration of 6 reported on the new sheet shows that the second device connected and is
        // playing.
        AppRun.until("second TV plays", () -> reported(second, "duration") == 6, 10000);

        // exit casting: confirm, the sheet closes
        second.getView().findViewById(R.id.iv_right).performClick();
        AppRun.until("confirm dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) != null, 5000);
        AppRun.clickInDialog(R.id.tv_ok);
        AppRun.until("casting ended", () -> !second.isAdded(), 5000);
    }

    /** A movie with watch history casts the episode it resumes. */
    @Test
    public void castsTheEpisodeResumedFromHistory() throws Exception {
        // A watch-history record for video 201 under the current user id. With it saved, the TV
        // button sends the second episode's playlist and a title with that episode added.
        VideoService.getInstance().saveMovie(new VideoRecord(null, "201", "", "山海人家", "2026-12-17 10:00:00",
                AppInfoSPManager.getInstance().getUserId(), 30000, 1, "", 600000));
        FragmentActivity detail = detail("201");
        detail.findViewById(R.id.tv).performClick();
        Intent searchIntent = shadowOf(detail).getNextStartedActivity();
        assertTrue(searchIntent.getStringExtra("url").endsWith("/hls/20102/index.m3u8"));
        assertEquals("山海人家 第2集", searchIntent.getStringExtra("title"));
    }

    @Test
    public void noDeviceFoundShowsTheEmptyState() throws Exception {
        // hpplay.devices is not set in this test, so the search finds nothing and ends in the
        // error layout.
        SearchTVActivity search = search(AppRun.backend.baseUrl() + "hls/20101/index.m3u8");
        assertEquals("正在搜寻可投屏设备", ((TextView) search.findViewById(R.id.tv_search)).getText().toString());
        AppRun.until("empty state", () -> search.findViewById(R.id.layout_error).getVisibility() == View.VISIBLE, 5000);
        assertEquals("未搜索到投屏设备", ((TextView) search.findViewById(R.id.tv_search)).getText().toString());
        assertEquals(View.GONE, search.findViewById(R.id.layout_result).getVisibility());
    }

    @Test
    public void failedConnectionShowsItsMessageAndClosesTheSheet() throws Exception {
        int closedPort;
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        System.setProperty("hpplay.devices", "卧室电视@127.0.0.1:" + closedPort);
        SearchTVActivity search = search(AppRun.backend.baseUrl() + "hls/20101/index.m3u8");
        LinearLayout result = search.findViewById(R.id.layout_result);
        AppRun.until("devices", () -> result.getChildCount() == 1, 5000);
        result.getChildAt(0).findViewById(R.id.tv_name).performClick();
        AppRun.until("failure toast", () -> "连接失败,请重试".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // The failure both shows the toast and removes the sheet, so no ScreenTVFragment stays in
        // the manager.
        AppRun.until("sheet closed", () -> search.getSupportFragmentManager().findFragmentByTag("ScreenTVFragment") == null, 5000);
    }
}
