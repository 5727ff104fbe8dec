/*
 * A pager adapter that makes a carousel appear endless: with more than one real page it reports
 * Integer.MAX_VALUE pages and maps each pager position to a real index with modulo. The
 * RollPagerView argument is not stored.
 */
package com.ralviza.resource.widget.rollpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * 无限循环的轮播Adapter：页数取极大值，位置对真实条数取模
 */
public abstract class LoopPagerAdapter extends PagerAdapter {

    public LoopPagerAdapter(RollPagerView viewPager) {
    }

    public abstract View getView(ViewGroup container, int position);

    public abstract int getRealCount();

    @Override
    public int getCount() {
        // With 0 or 1 real pages the real count is returned, so a single page cannot be swiped to
        // copies of itself.
        return getRealCount() <= 1 ? getRealCount() : Integer.MAX_VALUE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Position 7 with 3 real pages asks getView for index 1. getView must return a view with
        // no parent, since it is added to the container directly.
        View view = getView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
