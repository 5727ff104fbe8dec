/*
 * Keeps a list of live activities by listening to application lifecycle callbacks, adding each
 * activity when it is created and removing it when it is destroyed. init must be called with the
 * Application before getInstance returns anything but null, and later init calls are ignored. Adds
 * and removals are guarded by a lock on the class.
 */
package com.ralviza.resource.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;

public class ActivityManager implements Application.ActivityLifecycleCallbacks {

    private static ActivityManager instance;

    private List<Activity> activities;

    private ActivityManager() {
    }

    private ActivityManager(Application application) {
        // Unregistering first keeps the same callbacks object from being registered twice on this
        // application.
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    public static void init(Application application) {
        if (instance == null) {
            instance = new ActivityManager(application);
        }
    }

    public static ActivityManager getInstance() {
        return instance;
    }

    /**
     * Creates the list lazily on first use. This method takes no lock itself; the callbacks that
     * change the list do so under the class lock.
     */
    public List<Activity> getActivities() {
        if (activities == null) {
            activities = new LinkedList<>();
        }
        return activities;
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        MyLog.log("TEST----onCreated Activity:" + activity.getClass().getName());
        synchronized (ActivityManager.class) {
            List<Activity> activities = getActivities();
            if (!activities.contains(activity)) {
                activities.add(activity);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        MyLog.log("TEST----onDestory Activity:" + activity.getClass().getName());
        // If the list was never created, no activity was ever recorded, so there is nothing to
        // remove.
        if (activities == null) return;
        synchronized (ActivityManager.class) {
            if (activities.contains(activity)) {
                activities.remove(activity);
            }
        }
    }


}
