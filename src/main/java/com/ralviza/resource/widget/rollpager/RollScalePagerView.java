/*
 * A carousel that shows slices of the neighbouring pages by padding the pager 24dp on each side
 * without clipping, and that shrinks each page by its distance from the centre.
 */
package com.ralviza.resource.widget.rollpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * 两侧露出相邻页并缩小显示的轮播
 */
public class RollScalePagerView extends RollPagerView {
    private static final float MIN_SCALE = 0.9f;

    public RollScalePagerView(Context context) {
        this(context, null);
    }

    public RollScalePagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int side = (int) (getResources().getDisplayMetrics().density * 24);
        pager.setPadding(side, 0, side, 0);
        pager.setClipToPadding(false);
        pager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                float offset = (float) page.getLeft() - pager.getScrollX() - pager.getPaddingLeft();
                // The distance comes from the page's left edge, not the transformer's argument,
                // and is divided by the content width and capped at 1; the scale runs from 1 at
                // the centre to 0.9 a full page away, so half a page off gives 0.95.
                float pos = Math.min(1f, Math.abs(offset / (pager.getWidth() - pager.getPaddingLeft() - pager.getPaddingRight())));
                float scale = 1 - (1 - MIN_SCALE) * pos;
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        });
    }
}
