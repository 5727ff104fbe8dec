package com.ralviza.resource;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralviza.resource.activity.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the stand-in servers, launches the app from its launcher under
 * Robolectric, agrees to the privacy terms, runs until the home screen shows and saves a PNG of each screen
 * under target/screens. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppRun.standIns();
        Activity splash = AppRun.launch();
        AppRun.shot(splash, "1-splash-privacy");
        AppRun.clickInDialog(R.id.tv_ok);
        AppRun.until("splash ad", () -> ((ImageView) splash.findViewById(R.id.iv_ad)).getDrawable() != null
                && ((TextView) splash.findViewById(R.id.tv_jump)).getText().toString().startsWith("跳过 "), 20000);
        AppRun.shot(splash, "2-splash-ad");
        IndexActivity home = AppRun.next(splash, IndexActivity.class, 20000);
        AppRun.until("home channels", () -> AppRun.backend.calls.contains("/api/type_list_index/v2"), 20000);
        AppRun.shot(home, "3-home");
        assertTrue(home.getWindow().getDecorView().isShown());
    }
}
