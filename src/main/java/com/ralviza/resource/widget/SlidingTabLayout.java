/*
 * A horizontally scrolling row of text tabs tied to a ViewPager. setViewPager builds one TextView
 * per title and registers a page-change listener; tab clicks move the pager, and every page
 * selection, whether from a click or a swipe, goes through updateTabSelection, which restyles the
 * tabs, scrolls the chosen one to the centre and records currentTab for onDraw to paint the
 * underline. The listener is removed on detach and added again on attach. setViewPager must run
 * before defaultTabSelection or setCurrentTab, which read viewPager directly.
 */
package com.ralviza.resource.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * 与ViewPager联动的可滑动标题栏：点击标题切页，翻页时选中标题加粗变色并画下划线
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    /**
     * Index read by onDraw to place the underline; if it points past the last tab, nothing is
     * drawn.
     */
    private int currentTab;
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateTabSelection(position);
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        indicatorPaint.setColor(0xFF3784DD);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager vp) {
        // Titles come from the adapter's getPageTitle; a null title becomes the text "null"
        // through String.valueOf. The pager must already have an adapter.
        String[] titles = new String[vp.getAdapter().getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = String.valueOf(vp.getAdapter().getPageTitle(i));
        }
        setViewPager(vp, titles);
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        // Detaches from any earlier pager so it no longer drives this strip.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = vp;
        tabsContainer.removeAllViews();
        int padding = dp(12);
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // viewPager is read at click time. Clicking a tab that isn't current moves the
                    // pager and reports onTabSelect; clicking the current tab only reports
                    // onTabReselect. The restyling then comes from onPageSelected.
                    if (viewPager.getCurrentItem() != position) {
                        viewPager.setCurrentItem(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        vp.addOnPageChangeListener(pageChangeListener);
        // Styles the starting tab now, because onPageSelected is not fired for the page already
        // showing.
        updateTabSelection(vp.getCurrentItem());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps the listener from being registered twice when the view attaches
        // after setViewPager already added it.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        super.onDetachedFromWindow();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 按ViewPager当前页刷新选中样式
     */
    public void defaultTabSelection() {
        updateTabSelection(viewPager.getCurrentItem());
    }

    public void setCurrentTab(int position) {
        viewPager.setCurrentItem(position);
        updateTabSelection(position);
    }

    private void updateTabSelection(int position) {
        currentTab = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? 0xFF3784DD : 0xFF666666);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Centres the tab: the scroll X is its left edge minus half the leftover width. A tab
            // at left 400 and width 100 in a 300-wide strip gives 400 - (300 - 100) / 2 = 300.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab != null) {
            int w = dp(16);
            // The underline is 16dp wide, centred under the tab and 3dp tall at the bottom edge;
            // at density 2 a tab at left 200 and width 80 gives w 32 and left 200 + (80 - 32) / 2
            // = 224.
            int left = tab.getLeft() + (tab.getWidth() - w) / 2;
            canvas.drawRect(left, getHeight() - dp(3), left + w, getHeight(), indicatorPaint);
        }
    }

    private int dp(int dp) {
        // The cast truncates, so fractional pixels are dropped.
        return (int) (getResources().getDisplayMetrics().density * dp);
    }
}
