// Stand-in for Umeng analytics (no served artifact, no analytics server here): records each call in the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    /**
     * Only AUTO is defined here; the real PageMode also offers MANUAL.
     */
    public enum PageMode { AUTO }

    public static void setPageCollectionMode(PageMode mode) {
        Log.i("MobclickAgent", "pageCollectionMode " + mode);
    }

    public static void onResume(Context context) {
        Log.i("MobclickAgent", "resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.i("MobclickAgent", "pause " + context.getClass().getName());
    }

    public static void onPageStart(String page) {
        Log.i("MobclickAgent", "pageStart " + page);
    }

    public static void onPageEnd(String page) {
        Log.i("MobclickAgent", "pageEnd " + page);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        Log.i("MobclickAgent", "event " + eventId + " " + map);
    }
}
