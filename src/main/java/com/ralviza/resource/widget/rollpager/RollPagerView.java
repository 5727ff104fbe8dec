/*
 * A carousel container that holds a ViewPager and an optional dot hint pinned to its bottom.
 * setAdapter starts a looping adapter near the middle of its huge page range so both directions
 * can be swiped, and the page-change listener keeps the dots on position modulo the real count.
 * startPlayDelay posts playTask, which advances one page and posts itself again; each touch
 * cancels the pending advance, and a lift or cancel posts it anew.
 */
package com.ralviza.resource.widget.rollpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralviza.resource.R;

import java.lang.reflect.Field;

/**
 * 自动轮播的ViewPager + 底部指示点；手指按下时暂停，抬起后继续
 */
public class RollPagerView extends RelativeLayout {
    protected final ViewPager pager;
    private IconExploreHintView hintView;
    private int playDelay;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = pager.getAdapter();
            // With at most one page the advance is skipped, but the task is still rescheduled, so
            // play goes on once the adapter holds more pages.
            if (adapter != null && adapter.getCount() > 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
            postDelayed(this, playDelay);
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The guard avoids a modulo by zero when the adapter is empty or missing.
                if (hintView != null && realCount() > 0) {
                    hintView.setCurrent(position % realCount());
                }
            }
        });
    }

    public void setDefaultHintView() {
        setHintView(new IconExploreHintView(getContext(), R.drawable.dot_s, R.drawable.dot_uns));
    }

    public void setHintView(IconExploreHintView view) {
        if (hintView != null) {
            removeView(hintView);
        }
        hintView = view;
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = (int) (getResources().getDisplayMetrics().density * 8);
        addView(hintView, lp);
        // Sizes the dots to the current adapter; with no adapter yet the count is 0, and
        // setAdapter rebuilds them later.
        hintView.initView(realCount());
    }

    public void setAdapter(PagerAdapter adapter) {
        pager.setAdapter(adapter);
        int count = realCount();
        if (count > 1) {
            int middle = Integer.MAX_VALUE / 2;
            // Starts on a multiple of count, so the first page shown is real index 0: with count
            // 4, middle 1073741823 has remainder 3, giving 1073741820.
            pager.setCurrentItem(middle - middle % count, false);
        }
        if (hintView != null) {
            hintView.initView(count);
        }
    }

    /**
     * 每隔 delay 毫秒自动翻到下一页
     */
    public void startPlayDelay(int delay) {
        playDelay = delay;
        // Clears any earlier post so that repeated calls don't run two timers at once.
        removeCallbacks(playTask);
        postDelayed(playTask, playDelay);
    }

    /**
     * 翻页动画时长（毫秒）
     */
    public void setAnimationDurtion(final int duration) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            // Swaps ViewPager's private scroller through reflection so every page scroll uses the
            // given duration in place of the requested one; if the field cannot be set, the
            // exception is printed and the default scroller stays.
            field.set(pager, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only after autoplay has started. Every event, DOWN and MOVE included, removes the
        // pending task, so the carousel cannot flip under a finger.
        if (playDelay > 0) {
            removeCallbacks(playTask);
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                postDelayed(playTask, playDelay);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private int realCount() {
        PagerAdapter adapter = pager.getAdapter();
        if (adapter instanceof LoopPagerAdapter) {
            return ((LoopPagerAdapter) adapter).getRealCount();
        }
        // Other adapters count as they report; no adapter counts as 0.
        return adapter == null ? 0 : adapter.getCount();
    }
}
