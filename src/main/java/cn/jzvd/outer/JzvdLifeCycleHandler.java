/*
 * Tracks the most recently started activity and whether the app is in the background, by counting
 * activities that have started but not yet stopped. init must be called once with the Application,
 * which creates the single instance and registers it for lifecycle callbacks; until then
 * getInstance returns null. The start and stop callbacks update a shared static weak reference to
 * the top activity and a per-instance counter, and isAppBackground reads the flag derived from
 * that counter.
 */
package cn.jzvd.outer;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * 记录最近启动的Activity，并统计App是否处于后台
 */
public class JzvdLifeCycleHandler implements Application.ActivityLifecycleCallbacks {

    private final static String TAG = JzvdLifeCycleHandler.class.getSimpleName();

    private static WeakReference<Activity> sTopActivity;

    private static JzvdLifeCycleHandler instance;

    private int numRunningActivities = 0;

    private boolean isBackground = true;

    /**
     * Unregistering first keeps this object from appearing twice in the application's callback
     * list.
     */
    private JzvdLifeCycleHandler(@NonNull Application application) {
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    public static JzvdLifeCycleHandler getInstance() {
        return instance;
    }

    /**
     * Returns null when no activity is tracked or when the tracked activity has already been
     * garbage collected.
     */
    public static Activity getTopActivity() {
        WeakReference<Activity> topActivity = sTopActivity;
        return topActivity == null ? null : topActivity.get();
    }

    public static void init(Application application) {
        if (instance == null) {
            instance = new JzvdLifeCycleHandler(application);
        }

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Each start replaces the reference, so the last activity started becomes the top one, and
        // the weak reference does not keep it alive.
        sTopActivity = new WeakReference<>(activity);
        numRunningActivities++;
        if (numRunningActivities >= 1) {
            isBackground = false;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {


    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Clears only if the stopped activity is still the tracked one, e.g. start A, start B,
        // stop A leaves B as the top activity.
        if (activity == getTopActivity()) { 
            sTopActivity = null;
        }
        numRunningActivities--;

        // Reaches zero only once every started activity has stopped, e.g. two starts followed by
        // two stops.
        if (numRunningActivities == 0) {
            isBackground = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Stays true until the first activity starts, because the flag begins as true.
     */
    public boolean isAppBackground() {

        return isBackground;
    }




}
