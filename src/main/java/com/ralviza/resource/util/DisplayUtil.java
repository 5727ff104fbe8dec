/*
 * Screen measurement helpers. dip2px, dp2px, dp and dpToPx all return dp times display density
 * plus 0.5, truncated, so 16dp at density 3 gives 48px.
 */
package com.ralviza.resource.util;

import android.content.Context;

public class DisplayUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Uses the same lookup as AppUtil, so the result is 0 when the platform dimension is missing.
     */
    public static int getStatusBarHeight(Context context) {
        return AppUtil.getStatusBarHeight(context);
    }
}
