/*
 * A ViewPager whose swipe paging can be turned off, and is off by default. While it is disabled,
 * both touch hooks return false, so the pager neither intercepts nor consumes gestures and they go
 * to its children and parents.
 */
package com.ralviza.resource.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {

    /**
     * Starts false, so swiping does nothing until setScrollable(true) is called.
     */
    private boolean isScrollable = false;

    public boolean isScrollable() {
        return isScrollable;
    }

    public void setScrollable(boolean scrollable) {
        isScrollable = scrollable;
    }

    public MyViewPager(@NonNull Context context) {
        super(context);
    }

    public MyViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false lets child views keep every gesture.
        if (!isScrollable) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without consuming the event, the pager never starts a drag.
        if (!isScrollable) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
