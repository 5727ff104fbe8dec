package com.ralviza.resource.widget;

import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * A PtrHandler base class that decides whether a pull-to-refresh gesture may start and leaves the
 * refresh action to subclasses. checkCanDoRefresh passes an offset of 0 through canDoRefresh into
 * canChildScrollUp, whose result becomes the answer.
 */
public abstract class PtrAppLayoutHandler implements PtrHandler {

    public static boolean canDoRefresh(PtrFrameLayout frame, View content, View header, int offset) {
        return canChildScrollUp(content, offset);
    }

    /**
     * On API 14 and later, it returns true only when the view cannot scroll further toward its top
     * and offset is not negative. Below API 14, list views return true when they are scrolled past
     * their first item or top padding, and other views return true when offset is negative and
     * scrollY is positive.
     */
    public static boolean canChildScrollUp(View view, int offset) {

        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                return offset < 0 && view.getScrollY() > 0;
            }
        } else {
            // canScrollVertically(-1) checks upward scrolling. When called from checkCanDoRefresh,
            // offset is 0, so the offset condition always holds.
            return !view.canScrollVertically(-1) && offset >= 0;
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return canDoRefresh(frame, content, header, 0);
    }

}
