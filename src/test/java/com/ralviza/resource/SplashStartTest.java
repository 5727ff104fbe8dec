/*
 * Drives the app's start under Robolectric through the AppRun helper. Each test launches the
 * launcher activity, then either answers the privacy dialog or relies on agreedEarlier(). It then
 * waits for IndexActivity while the shared AppRun.backend records every API path it is asked. The
 * assertions read those recorded paths, the preferences held by AppInfoSPManager, and the views
 * and dialogs of the splash and home screens.
 */
package com.ralviza.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.ralviza.resource.activity.IndexActivity;
import com.ralviza.resource.activity.MovieDetailActivity;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.model.VideoRecord;
import com.ralviza.resource.model.VideoService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** The start job: launcher to the home screen against the stand-in backend, its retry and its splash ad. */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {
    @Before
    public void setUp() throws Exception {
        // AppRun.backend is one object for all tests, so its call list is emptied here; without
        // this, the contains and frequency checks below would also count requests from earlier
        // tests.
        AppRun.standIns();
        AppRun.backend.calls.clear();
    }

    @Test
    public void firstLaunchAgreedReachesHome() throws Exception {
        Activity splash = AppRun.launch();
        // No request may go out while the privacy dialog is still waiting for an answer.
        assertTrue(AppRun.backend.calls.isEmpty());
        AppRun.clickInDialog(R.id.tv_ok);
        assertTrue(AppInfoSPManager.getInstance().isAgreement());
        // The agreement is stored by the click itself, before any wait. Once home is up, the
        // device login must have left a user and a non-empty token in the preferences.
        IndexActivity home = AppRun.next(splash, IndexActivity.class, 20000);
        assertTrue(AppInfoSPManager.getInstance().isLoggedIn());
        assertFalse(AppInfoSPManager.getInstance().getAipToken().isEmpty());
        // The version check and the last-message request only follow the opening of home and may
        // still be in flight, hence a wait rather than a direct assertion.
        AppRun.until("upgrade check and reply message", () -> AppRun.backend.calls.contains("/api/version")
                && AppRun.backend.calls.contains("/api/user/message_last"), 20000);
        // The count is read from the TabWidget, which ShadowRealTabHost's note says Robolectric's
        // own TabHost shadow would leave without indicators.
        assertEquals(4, ((TabHost) home.findViewById(android.R.id.tabhost)).getTabWidget().getTabCount());
    }

    @Test
    public void lastWatchedBarAtHomeOpensThatMovie() throws Exception {
        AppRun.agreedEarlier();
        Activity splash = AppRun.launch();
        AppRun.next(splash, IndexActivity.class, 20000);
        // Clears every saved watch record, so the one saved next is the only candidate for the
        // last-watched bar.
        VideoService.getInstance().getDaoSession().getVideoRecordDao().deleteAll();
        // Position 90000 must show as 01:30 below, that is 90 seconds, so it is read as
        // milliseconds. The user id is the one the login just stored, because the record has to
        // belong to the current user.
        VideoService.getInstance().saveMovie(new VideoRecord(null, "101", "", "星河远航", "2026-12-17 10:00:00",
                AppInfoSPManager.getInstance().getUserId(), 90000, 1, "", 0));
        // A fresh IndexActivity is started after the save, because the home screen opened by the
        // launch came up before the record existed.
        Activity home = AppRun.start(new Intent(splash, IndexActivity.class));
        AppRun.until("last watched bar", () -> {
            TextView t = home.getWindow().getDecorView().findViewById(R.id.snackbar_text);
            return t != null && t.getText().toString().equals("上次观看到 星河远航 01:30");
        }, 10000);
        // The snackbar action must start MovieDetailActivity with the saved record's id "101" as
        // the videoId extra.
        home.getWindow().getDecorView().findViewById(R.id.snackbar_action).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("videoId"));
    }

    @Test
    public void refusingPrivacyClosesTheApp() throws Exception {
        Activity splash = AppRun.launch();
        AppRun.clickInDialog(R.id.tv_cancel);
        assertTrue(splash.isFinishing());
        assertFalse(AppInfoSPManager.getInstance().isAgreement());
    }

    @Test
    public void failingConfigShowsRetryThatRerunsOnlyConfig() throws Exception {
        AppRun.agreedEarlier();
        // Every request to this path gets a failure answer while it stays in the set. setUp clears
        // only the call list, so the finally block empties the set to keep later tests from
        // inheriting the failure.
        AppRun.backend.failing.add("/api/config/v2");
        try {
            Activity splash = AppRun.launch();
            AppRun.until("config call", () -> AppRun.backend.calls.contains("/api/config/v2"), 20000);
            AppRun.until("retry dialog", () -> {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(R.id.tv_ok) != null;
            }, 5000);
            // While config fails, the device login must not have been sent, so login only follows
            // a successful config.
            assertFalse(AppRun.backend.calls.contains("/api/user/login_device"));
            // The failure is lifted before the retry click, so the second config request succeeds.
            AppRun.backend.failing.clear();
            AppRun.clickInDialog(R.id.tv_ok);
            AppRun.next(splash, IndexActivity.class, 20000);
            // Exactly two config requests, the failed one and the retried one, show that the retry
            // sent config once more.
            assertEquals(2, Collections.frequency(AppRun.backend.calls, "/api/config/v2"));
        } finally {
            AppRun.backend.failing.clear();
        }
    }

    @Test
    public void splashImageAdCountsDownThenOpensHome() throws Exception {
        AppRun.agreedEarlier();
        Activity splash = AppRun.launch();
        TextView jump = splash.findViewById(R.id.tv_jump);
        // Reaching the count 3 shows an ad was loaded and its countdown started. Without any
        // click, the countdown alone must then bring up home and hide the skip label.
        AppRun.until("countdown", () -> jump.getText().toString().equals("跳过 3"), 20000);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.layout_ad).getVisibility());
        AppRun.next(splash, IndexActivity.class, 10000);
        assertEquals(View.GONE, jump.getVisibility());
    }

    @Test
    public void skippingTheSplashAdOpensHomeAtOnce() throws Exception {
        AppRun.agreedEarlier();
        Activity splash = AppRun.launch();
        TextView jump = splash.findViewById(R.id.tv_jump);
        AppRun.until("countdown", () -> jump.getText().toString().startsWith("跳过 "), 20000);
        jump.performClick();
        // The limit of 100, far below the 10000 allowed when the countdown runs out, shows that
        // the skip click opens home at once.
        AppRun.next(splash, IndexActivity.class, 100);
        assertTrue(splash.isFinishing());
    }
}
