/*
 * Static helpers shared by the ad proxies: a lazily built thread pool, a main-process check before
 * core SDK initialization, and per-platform initializers. Each platform method scans the
 * configured platform list and runs the matching initializer for every entry whose "platform"
 * value equals its name. Bad entries are skipped so that the rest of the list still runs.
 */
package com.torrino.sjmsdk.adapter;

import android.content.Context;
import android.util.Log;

import com.torrino.sjmsdk.SjmSdk;
import com.torrino.sjmsdk.adSdk.ks.KsPlatformInitializer;
import com.torrino.sjmsdk.adSdk.sig.SigPlatformInitializer;
import com.torrino.sjmsdk.adSdk.yky.YkyPlatformInitializer;
import com.torrino.sjmsdk.core.ProcessUtils;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;
import com.torrino.sjmsdk.core.oaidhelper.OaidHelper;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlatformSdkManager {
    private static Executor threadPool;

    /**
     * Built on first call with 60 core threads, up to 80 threads, a 10 second idle timeout and a
     * queue of 80. Extra threads start only once the queue is full, so 60 running plus 80 queued
     * plus 20 extra allows 160 tasks. The 161st is rejected by the default handler with
     * RejectedExecutionException.
     */
    public static Executor getExecutor() {
        if (threadPool == null) {
            int NUMBER_OF_CORES = 80;
            threadPool = new ThreadPoolExecutor(NUMBER_OF_CORES - 20, NUMBER_OF_CORES,
                    10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(NUMBER_OF_CORES));

        }
        return threadPool;
    }

    /**
     * Runs KsPlatformInitializer for each "ks" entry. A null list does nothing, and an entry that
     * is not an object or lacks "platform" throws inside the try, so it is skipped and the loop
     * continues.
     */
    public static void initKsPlatforms(Context context) {
        JSONArray platforms = SjmSdkConfig.instance().getPlatforms();
        if (platforms == null) {
            return;
        }
        for (int i = 0; i < platforms.length(); i++) {
            try {
                JSONObject jsonObject = platforms.getJSONObject(i);
                if ("ks".equals(jsonObject.getString("platform"))) {
                    new KsPlatformInitializer(context, jsonObject).init();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same as initSdk with no extra parameters.
     */
    public static void init(Context context, String appId, SjmSdk.SjmSdkInitListener sjmSdkInitListener) {
        initSdk(context, appId, null, sjmSdkInitListener);
    }

    /**
     * Compares this process's name with the application's main process name. Any other process,
     * such as a separate service process, only logs a warning and returns.
     */
    public static void initSdk(Context context, String appId, String[] extraParams, SjmSdk.SjmSdkInitListener sjmSdkInitListener) {
        String processName = ProcessUtils.getProcessName(context);
        String mainProcessName = context.getApplicationInfo().processName;
        // Only initialize in the main process
        if (!processName.equals(mainProcessName)) {
            String tag = "SjmSdkApi";
            StringBuilder sb = new StringBuilder();
            sb.append("ignore init on process: ");
            sb.append(processName);
            Log.w(tag, sb.toString());
            return;
        }
        try {
            // OAID setup errors are swallowed so that core SDK initialization still runs.
            OaidHelper.init(context);
        } catch (Throwable ignored) {
        }
        com.torrino.sjmsdk.core.SdkInitManager.getInstance().init(context, appId, extraParams, sjmSdkInitListener);
    }

    /**
     * Same scan as initKsPlatforms, running SigPlatformInitializer for each "sig" entry.
     */
    public static void initSigPlatforms(Context context) {
        JSONArray platforms = SjmSdkConfig.instance().getPlatforms();
        if (platforms == null) {
            return;
        }
        for (int i = 0; i < platforms.length(); i++) {
            try {
                JSONObject jsonObject = platforms.getJSONObject(i);
                if ("sig".equals(jsonObject.getString("platform"))) {
                    new SigPlatformInitializer(context, jsonObject).init();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same scan, running YkyPlatformInitializer for each "yky" entry.
     */
    public static void initYkyPlatforms(Context context) {
        JSONArray platforms = SjmSdkConfig.instance().getPlatforms();
        if (platforms == null) {
            return;
        }
        for (int i = 0; i < platforms.length(); i++) {
            try {
                JSONObject jsonObject = platforms.getJSONObject(i);
                if ("yky".equals(jsonObject.getString("platform"))) {
                    new YkyPlatformInitializer(context, jsonObject).init();
                }
            } catch (Exception e) {
            }
        }
    }

}
