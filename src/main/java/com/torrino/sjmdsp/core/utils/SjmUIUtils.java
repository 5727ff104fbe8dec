/*
 * Reports window and real screen sizes in pixels and converts pixels to dp, rounding to the
 * nearest whole dp.
 */
package com.torrino.sjmdsp.core.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class SjmUIUtils {

    /**
     * Size of the app window in px.
     */
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Size of the whole screen in px, system bars included.
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics fills in the full physical display, while the getters above read the
        // resources' display metrics.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int px2dp(Context context, float px) {
        // Adding 0.5 before the int cast rounds to nearest. At density 2.75, 300 px is 109.09 +
        // 0.5, giving 109 dp, and 302 px is 109.82 + 0.5, giving 110 dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        return px2dp(context, px);
    }
}
