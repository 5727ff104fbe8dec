/*
 * Wraps one private SharedPreferences file for the SDK. The singleton keeps the context from its
 * first getInstance call and opens the file on first use. The static getString and saveString
 * helpers route through it. It also keeps a JSON array of MD5 hashes of report URLs under
 * "report_url"; isReported searches that array and saveReportUrl appends to it.
 */
package com.torrino.sjmdsp.core.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.torrino.sjmdsp.core.init.DspInit;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

import org.xutils.common.util.MD5;

public class SdkSharedPreferences {

    private static SdkSharedPreferences instance;
    Context context;
    private static final String PREFS_NAME = "HZ_sjm_DSP_Config";
    private SharedPreferences preferences;

    private SdkSharedPreferences(Context context) {
        this.context = context;
    }

    /**
     * Opens the file once and caches it. With a null context or a failed open it returns null, and
     * the next call tries again.
     */
    private SharedPreferences getPreferences(Context context) {
        if (preferences == null && context != null) {
            try {
                preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            } catch (Exception e) {
            }
        }
        return preferences;
    }


    public static String getString(Context context, String key) {
        return SdkSharedPreferences.getInstance(context).readString(key);
    }


    public static void saveString(Context context, String key, String value) {
        SdkSharedPreferences.getInstance(context).putString(key, value);
    }

    /**
     * Once the instance exists, later calls ignore their context argument; creation is locked on
     * DspInit.class.
     */
    public static SdkSharedPreferences getInstance(Context context) {
        if (instance == null) {
            synchronized (DspInit.class) {
                if (instance == null) {
                    instance = new SdkSharedPreferences(context);
                }
            }
        }
        return instance;
    }


    /**
     * Returns "" for a missing key, or null when the preferences could not be opened, because the
     * resulting NullPointerException is caught.
     */
    public String readString(String key) {
        SharedPreferences preferences = getPreferences(context);
        try {
            return preferences.getString(key, "");
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * Matches by substring of the stored JSON text, so the hash is found wherever it sits in the
     * array. A null value makes the log line throw, which lands in the catch and yields false.
     */
    public boolean isReported(String url) {
        try {
            String md5 = MD5.md5(url);
            String value = readString("report_url");
            Log.d("test", "saveReportUrl.value111=" + value.contains(md5));
            return !TextUtils.isEmpty(value) && value.contains(md5);
        } catch (Throwable th) {
            Log.d("test", "saveReportUrl.value333=" + th.getMessage());
        }
        return false;
    }

    /**
     * With nothing stored, the value becomes ["<hash>"]; with ["a"] stored, it becomes
     * ["a","<hash>"]. Nothing here removes entries.
     */
    public void saveReportUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            String url_md5 = MD5.md5(url);
            String[] arr = {url_md5};
            String value = readString("report_url");
            JSONArray jsonArray;
            if (TextUtils.isEmpty(value)) {
                List<String> list = Arrays.asList(arr);
                jsonArray = new JSONArray(list);
            } else {
                jsonArray = new JSONArray(value);
                jsonArray.put(jsonArray.length(), url_md5);
            }
            Log.d("test", "saveReportUrl.value=" + jsonArray.toString());
            putString("report_url", jsonArray.toString());
        } catch (Throwable th) {
            Log.d("test", "saveReportUrl.throwable=" + th.getMessage());
        }
    }

    /**
     * commit() writes synchronously, and a null value is stored as "".
     */
    public void putString(String key, String value) {
        if (key != null) {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value != null ? value : "");
            editor.commit();
        }
    }

}
