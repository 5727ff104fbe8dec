package com.ralviza.resource;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.manager.InitManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.BackendServer;
import standin.DspServer;

/**
 * Runs the app as Android does under Robolectric: the stand-in servers on 127.0.0.1, the app's own settings
 * pointed at them, the launcher activity, the activities it starts, and the main looper turning meanwhile.
 */
public final class AppRun {
    public static BackendServer backend;
    public static DspServer dsp;

    private AppRun() {
    }

    /** Starts the stand-in servers once per JVM and points the app's API, mirror and ad-server settings at them. */
    public static void standIns() throws Exception {
        if (backend == null) {
            backend = BackendServer.start();
            dsp = DspServer.start();
        }
        Context c = RuntimeEnvironment.getApplication();
        AppInfoSPManager.getInstance().initPrefs(); // the singleton outlives a test's application; bind it to this one
        // a click's re-enable message dies with the last test's looper; a new process starts with clicks enabled
        java.lang.reflect.Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        c.getSharedPreferences("default_preferences", Context.MODE_PRIVATE).edit()
                .putString("apiUrl", backend.baseUrl())
                .putString("baseUrl", backend.baseUrl() + "baseurl.txt").commit();
        c.getSharedPreferences("HZ_sjm_DSP_Config", Context.MODE_PRIVATE).edit()
                .putString("base_url", dsp.baseUrl()).commit();
    }

    /** A later launch: the terms were agreed before, so the app has run its init as App.onCreate then does. */
    public static void agreedEarlier() {
        AppInfoSPManager.getInstance().setAgreed();
        InitManager.INSTANCE.init(App.getInstance());
    }

    /** Turns the main looper (its clock too) until the condition holds; background threads run meanwhile. */
    public static void until(String what, BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the launcher intent of this package opens, created, started and resumed. */
    public static Activity launch() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        Intent intent = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        return controller.get();
    }

    /** Waits until {@code from} starts an activity of class {@code cls}, then brings that activity up. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> cls, long timeoutMs) throws Exception {
        Intent[] found = new Intent[1];
        until("start of " + cls.getSimpleName(), () -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            return found[0] != null;
        }, timeoutMs);
        return (T) start(found[0]);
    }

    /** Clicks the view with this id in the showing dialog, of those shown last, that has it. */
    public static void clickInDialog(int id) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.findViewById(id) != null) {
                d.findViewById(id).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no dialog shown with that view");
    }

    /** The row view at pos of a list, laid out if the window has not done it yet. */
    public static View item(View list, int pos) {
        RecyclerView rv = (RecyclerView) list;
        if (rv.getChildCount() <= pos) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        }
        return rv.getChildAt(pos);
    }

    /** Draws the activity's window and its showing dialogs into target/screens/NAME.png (with native graphics on). */
    public static void shot(Activity a, String name) throws Exception {
        View v = a.getWindow().getDecorView();
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        Bitmap b = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        v.draw(canvas);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (!d.isShowing() || d.getOwnerActivity() != a) continue;
            View w = d.getWindow().getDecorView();
            w.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            w.layout(0, 0, w.getMeasuredWidth(), w.getMeasuredHeight());
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((1080 - w.getMeasuredWidth()) / 2f, (1920 - w.getMeasuredHeight()) / 2f);
            w.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
