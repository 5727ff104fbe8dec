/*
 * Runs the app's ad flows end to end under Robolectric: each test launches the app through AppRun,
 * agrees to the terms and moves through the splash, home, search, movie detail and reward video
 * screens. Each check counts request paths in the backend's or DSP server's call log from an index
 * taken before the step, so earlier tests' requests never count. Both servers outlive a test, so
 * setUp swaps in its own ad list and snapshots the seed item, and tearDown puts both back. Waiting
 * goes through AppRun.until, which turns the main looper until a condition holds or its timeout
 * fails the test.
 */
package com.ralviza.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.VideoView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralviza.resource.activity.IndexActivity;
import com.ralviza.resource.activity.MovieDetailActivity;
import com.ralviza.resource.activity.SearchActivity;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.torrino.sjmdsp.SjmDspPageActivity;
import com.torrino.sjmdsp.SjmDspRewardVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The app's ad jobs from its start: SDK ads asked for by the backend's /api/ad list (type 10), served by the
 * SDK's own platform through the stand-in DSP server.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The backend's own ads array from before the test; tearDown puts it back.
     */
    private JsonArray ads;
    /**
     * The DSP server's seed item from before the test; tearDown puts it back after tests that add
     * an action or deep link to it.
     */
    private JsonObject item;

    @Before
    public void setUp() throws Exception {
        // Starts the servers only on the first call in the JVM, but points this test's preferences
        // at them each time.
        AppRun.standIns();
        // Empties the no-fill list first so a name a previous test added cannot leak into this
        // one.
        AppRun.dsp.noFill.clear();
        // Copies, because tests change the live object in place; without the copy tearDown would
        // restore the changed item.
        item = AppRun.dsp.seed.getAsJsonObject("item").deepCopy();
        ads = AppRun.backend.catalogue().getAsJsonArray("ads").deepCopy();
        JsonArray sdk = new JsonArray();
        // Three ad keys, each of type 10, so the splash, home and mine screens all ask the ad SDK.
        for (String key : new String[]{"splash_ad", "index_banner_ad", "mine_banner_ad"}) {
            JsonObject ad = new JsonObject();
            ad.addProperty("adkey", key);
            ad.addProperty("type", 10);
            sdk.add(ad);
        }
        // Gson's add replaces the existing "ads" member, so the catalogue holds only these three
        // entries.
        AppRun.backend.catalogue().add("ads", sdk);
    }

    @After
    public void tearDown() {
        // Restores the arrays saved in setUp, which also drops any entries a test appended to the
        // live list.
        AppRun.backend.catalogue().add("ads", ads);
        AppRun.dsp.seed.add("item", item);
        AppRun.dsp.noFill.clear();
    }

    /** Launches the app, agrees to the privacy terms and waits for the splash's ad list. */
    private Activity splash() throws Exception {
        // The call count before launch, so the wait below sees only this launch's ad list request.
        int from = AppRun.backend.calls.size();
        Activity splash = AppRun.launch();
        // Agrees to the privacy terms in the dialog shown at first launch.
        AppRun.clickInDialog(R.id.tv_ok);
        // Waits for exactly one ad list request; a second one before the check would make it time
        // out.
        AppRun.until("ad list", () -> count(AppRun.backend.calls, from, "/api/ad") == 1, 20000);
        return splash;
    }

    /** Calls to paths starting with {@code prefix} since the {@code from}-th call. */
    private static long count(java.util.List<String> calls, int from, String prefix) {
        // Only entries at or after from are scanned, and a prefix match also counts paths with a
        // query; for calls [/api/ad, /api/ad?p=1, /api/x] and from 1 the count is 1. The from
        // value must not exceed the list size.
        return calls.subList(from, calls.size()).stream().filter(c -> c.startsWith(prefix)).count();
    }

    /**
     * The splash asks for one splash ad, shows it, reports the show, then opens home.
     */
    @Test
    public void splashSdkAdShownThenHome() throws Exception {
        // Taken before launch, because the splash ad request goes out while the splash starts.
        int from = AppRun.dsp.calls.size();
        Activity splash = splash();
        ViewGroup container = splash.findViewById(R.id.layout_ad);
        AppRun.until("splash ad view", () -> container.getChildCount() > 0, 20000);
        assertEquals(1, count(AppRun.dsp.calls, from, "/sspconfig/Splash"));
        AppRun.until("show report", () -> count(AppRun.dsp.calls, from, "/track/show") == 1, 20000);
        IndexActivity home = AppRun.next(splash, IndexActivity.class, 20000);
        assertTrue(home.getWindow().getDecorView().isShown());
    }

    /**
     * With no splash ad returned, the splash still moves on to home and adds no ad view.
     */
    @Test
    public void noFillSplashContinuesToHome() throws Exception {
        // Lists the Splash placement as getting no ad from the DSP server.
        AppRun.dsp.noFill.add("Splash");
        int from = AppRun.dsp.calls.size();
        Activity splash = splash();
        IndexActivity home = AppRun.next(splash, IndexActivity.class, 20000);
        assertEquals(1, count(AppRun.dsp.calls, from, "/sspconfig/Splash"));
        // The ad container has no child, so no ad view was placed.
        assertEquals(0, ((ViewGroup) splash.findViewById(R.id.layout_ad)).getChildCount());
        assertTrue(home.getWindow().getDecorView().isShown());
    }

    /** Brings up the reward video activity {@code from} starts, plays it to its end (toast if any), then closes it. */
    private static void playRewardVideo(Activity from, String endToast) {
        // A one-slot array so the lambda can store the intent it finds; locals captured by lambdas
        // must be effectively final.
        Intent[] found = new Intent[1];
        // getNextStartedActivity removes the intent from the shadow's queue, so it is read once
        // and kept.
        AppRun.until("reward video", () -> (found[0] = shadowOf(from).getNextStartedActivity()) != null, 20000);
        assertEquals(SjmDspRewardVideoActivity.class.getName(), found[0].getComponent().getClassName());
        // setup() takes the activity through create, start and resume.
        ActivityController<SjmDspRewardVideoActivity> c = Robolectric.buildActivity(SjmDspRewardVideoActivity.class, found[0]).setup();
        // The content root's first child holds the player at index 0 and the close control at
        // index 2.
        ViewGroup root = (ViewGroup) ((ViewGroup) c.get().findViewById(android.R.id.content)).getChildAt(0);
        ShadowVideoView player = shadowOf((VideoView) root.getChildAt(0));
        assertEquals(AppRun.dsp.baseUrl() + "/video/reward.mp4", player.getVideoURIString());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        // Calls the completion listener directly, with a null player, as if the video had played
        // to its end.
        player.getOnCompletionListener().onCompletion(null);
        // With endToast null the condition holds at once and no toast is checked.
        AppRun.until("video end", () -> endToast == null || endToast.equals(ShadowToast.getTextOfLatestToast()), 20000);
        root.getChildAt(2).performClick();
        assertTrue(c.get().isFinishing());
        // Runs the rest of the lifecycle, then idles the looper so the caller's posted callbacks
        // run.
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the mine tab's mission entry and plays the reward video to its end. */
    private void playMissionVideo(IndexActivity home) throws Exception {
        // Clears earlier toasts so the end toast checked later comes from this play only.
        ShadowToast.reset();
        ((ViewGroup) home.findViewById(android.R.id.tabs)).getChildAt(3).performClick();
        // The mine tab's view is inflated after the tab click, so the entry is awaited rather than
        // clicked at once.
        AppRun.until("mission entry", () -> home.findViewById(R.id.layout_center_mission) != null, 20000);
        home.findViewById(R.id.layout_center_mission).performClick();
        playRewardVideo(home, "广告播放完毕，获得一次观剧免广告权益");
    }

    /**
     * The reward is reported on the first play, not on a play right after it, and again once the
     * step interval has passed.
     */
    @Test
    public void rewardVideoReportsRewardOnceWithinTimeRule() throws Exception {
        Activity splash = splash();
        IndexActivity home = AppRun.next(splash, IndexActivity.class, 20000);
        // A last reward time of 0 lies far in the past, so the first play qualifies.
        AppInfoSPManager.getInstance().setLastVodReward(0);
        int from = AppRun.backend.calls.size();
        playMissionVideo(home);
        AppRun.until("reward report", () -> count(AppRun.backend.calls, from, "/api/user/coin_report") == 1, 20000);
        // bodies is read at the same index as calls; lastIndexOf matches the exact path, so a
        // query on it would not be found.
        assertEquals("10", AppRun.backend.bodies.get(AppRun.backend.calls.lastIndexOf("/api/user/coin_report")).get("taskType").getAsString());
        playMissionVideo(home);
        // Still one report: the second play came too soon after the first.
        assertEquals(1, count(AppRun.backend.calls, from, "/api/user/coin_report"));
        // Puts the last reward exactly getVodStep minutes back; a step of 30 gives 1,800,000 ms.
        // The 60000L keeps the product in long.
        AppInfoSPManager.getInstance().setLastVodReward(System.currentTimeMillis() - AppInfoSPManager.getInstance().getVodStep() * 60000L);
        playMissionVideo(home);
        AppRun.until("second reward report", () -> count(AppRun.backend.calls, from, "/api/user/coin_report") == 2, 20000);
    }

    /** Search opened from home, once its feed ad shows. */
    private static SearchActivity searchWithFeedAd(IndexActivity home) throws Exception {
        // Opens search directly from an explicit intent rather than through a click on home.
        SearchActivity search = (SearchActivity) AppRun.start(new Intent(home, SearchActivity.class));
        ViewGroup container = search.findViewById(R.id.layout_ad);
        AppRun.until("feed ad view", () -> container.getChildCount() > 0, 20000);
        return search;
    }

    @Test
    public void dspFeedAdRenderedAndClickOpensPage() throws Exception {
        Activity splash = splash();
        IndexActivity home = AppRun.next(splash, IndexActivity.class, 20000);
        // Taken after home is up, so only the search screen's ad requests are counted.
        int from = AppRun.dsp.calls.size();
        SearchActivity search = searchWithFeedAd(home);
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_ad).getVisibility());
        assertEquals(1, count(AppRun.dsp.calls, from, "/sspconfig/Feed"));
        AppRun.until("show report", () -> count(AppRun.dsp.calls, from, "/track/show") == 1, 20000);
        search.findViewById(com.torrino.sjmdaly.R.id.sjm_image_ad).performClick();
        // The ad click must open the SDK's landing page activity.
        SjmDspPageActivity page = AppRun.next(search, SjmDspPageActivity.class, 20000);
        // The page's content root holds the WebView as its first child.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(AppRun.dsp.baseUrl() + "/page/landing", shadowOf(web).getLastLoadedUrl());
        AppRun.until("click report", () -> count(AppRun.dsp.calls, from, "/track/click") == 1, 20000);
    }

    @Test
    public void homeInterstitialClosedThenReplyCheck() throws Exception {
        // Turns on the home interstitial in the catalogue's config before launch.
        AppRun.backend.catalogue().getAsJsonObject("config").addProperty("appOpenplayAd", 1);
        try {
            int from = AppRun.backend.calls.size();
            Activity splash = splash();
            AppRun.next(splash, IndexActivity.class, 20000);
            android.app.Dialog[] ad = new android.app.Dialog[1];
            // Finds a showing dialog that holds the ad's close button.
            AppRun.until("interstitial", () -> (ad[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                    && d.findViewById(com.torrino.sjmdaly.R.id.sjm_button_close) != null).findFirst().orElse(null)) != null, 20000);
            // No reply check may run while the interstitial is still open.
            assertEquals(0, count(AppRun.backend.calls, from, "/api/user/message_last"));
            ad[0].findViewById(com.torrino.sjmdaly.R.id.sjm_button_close).performClick();
            assertTrue(!ad[0].isShowing());
            // Closing the interstitial must lead to exactly one reply check.
            AppRun.until("reply check", () -> count(AppRun.backend.calls, from, "/api/user/message_last") == 1, 20000);
        } finally {
            // tearDown restores only "ads", so the config flag is set back here, even when the
            // test fails.
            AppRun.backend.catalogue().getAsJsonObject("config").addProperty("appOpenplayAd", 0);
        }
    }

    /**
     * On movie detail a feed ad shows, a reward video opens the play gate, and the pre-roll
     * getting no ad still lets the player start.
     */
    @Test
    public void movieDetailFeedGateRewardThenPreRollNoFillPlays() throws Exception {
        // Appends to the array setUp installed; tearDown's restore drops these entries again.
        for (String key : new String[]{"movie_detail_banner_ad", "movie_detail_play_ad"}) {
            JsonObject ad = new JsonObject();
            ad.addProperty("adkey", key);
            ad.addProperty("type", 10);
            AppRun.backend.catalogue().getAsJsonArray("ads").add(ad);
        }
        Activity splash = splash();
        IndexActivity home = AppRun.next(splash, IndexActivity.class, 20000);
        Intent intent = new Intent(home, MovieDetailActivity.class);
        intent.putExtra("videoId", "101");
        MovieDetailActivity detail = (MovieDetailActivity) AppRun.start(intent);
        ViewGroup feed = detail.findViewById(R.id.layout_ad);
        AppRun.until("detail feed ad", () -> feed.getChildCount() > 0, 20000);
        View gate = detail.findViewById(R.id.layout_play_video_first);
        AppRun.until("reward gate", () -> gate.getVisibility() == View.VISIBLE, 20000);
        ShadowToast.reset();
        detail.findViewById(R.id.tv_play_video_ad).performClick();
        // The reward video must end with the toast that allows watching.
        playRewardVideo(detail, "广告播放完毕，您可以正常观影了");
        AppRun.until("gate closed", () -> gate.getVisibility() == View.GONE, 20000);
        cn.jzvd.Jzvd player = detail.findViewById(R.id.videoplayer);
        ViewGroup preRoll = detail.findViewById(R.id.layout_play_tt_ad);
        // The pre-roll container must end up hidden with no ad view in it.
        AppRun.until("pre-roll no fill", () -> preRoll.getVisibility() == View.GONE, 20000);
        assertEquals(0, preRoll.getChildCount());
        // the player's start button ran: on mobile data it first asks, then starts
        android.app.AlertDialog tip = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        tip.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Any state other than STATE_NORMAL shows the player has begun.
        AppRun.until("player start", () -> player.state != cn.jzvd.Jzvd.STATE_NORMAL, 20000);
    }

    @Test
    public void urgeUpdateRewardVideoThenFeedback() throws Exception {
        Activity splash = splash();
        IndexActivity home = AppRun.next(splash, IndexActivity.class, 20000);
        Intent intent = new Intent(home, MovieDetailActivity.class);
        intent.putExtra("videoId", "101");
        MovieDetailActivity detail = (MovieDetailActivity) AppRun.start(intent);
        // contains matches the exact path, so this waits for the detail request before the button
        // is used.
        AppRun.until("detail", () -> AppRun.backend.calls.contains("/api/video/detail_v2"), 20000);
        // Taken after the detail loads, so only calls from the update request are counted.
        int from = AppRun.backend.calls.size();
        detail.findViewById(R.id.tv_update).performClick();
        // Idles so the dialog opened by the click is showing before clickInDialog looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        AppRun.clickInDialog(R.id.tv_view);
        // null skips the end-toast check.
        playRewardVideo(detail, null);
        AppRun.until("urge report", () -> count(AppRun.backend.calls, from, "/api/user/feedback_update") > 0, 20000);
    }

    /**
     * An App action makes the ad click download the APK and open the installer through a file
     * provider URI, and a second click on the same ad installs it without a new download.
     */
    @Test
    public void dspAppAdClickDownloadsAndInstallsThroughFileProvider() throws Exception {
        JsonObject action = new JsonObject();
        action.addProperty("type", "App");
        action.addProperty("package_name", "com.example.game");
        action.addProperty("download_url", "{base}apk/game.apk");
        action.addProperty("apk_name", "game");
        // Changes the live seed item; tearDown restores the copy.
        AppRun.dsp.seed.getAsJsonObject("item").add("action", action);
        Activity splash = splash();
        IndexActivity home = AppRun.next(splash, IndexActivity.class, 20000);
        shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Tells the shadow package manager that this app may request package installs.
        shadowOf(home.getPackageManager()).setCanRequestPackageInstalls(true);
        int from = AppRun.dsp.calls.size();
        SearchActivity search = searchWithFeedAd(home);
        search.findViewById(com.torrino.sjmdaly.R.id.sjm_image_ad).performClick();
        Intent[] install = new Intent[1];
        AppRun.until("installer", () -> (install[0] = shadowOf(search).getNextStartedActivity()) != null, 20000);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("com.ralviza.resource.sjmdsp.fileprovider", install[0].getData().getAuthority());
        // The test expects the download request at /apk/game.apk on the DSP server.
        assertEquals(1, count(AppRun.dsp.calls, from, "/apk/game.apk"));
        // the same ad shown again: its app is downloaded, so a click installs it without downloading again
        SearchActivity again = searchWithFeedAd(home);
        again.findViewById(com.torrino.sjmdaly.R.id.sjm_image_ad).performClick();
        AppRun.until("installer", () -> (install[0] = shadowOf(again).getNextStartedActivity()) != null, 20000);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // Gives a stray second download time to start before the count is checked again.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count(AppRun.dsp.calls, from, "/apk/game.apk"));
    }

    /**
     * After a download fails, a later click starts it again.
     */
    @Test
    public void dspAppAdDownloadFailureCanBeRetried() throws Exception {
        JsonObject action = new JsonObject();
        action.addProperty("type", "App");
        action.addProperty("download_url", "{base}gone/game.apk");
        action.addProperty("apk_name", "gone");
        AppRun.dsp.seed.getAsJsonObject("item").add("action", action);
        Activity splash = splash();
        IndexActivity home = AppRun.next(splash, IndexActivity.class, 20000);
        // No install permission is set, since this download never reaches the installer.
        shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int from = AppRun.dsp.calls.size();
        View image = searchWithFeedAd(home).findViewById(com.torrino.sjmdaly.R.id.sjm_image_ad);
        image.performClick();
        AppRun.until("download", () -> count(AppRun.dsp.calls, from, "/gone/game.apk") == 1, 20000);
        // clicks while the first download runs do nothing; once it has failed a click downloads again
        AppRun.until("second download", () -> {
            image.performClick();
            return count(AppRun.dsp.calls, from, "/gone/game.apk") == 2;
        }, 10000);
    }

    @Test
    public void dspOpenAdClickOpensDeepLink() throws Exception {
        // Changes the seed item's existing action object in place, so the seed must already hold
        // one.
        JsonObject item = AppRun.dsp.seed.getAsJsonObject("item");
        item.getAsJsonObject("action").addProperty("type", "Open");
        item.addProperty("deep_link_url", "rzdemo://ad/1");
        Activity splash = splash();
        IndexActivity home = AppRun.next(splash, IndexActivity.class, 20000);
        SearchActivity search = searchWithFeedAd(home);
        search.findViewById(com.torrino.sjmdaly.R.id.sjm_image_ad).performClick();
        Intent[] link = new Intent[1];
        AppRun.until("deep link", () -> (link[0] = shadowOf(search).getNextStartedActivity()) != null, 20000);
        // The started intent's data must be the deep link set on the ad.
        assertEquals("rzdemo://ad/1", link[0].getDataString());
    }
}
