/*
 * A singleton that runs startup in a fixed order: it sets up xUtils with the application,
 * registers lifecycle callbacks that pass each resumed activity to SjmDspActivityManager, applies
 * a saved server base URL if there is one, then posts app_id to the init endpoint. On a 200 answer
 * with data the token goes into SdkConfig and initialized becomes true; the caller's listener
 * receives every answer either way.
 */
package com.torrino.sjmdsp.core.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.torrino.sjmdsp.adCore.assist.SjmDspActivityManager;

import com.torrino.sjmdsp.core.config.SdkConfig;
import com.torrino.sjmdsp.core.config.SdkSharedPreferences;
import com.torrino.sjmdsp.net.task.NetConfig;
import com.torrino.sjmdsp.net.task.NetGeneralRequestTask;
import com.torrino.sjmdsp.net.task.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.x;

/**
 * Starts the DSP client: xUtils, the current-activity tracking the click actions use, the server
 * host from the settings, then the init request. Ads load only after the server has accepted the
 * init.
 */
public class DspInit {
    private static final DspInit INSTANCE = new DspInit();
    /**
     * False until a successful init answer; nothing here sets it back to false.
     */
    public boolean initialized;

    public static DspInit getInstance() {
        return INSTANCE;
    }

    /**
     * SdkConfig.init and SdkConfig.appId must be set first. The listener gets the init answer
     * after the token is stored.
     */
    public void init(Context context, final NetRequestTask.NetTaskListener listener) {
        // Any context may be passed; its application context is used, and the cast requires that
        // to be an Application.
        Application application = (Application) context.getApplicationContext();
        x.Ext.init(application);
        // Each init call registers another set of these callbacks.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Only resumes are passed on; the other lifecycle events are ignored.
                SjmDspActivityManager.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        String baseUrl = SdkSharedPreferences.getString(context, "base_url");
        // An empty or missing saved value keeps the current base URL; a saved one is applied
        // before the init request below is created.
        if (!TextUtils.isEmpty(baseUrl)) {
            NetConfig.setBaseUrl(baseUrl);
        }
        Map<String, String> params = new HashMap<>();
        params.put("app_id", SdkConfig.appId);
        new NetGeneralRequestTask(new NetRequestTask.NetTaskListener() {
            @Override
            public void onResult(int code, String msg, JSONObject dataSet, String tag) {
                // The token is saved before the listener runs. Any other code, or missing data,
                // leaves initialized unchanged, but the answer is still passed on.
                if (code == 200 && dataSet != null) {
                    SdkConfig.setToken(dataSet.optString("token"));
                    initialized = true;
                }
                if (listener != null) {
                    listener.onResult(code, msg, dataSet, tag);
                }
            }
        }).requestPost(NetConfig.INIT_URL).execute(params);
    }
}
