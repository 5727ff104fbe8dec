/*
 * Tracks whether the app is visible by counting started activities, and passes each activity
 * lifecycle callback on to a list of observers. After init registers the singleton with the
 * Application, the system drives it. onActivityStarted records the top activity and, on the first
 * start, fires onAppShown and onFront. onActivityStopped clears the top activity and, when the
 * count falls to zero, fires onAppHidden and onBackground. Other classes read the static
 * top-activity reference and the inBackground flag. getInstance returns null until init has run.
 */
package com.ralviza.resource.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralviza.resource.activity.IndexActivity;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * App生命周期管理：
 * 提供ActivityLifecycle回调给Application，判断当前App前后台，并通知观察者
 */
public class AppLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = AppLifecycleHandler.class.getSimpleName();

    private static AppLifecycleHandler instance = null;
    /**
     * Held weakly so the handler never keeps a finished activity alive; getTopActivity returns
     * null once this is cleared or the activity is collected.
     */
    private static WeakReference<Activity> topActivity;

    /**
     * Number of activities between start and stop, where zero means none is visible. Example: A
     * starts (1), B starts (2), A stops (1), and the app stays in front.
     */
    private int startedCount = 0;
    /**
     * Starts true, so the first activity start counts as coming to the front.
     */
    private boolean inBackground = true;
    private final LinkedList<IObserver> observers;

    /**
     * Compared with the class name of each destroyed activity to detect the main screen going
     * away.
     */
    private String mainActivityName = IndexActivity.class.getName();
    private Application application;
    public static AppLifecycleHandler getInstance() {
        return instance;
    }

    public static Activity getTopActivity(){
        return topActivity == null ? null : topActivity.get();
    }

    public interface IObserver {

        void onActivityCreated(Activity activity, Bundle savedInstanceState);

        void onActivityDestroyed(Activity activity);

        void onPause(Activity activity);

        void onResume(Activity activity);

        void onActivityStarted(Activity activity);

        void onActivityStopped(Activity activity);

        void onFront();

        void onBackground();

        void onMainActivityDestroyed();

        void onAppShown();

        void onAppHidden();

        /**
         * An empty implementation of every callback, so observers override only the ones they
         * need.
         */
        class Adapter implements IObserver {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onPause(Activity activity) {
            }

            @Override
            public void onResume(Activity activity) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onFront() {
            }

            @Override
            public void onBackground() {
            }

            @Override
            public void onMainActivityDestroyed() {
            }

            @Override
            public void onAppShown() {
            }

            @Override
            public void onAppHidden() {
            }
        }
    }

    /**
     * Later calls are ignored, so the Application passed first is the one that stays registered.
     */
    public static void init(Application application) {
        if (instance == null){
            instance = new AppLifecycleHandler(application);
        }
    }

    private AppLifecycleHandler(@NonNull Application application) {
        this.application = application;
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
        observers = new LinkedList<>();
    }

    /**
     * Manual trigger: tells observers the app is in the background only when no activity is
     * started; it does not change inBackground.
     */
    public void notifyBackground() {
        if (startedCount == 0) {
            for (IObserver observer : observers) {
                observer.onBackground();
            }
        }
    }

    /**
     * Manual trigger: fires onFront only while the app is marked as in background and no activity
     * is started, then clears the flag, so a repeated call does nothing until a stop sets it
     * again.
     */
    public void notifyFront() {
        if (inBackground && startedCount == 0) {
            inBackground = false;
            for (IObserver observer : observers) {
                observer.onFront();
            }
        }
    }

    public boolean isInBackground() {
        return inBackground;
    }

    /**
     * An observer equal to one already in the list is ignored, so each receives one call per
     * event.
     */
    public void addObserver(IObserver observer) {
        if (observers != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(IObserver observer) {
        if (observers != null) {
            observers.remove(observer);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (IObserver observer : observers) {
            observer.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The most recently started activity becomes the top one, replacing any earlier reference.
        topActivity = new WeakReference<>(activity);
        for (IObserver observer : observers) {
            observer.onActivityStarted(activity);
        }
        // Observers get onActivityStarted before the count changes, so on the first start
        // isInBackground still reads true inside that callback.
        startedCount++;
        if (startedCount == 1) {
            inBackground = false;
            // Each observer gets onAppShown and then onFront before the next observer is called.
            for (IObserver observer : observers) {
                observer.onAppShown();
                observer.onFront();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (IObserver observer : observers) {
            observer.onResume(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (IObserver observer : observers) {
            observer.onPause(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The reference is cleared only if the stopping activity is still the top one. When B has
        // started over A, A's later stop leaves B as the top.
        if (activity == getTopActivity()){
            topActivity = null;
        }
        for (IObserver observer : observers) {
            observer.onActivityStopped(activity);
        }
        // The count is not clamped; only an exact drop to zero marks the app as hidden and
        // notifies observers.
        startedCount--;
        if (startedCount == 0) {
            inBackground = true;
            for (IObserver observer : observers) {
                observer.onAppHidden();
                observer.onBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (IObserver observer : observers) {
            observer.onActivityDestroyed(activity);
        }
        // 通知主页销毁
        if (TextUtils.equals(activity.getComponentName().getClassName(), mainActivityName)) {
            // This runs only when the destroyed activity's component class name equals
            // mainActivityName, and only after every observer has already had onActivityDestroyed.
            for (IObserver observer : observers) {
                observer.onMainActivityDestroyed();
            }
        }
    }

}
