/*
 * Runs the same foreground proxy/VPN check as ActivityLifeCycleObserver, and also passes front and
 * background events on to its own list of simpler listeners. It is itself an AppLifecycleHandler
 * observer. Events flow from the handler into onFront and onBackground here, then out to each
 * registered IObserver in the order it was added. getInstance lazily creates one shared instance.
 * The public constructor still allows separate instances, each with its own list.
 */
package com.ralviza.resource.lifecycle;

import android.app.Activity;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ralviza.resource.App;
import com.ralviza.resource.activity.SplashActivity;
import com.ralviza.resource.fragment.dialog.RetryDialogFragment;
import com.ralviza.resource.util.WifiUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AppLifeObserver extends AppLifecycleHandler.IObserver.Adapter {

    /**
     * Listeners in registration order; addObserver keeps out entries that are equal by equals(),
     * so each listener is called at most once per event.
     */
    private List<IObserver> observers;


    public interface IObserver{
        void onFront();

        void onBackground();
    }

    private static AppLifeObserver instance;
    /**
     * Synchronized so that concurrent first calls create only one shared instance.
     */
    public static synchronized AppLifeObserver getInstance(){
        if (instance == null){
            instance = new AppLifeObserver();
        }
        return instance;
    }

    public AppLifeObserver(){
        observers = new ArrayList<>();
    }

    public void addObserver(IObserver observer){
        if (!observers.contains(observer)){
            observers.add(observer);
        }
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    public void removeObserver(IObserver observer){
        if (observers.contains(observer)){
            observers.remove(observer);
        }
    }

    /**
     * Same dialog flow as in ActivityLifeCycleObserver: nothing happens without a FragmentActivity
     * on top, and the only button kills the process.
     */
    private void showVpnWarningDialog(){
        Activity activity = AppLifecycleHandler.getTopActivity();
        if (activity == null){
            return;
        }
        if (activity instanceof FragmentActivity){
            final WeakReference<Activity> activityRef = new WeakReference<>(activity);
            final FragmentManager fm = ((FragmentActivity)activity).getSupportFragmentManager();
            final RetryDialogFragment dialog = (RetryDialogFragment) RetryDialogFragment.createBuilder(activityRef.get(), fm)
                    .setCancelable(false)
                    .setTitle("")
                    .setShowCancelButton(Boolean.FALSE)
                    .setMessage("请关闭VPN或代理，再重新打开使用本APP")
                    .show();
            dialog.setOkOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    int id = Process.myPid();
                    Process.killProcess(id);
                }
            });
        }

    }

    @Override
    public void onBackground() {
        // Background events are passed on without any check, unlike front events.
        for (IObserver observer:observers){
            observer.onBackground();
        }
    }

    @Override
    public void onFront() {

        // When the splash screen is on top the method returns before the loop, so listeners miss
        // that front event entirely.
        Activity activity = AppLifecycleHandler.getTopActivity();
        if (activity != null){
            if (TextUtils.equals(activity.getClass().getSimpleName(),SplashActivity.class.getSimpleName())){
                return;
            }
        }
        // The dialog is shown but not waited on; listeners below are notified right away even when
        // the warning appears.
        if (WifiUtil.isProxyEnabled(App.getContext()) || WifiUtil.isVpnConnected()){
            showVpnWarningDialog();

        }


        for (IObserver observer:observers){
            observer.onFront();
        }
    }

    @Override
    public void onMainActivityDestroyed() {

    }
}
