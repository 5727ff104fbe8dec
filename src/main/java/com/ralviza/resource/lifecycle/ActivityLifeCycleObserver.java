/*
 * Checks for a proxy or VPN each time the app comes back to the front, and blocks the app with a
 * dialog if one is found. The check is skipped while the splash screen is on top. The dialog has
 * no way out except an OK button, and OK ends the process. It extends the lifecycle adapter, so
 * only the front, background and main-destroyed hooks are overridden. It reads the current screen
 * from AppLifecycleHandler's static top-activity reference, so nothing is shown until that handler
 * has seen an activity start.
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

public class ActivityLifeCycleObserver extends AppLifecycleHandler.IObserver.Adapter {
    /**
     * The top activity must be a FragmentActivity, because the dialog is attached through its
     * support fragment manager; any other activity, or none, means nothing is shown.
     */
    private void showVpnWarningDialog(){

        Activity activity = AppLifecycleHandler.getTopActivity();
        if (activity == null){
            return;
        }
        if (activity instanceof FragmentActivity){
            final WeakReference<Activity> activityRef = new WeakReference<>(activity);

            final FragmentManager fm = ((FragmentActivity)activity).getSupportFragmentManager();
            // The dialog is not cancelable and hides its cancel button, so the OK button is the
            // only way to close it.
            final RetryDialogFragment dialog = (RetryDialogFragment) RetryDialogFragment.createBuilder(activityRef.get(), fm)
                    .setCancelable(false)
                    .setTitle("")
                    .setShowCancelButton(Boolean.FALSE)
                    .setMessage("请关闭VPN或代理，再重新打开使用本APP")
                    .show();

            // The listener is set after show(), on the fragment that show() returned; OK dismisses
            // the dialog and then kills this app's own process by its pid.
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

    }

    @Override
    public void onFront() {

        // A null top activity does not stop the proxy check below, but showVpnWarningDialog then
        // returns without showing anything.
        Activity activity = AppLifecycleHandler.getTopActivity();
        if (activity != null){
            // The splash screen is recognised by comparing simple class names, so any activity
            // class with the same simple name is skipped too.
            if (TextUtils.equals(activity.getClass().getSimpleName(),SplashActivity.class.getSimpleName())){
                return;
            }
        }
        if (WifiUtil.isProxyEnabled(App.getContext()) || WifiUtil.isVpnConnected()) {
            showVpnWarningDialog();

        }
    }
    @Override
    public void onMainActivityDestroyed() {
    }

}
