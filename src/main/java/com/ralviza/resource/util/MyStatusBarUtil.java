/*
 * Offsets a view by the status bar height through its top margin or its top padding. It then marks
 * the view under the given tag key, so a repeat call adds nothing.
 */
package com.ralviza.resource.util;

import android.view.View;
import android.view.ViewGroup;

import com.ralviza.resource.App;

public class MyStatusBarUtil {
    public static void setStatusBarMargin(int idRes, View view) {
        Object object = view.getTag(idRes);
        // The tag under idRes must be null or a Boolean. Example: a top margin of 8 with a
        // 24-pixel status bar becomes 32, and a second call stops here, leaving 32.
        if(object != null  && (boolean)object) {
            return;
        }

        // The layout params must be MarginLayoutParams, or this cast throws.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.setMargins(lp.leftMargin,lp.topMargin + AppUtil.getStatusBarHeight(App.getContext()),lp.rightMargin,lp.bottomMargin);
        view.setTag(idRes, true);
    }

    public static void setStatusBarPadding(int idRes, View view) {
        Object object = view.getTag(idRes);
        if(object != null  && (boolean)object) {
            return;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + AppUtil.getStatusBarHeight(App.getContext()), view.getPaddingRight(), view.getPaddingBottom());
        view.setTag(idRes, true);
    }
}
