package com.ralviza.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.ralviza.resource.activity.DownloadService;
import com.ralviza.resource.activity.MovieDetailActivity;
import com.ralviza.resource.activity.MyDownloadActivity;
import com.ralviza.resource.activity.VideoDownloadDetailActivity;
import com.ralviza.resource.bean.AppConf;
import com.ralviza.resource.fragment.DownloadedFragment;
import com.ralviza.resource.fragment.DownloadingFragment;
import com.ralviza.resource.fragment.SelectVideoDownloadCountFragment;
import com.ralviza.resource.fragment.SelectVideoItemDownloadFragment;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.model.DownloadMoviePlay;
import com.ralviza.resource.model.DownloadMovieService;
import com.ralviza.resource.model.VideoService;
import com.ralviza.resource.server.M3U8Server;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TestName;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.jzvd.Jzvd;

/**
 * Downloads: episodes picked on the detail screen are downloaded by DownloadService through Aria from the
 * stand-in backend's HLS playlists, listed and managed in MyDownloadActivity, and played offline through M3U8Server.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    /**
     * The test method name is used in setUp to give each test its own user id.
     */
    @Rule
    public TestName name = new TestName();
    /**
     * Created lazily by deliverServiceStarts on the first recorded start; it stays null in tests
     * that never start a download.
     */
    private ServiceController<DownloadService> service;
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppRun.standIns();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppConf conf = new AppConf();
        conf.setMoviePlay(1);
        App.getInstance().setAppConf(conf);
        AppInfoSPManager.getInstance().setUserId("u-" + name.getMethodName());
        // A limit of 5 with a count of 0 lets downloads go ahead;
        // quotaReachedOffersTheRewardAdInstead raises the count to 5 to reach the limit.
        AppInfoSPManager.getInstance().setDownloadVodNumAd(5);
        AppInfoSPManager.getInstance().setDownloadCount(0);
        new M3U8Server().execute();
    }

    @After
    public void tearDown() {
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
        // The service is destroyed after the activities because downloads started from them run
        // inside it.
        if (service != null) service.destroy();
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Intent intent) throws Exception {
        // The class is taken from the intent's component, so intents recorded by
        // getNextStartedActivity can be opened without naming their class at the call site.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return (T) c.get();
    }

    /** Waits until {@code from} starts an activity of class {@code cls}, then opens it. */
    private <T extends Activity> T openNext(Activity from, Class<T> cls) throws Exception {
        // A one-element array lets the lambda hand the matching intent out. Each poll consumes the
        // next recorded intent, and ones for other classes are dropped.
        Intent[] found = new Intent[1];
        AppRun.until("start of " + cls.getSimpleName(), () -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            return found[0] != null;
        }, 5000);
        return open(found[0]);
    }

    /** Opens the detail screen of the video, its download sheet, and taps the episode at pos. */
    private SelectVideoItemDownloadFragment pick(long videoId, int pos) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieDetailActivity.class).putExtra("videoId", String.valueOf(videoId));
        FragmentActivity detail = open(intent);
        AppRun.until("episodes", () -> detail.findViewById(R.id.recycleView_ji) != null
                && ((RecyclerView) detail.findViewById(R.id.recycleView_ji)).getAdapter() != null, 20000);
        detail.findViewById(R.id.tv_download).performClick();
        AppRun.until("download sheet", () -> detail.getSupportFragmentManager().findFragmentByTag("SelectVideoItemDownloadFragment") != null, 5000);
        SelectVideoItemDownloadFragment sheet = (SelectVideoItemDownloadFragment) detail.getSupportFragmentManager().findFragmentByTag("SelectVideoItemDownloadFragment");
        // Tapping the episode button in the sheet is what sends the download request; the sheet is
        // returned so a test can check its labels or whether it closed.
        AppRun.item(sheet.getView().findViewById(R.id.recycleView), pos).findViewById(R.id.btn_ji).performClick();
        return sheet;
    }


    /** Hands each service start the app made to the DownloadService (created on the first). */
    private void deliverServiceStarts() {
        Application app = RuntimeEnvironment.getApplication();
        // Drains every recorded service start in order. The first intent creates the service, and
        // each intent, the first included, is then delivered through startCommand with flags 0 and
        // start id 1.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (service == null) service = Robolectric.buildService(DownloadService.class, i).create();
            service.withIntent(i).startCommand(0, 1);
        }
    }

    /**
     * Returns null when the video has no row for that episode; the episode index is compared with
     * getJishu.
     */
    private DownloadMoviePlay row(long videoId, int jishu) {
        for (DownloadMoviePlay p : DownloadMovieService.getInstance().getMovieDownloadPlays(videoId)) if (p.getJishu() == jishu) return p;
        return null;
    }

    /**
     * Each poll first delivers pending service starts, because the download only begins once the
     * service gets its start. In these tests, state 2 is reached with progress 100 after
     * completion, and state 0 is the state of a held or paused download.
     */
    private DownloadMoviePlay downloadUntil(long videoId, int jishu, int state) {
        AppRun.until("download row in state " + state, () -> {
            deliverServiceStarts();
            DownloadMoviePlay p = row(videoId, jishu);
            return p != null && p.getDownloadState() == state;
        }, 30000);
        return row(videoId, jishu);
    }

    /**
     * Any failure, including an error status that makes openStream throw, becomes an
     * AssertionError naming the URL; assertThrows relies on this to detect a path the server
     * refuses.
     */
    private static String get(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(url, e);
        }
    }

    @Test
    public void downloadCompletesAndPlaysOfflineThroughM3U8Server() throws Exception {
        SelectVideoItemDownloadFragment sheet = pick(201, 0);
        assertTrue(((TextView) sheet.getView().findViewById(R.id.tv_space)).getText().toString().endsWith("G 可用"));
        AppRun.until("sub_download", () -> AppRun.backend.calls.contains("/api/video/sub_download"), 10000);
        DownloadMoviePlay done = downloadUntil(201, 0, 2);
        // The first finished download raises the count from 0 to 1.
        assertEquals(1, AppInfoSPManager.getInstance().getDownloadCount());
        assertEquals(100, done.getDownloadProgress());
        assertTrue(done.getTaskId() > 0);
        File m3u8 = new File(done.getFilePath());
        // The local playlist is named <videoId>-<episode>.m3u8, and its segment lines point into
        // the hidden folder .<playlist name>_0 beside it.
        assertTrue(m3u8.getName().equals("201-0.m3u8") && m3u8.isFile());
        String local = new String(Files.readAllBytes(m3u8.toPath()), StandardCharsets.UTF_8);
        assertTrue(local, local.contains(m3u8.getParent() + "/.201-0.m3u8_0/"));
        assertNotNull(DownloadMovieService.getInstance().getDownloadMovieInfo("201"));
        pick(201, 1);
        DownloadMoviePlay second = downloadUntil(201, 1, 2);

        // Every prepared source reports 60000 ms and sends the rendering-start info at offset 1,
        // so the player can leave preparing and play.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60000, 0);
            info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return info;
        });
        VideoDownloadDetailActivity player = playFromDownloadedTab(done);
        player.findViewById(R.id.tv_more).performClick(); // no episode list offline: nothing opens
        String url = "http://127.0.0.1:8686" + done.getFilePath();
        String playlist = get(url);
        // The server returns the playlist exactly as written on disk.
        assertEquals(local, playlist);
        for (String line : playlist.split("\n")) {
            // Each absolute path in the playlist is served with the same length as the file; the
            // playlist text is the failure message.
            if (line.startsWith("/")) assertEquals(playlist, new File(line.trim()).length(), get("http://127.0.0.1:8686" + line.trim()).length());
        }
        File own = new File(player.getFilesDir(), "own.txt"); // a private file outside the download folder
        Files.write(own.toPath(), "own".getBytes(StandardCharsets.UTF_8));
        // The server refuses a file outside the download folder, so get throws.
        assertThrows(AssertionError.class, () -> get("http://127.0.0.1:8686" + own.getPath()));
        AppRun.until("suggestions", () -> player.findViewById(R.id.layout_recommend).getVisibility() == View.VISIBLE, 10000);
        player.findViewById(R.id.tv_favor).performClick();
        AppRun.until("favourite", () -> AppRun.backend.calls.contains("/api/user/favorites_index"), 5000);

        // next episode on Wi-Fi: it plays, and its progress is saved on its own row
        ConnectivityManager cm = (ConnectivityManager) player.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is made a connected Wi-Fi network before the next-episode tap.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Jzvd video = player.findViewById(R.id.videoplayer);
        video.findViewById(R.id.next).performClick();
        String secondUrl = "http://127.0.0.1:8686" + second.getFilePath();
        AppRun.until("episode 2 preparing", () -> secondUrl.equals(video.jzDataSource.getCurrentUrl()) && video.state == Jzvd.STATE_PREPARING, 10000);
        // Robolectric never makes the texture available by itself, so the listener is called by
        // hand to let the player go from preparing to playing.
        video.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 16, 9);
        AppRun.until("episode 2 plays", () -> video.state == Jzvd.STATE_PLAYING && video.mediaInterface.getCurrentPosition() > 0, 10000);
        // Finishing the player saves history for video 201 with episode 2's URL as the last one
        // played, and a last-view time on episode 2's own row.
        player.finish();
        AppRun.until("history saved", () -> VideoService.getInstance().getMovie("201") != null, 5000);
        assertEquals(secondUrl, VideoService.getInstance().getMovie("201").getLastPlayUrl());
        AppRun.until("episode 2 progress", () -> row(201, 1).getLastViewTime() > 0, 5000);
    }

    /** Opens My downloads, its downloaded tab, and taps the episode: the offline player plays it through M3U8Server. */
    private VideoDownloadDetailActivity playFromDownloadedTab(DownloadMoviePlay done) throws Exception {
        MyDownloadActivity downloads = open(new Intent(RuntimeEnvironment.getApplication(), MyDownloadActivity.class));
        DownloadedFragment downloaded = fragment(downloads, DownloadedFragment.class);
        ((androidx.viewpager.widget.ViewPager) downloads.findViewById(R.id.vp)).setCurrentItem(1);
        AppRun.until("downloaded list", () -> ((RecyclerView) downloaded.getView().findViewById(R.id.recycleView)).getAdapter().getItemCount() > 0, 5000);
        AppRun.item(downloaded.getView().findViewById(R.id.recycleView), 0).performClick();
        VideoDownloadDetailActivity player = openNext(downloads, VideoDownloadDetailActivity.class);
        String url = "http://127.0.0.1:8686" + done.getFilePath();
        Jzvd video = player.findViewById(R.id.videoplayer);
        AppRun.until("offline play", () -> video.jzDataSource != null && url.equals(video.jzDataSource.getCurrentUrl()), 10000);
        return player;
    }

    @Test
    public void keyedDownloadKeepsItsKeyAndThePlayerRepairsThePlaylistOnce() throws Exception {
        // Video 103 has an encrypted playlist; the finished row is marked with 1 as keyed and
        // keeps the key file's local path.
        pick(103, 0);
        DownloadMoviePlay done = downloadUntil(103, 0, 2);
        assertEquals(1, done.getIsKeyMovie());
        File key = new File(done.getM3u8KeyName());
        assertTrue(key.isFile());
        File m3u8 = new File(done.getFilePath());
        String local = new String(Files.readAllBytes(m3u8.toPath()), StandardCharsets.UTF_8);
        assertTrue(local, local.contains("#EXT-X-KEY:METHOD=AES-128,URI=\"" + key.getPath() + "\""));
        // The key file is served through M3U8Server like the playlist and segments.
        assertEquals("0123456789abcdef", get("http://127.0.0.1:8686" + key.getPath()));

        // a playlist written with an empty IV is repaired once on a source error, then played again
        Files.write(m3u8.toPath(), local.replace(".key\"", ".key\",IV=null").getBytes(StandardCharsets.UTF_8));
        VideoDownloadDetailActivity player = playFromDownloadedTab(done);
        // The source error triggers the repair; the file is then polled until the IV text is gone.
        player.onSourceError(1, 0);
        AppRun.until("repaired playlist", () -> {
            try {
                return !new String(Files.readAllBytes(m3u8.toPath()), StandardCharsets.UTF_8).contains("IV=null");
            } catch (java.io.IOException e) {
                return false;
            }
        }, 5000);
        // After the repair, the served playlist matches the one first written.
        assertEquals(local, get("http://127.0.0.1:8686" + m3u8.getPath()));
    }

    @Test
    public void pauseAndResumeFromTheDownloadingTab() throws Exception {
        String seg = "/hls/20202/seg1.ts";
        // The backend holds requests for this segment, so the download stays running in state 0
        // until it is released; finally releases it so later tests are not blocked.
        AppRun.backend.held.add(seg);
        try {
            pick(202, 1);
            DownloadMoviePlay running = downloadUntil(202, 1, 0);
            AppRun.until("task running", () -> Aria.download(this).load(running.getTaskId()).isRunning(), 20000);

            MyDownloadActivity downloads = open(new Intent(RuntimeEnvironment.getApplication(), MyDownloadActivity.class));
            DownloadingFragment downloading = fragment(downloads, DownloadingFragment.class);
            RecyclerView list = downloading.getView().findViewById(R.id.recycleView);
            AppRun.until("downloading list", () -> list.getAdapter().getItemCount() == 1, 5000);
            // Tapping the running row pauses it; the pause goes out as a service start and is
            // delivered right after.
            AppRun.item(list, 0).performClick();
            deliverServiceStarts();
            AppRun.until("task stopped", () -> !Aria.download(this).load(running.getTaskId()).isRunning(), 10000);
            AppRun.until("paused row", () -> "已暂停".contentEquals(((TextView) AppRun.item(list, 0).findViewById(R.id.tv_speed)).getText()), 10000);
            assertEquals(0, row(202, 1).getDownloadState());

            // all resumed while the downloaded tab shows: the finished episode moves there
            DownloadedFragment downloaded = fragment(downloads, DownloadedFragment.class);
            ((androidx.viewpager.widget.ViewPager) downloads.findViewById(R.id.vp)).setCurrentItem(1);
            // The segment is released before resume-all so the episode can finish and move to the
            // downloaded tab.
            AppRun.backend.held.remove(seg);
            TextView all = downloading.getView().findViewById(R.id.tv_start);
            all.performClick();
            // After the click the button offers pause-all, because tasks are running again.
            assertEquals("全部暂停", all.getText().toString());
            downloadUntil(202, 1, 2);
            AppRun.until("list emptied", () -> list.getAdapter().getItemCount() == 0, 10000);
            RecyclerView finished = downloaded.getView().findViewById(R.id.recycleView);
            AppRun.until("shown as downloaded", () -> finished.getAdapter().getItemCount() == 1, 5000);
        } finally {
            AppRun.backend.held.remove(seg);
        }
    }

    @Test
    public void deleteSelectedRemovesFilesAndRows() throws Exception {
        String seg = "/hls/30203/seg1.ts";
        AppRun.backend.held.add(seg);
        try {
            pick(302, 2);
            DownloadMoviePlay running = downloadUntil(302, 2, 0);
            File m3u8 = new File(running.getFilePath());
            // The hidden segment folder beside the playlist, named as in the completed-download
            // test.
            File ts = new File(m3u8.getParent(), "." + m3u8.getName() + "_0");
            AppRun.until("segments on disk", () -> ts.isDirectory() && ts.list().length > 0, 20000);

            MyDownloadActivity downloads = open(new Intent(RuntimeEnvironment.getApplication(), MyDownloadActivity.class));
            DownloadingFragment downloading = fragment(downloads, DownloadingFragment.class);
            RecyclerView list = downloading.getView().findViewById(R.id.recycleView);
            AppRun.until("downloading list", () -> list.getAdapter().getItemCount() == 1, 5000);
            // Edit, select all, then delete, with 100 ms of main-looper time after each click; the
            // delete bar is visible once edit mode is on.
            for (int id : new int[]{R.id.tv_right, R.id.tv_all, R.id.tv_del}) {
                downloads.findViewById(id).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                if (id == R.id.tv_right) assertEquals(View.VISIBLE, downloads.findViewById(R.id.layout_del).getVisibility());
            }
            AppRun.until("row deleted", () -> row(302, 2) == null && list.getAdapter().getItemCount() == 0, 10000);
            // Delete removes the playlist, its segment folder, the row and the Aria task.
            assertFalse(m3u8.exists() || ts.exists());
            assertFalse(Aria.download(this).load(running.getTaskId()).taskExists());
        } finally {
            AppRun.backend.held.remove(seg);
        }
    }

    @Test
    public void concurrentCountPickerSetsAriaAndLabel() throws Exception {
        MyDownloadActivity downloads = open(new Intent(RuntimeEnvironment.getApplication(), MyDownloadActivity.class));
        DownloadingFragment downloading = fragment(downloads, DownloadingFragment.class);
        downloading.getView().findViewById(R.id.tv_count).performClick();
        AppRun.until("count picker", () -> downloads.getSupportFragmentManager().findFragmentByTag("SelectVideoDownloadCountFragment") != null, 5000);
        SelectVideoDownloadCountFragment picker = (SelectVideoDownloadCountFragment) downloads.getSupportFragmentManager().findFragmentByTag("SelectVideoDownloadCountFragment");
        // Item index 2 sets a count of 3, both in the saved setting and in Aria's maximum task
        // number.
        AppRun.item(picker.getView().findViewById(R.id.recycleView), 2).performClick();
        AppRun.until("picked", () -> AppInfoSPManager.getInstance().getTaskNum() == 3, 5000);
        assertEquals(3, Aria.get(downloads).getDownloadConfig().getMaxTaskNum());
        assertTrue(((TextView) downloading.getView().findViewById(R.id.tv_count)).getText().toString().endsWith("3"));
    }

    @Test
    public void quotaReachedOffersTheRewardAdInstead() throws Exception {
        AppInfoSPManager.getInstance().setDownloadCount(5);
        // With the count at the limit of 5, the tap offers the reward ad and closes the sheet,
        // starts no service and leaves the count at 5.
        SelectVideoItemDownloadFragment sheet = pick(301, 0);
        FragmentActivity detail = sheet.getActivity();
        AppRun.until("reward ad offer", () -> detail.getSupportFragmentManager().findFragmentByTag("DownloadViewAdDialogFragment") != null, 5000);
        AppRun.until("sheet closed", () -> !sheet.isAdded(), 5000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals(5, AppInfoSPManager.getInstance().getDownloadCount());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        Object[] found = new Object[1];
        AppRun.until(cls.getSimpleName(), () -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f) && f.getView() != null) found[0] = f;
            return found[0] != null;
        }, 5000);
        return (T) found[0];
    }
}
