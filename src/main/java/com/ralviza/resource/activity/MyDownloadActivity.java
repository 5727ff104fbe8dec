/*
 * Shows a two-page download screen: a DownloadingFragment and a DownloadedFragment in a ViewPager,
 * with a SlidingTabLayout, under a header whose right label switches an edit mode. onCreate binds
 * the views, reads the optional videoId extra, styles the header and then builds the pager, in
 * that order, because initData uses the bound viewPager and layoutTab. The activity holds no list
 * data itself. Edit mode, select-all and delete requests go out as EventBus events (EditModeEvent,
 * SelectAllEvent, DelSelectlEvent) for subscribers to act on. isEdit, the right label and
 * layoutDel's visibility always change together, and a page change puts all three back to the
 * non-edit state.
 */
package com.ralviza.resource.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralviza.resource.widget.SlidingTabLayout;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.MovieFavorListAdapter;
import com.ralviza.resource.bean.MovieFavor;
import com.ralviza.resource.event.DelSelectlEvent;
import com.ralviza.resource.event.EditModeEvent;
import com.ralviza.resource.event.SelectAllEvent;
import com.ralviza.resource.fragment.DownloadedFragment;
import com.ralviza.resource.fragment.DownloadingFragment;
import com.ralviza.resource.util.MyLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MyDownloadActivity extends DefaultStatusBarActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.layout_tab)
    SlidingTabLayout layoutTab;
    @BindView(R.id.vp)
    ViewPager viewPager;
    @BindView(R.id.layout_del)
    LinearLayout layoutDel;

    private MovieFavorListAdapter adapter;
    private ArrayList<MovieFavor> movies;

    /**
     * Tab titles in page order. initData picks each fragment by matching the first title, and
     * getPageTitle reads this array by the same positions as mFragments, so the order here decides
     * what sits at index 0.
     */
    private final String[] mTitles = {"正在下载", "已下载"};
    private MyPagerAdapter mAdapter;
    /**
     * Filled once by initData before the adapter is attached. MyPagerAdapter reads its size and
     * items directly, so it must hold one fragment per title.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private String videoId;
    /**
     * True while layoutDel is visible and the right label shows its cancel text. onClickRight
     * flips it, and onPageSelected forces it to false.
     */
    private boolean isEdit = false;
    /**
     * Flipped on every tv_all click. It is not reset when edit mode ends or the page changes, so
     * the next click posts the opposite of the last value sent.
     */
    private boolean isSelectAll = false;

    /**
     * Copies videoId from the launch extras. With no extras, the field stays null.
     */
    private void handleIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            videoId = bundle.getString("videoId");
        }
    }


    private void initData() {
        // Any title other than the first one maps to DownloadedFragment. With the two titles here,
        // index 0 holds the downloading list and index 1 the downloaded list.
        for (String title : mTitles) {
            if (TextUtils.equals(title, "正在下载")) {
                mFragments.add(DownloadingFragment.newInstance());
            } else {
                mFragments.add(DownloadedFragment.newInstance());
            }
        }
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        // The tab layout is linked only after the pager has its adapter, so the pager it receives
        // already holds both pages and their titles.
        layoutTab.setViewPager(viewPager);

        // Only onPageSelected does work. The two scroll callbacks are left empty.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Switching tabs leaves edit mode
            @Override
            public void onPageSelected(int position) {
                MyLog.log("TEST----1111ss:" + position);
                // Applies the same reset as the cancel branch of onClickRight, so subscribers get
                // EditModeEvent(false) whether edit mode ends by the button or by a swipe. The
                // event is posted even when isEdit was already false.
                tvRight.setText("编辑");
                layoutDel.setVisibility(View.GONE);
                isEdit = false;
                EventBus.getDefault().post(new EditModeEvent(false));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on page 0, the downloading list, after the page listener has been attached.
        layoutTab.setCurrentTab(0);

    }

    private void initUI() {
        layoutHeader.setBackgroundColor(getResources().getColor(R.color.color_4889F5));
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.icon_back_white);
        // The back arrow closes the activity.
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle.setText("我的下载");
        tvTitle.setTextColor(getResources().getColor(R.color.white));

        tvRight.setText("编辑");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setTextColor(getResources().getColor(R.color.white));

    }

    /**
     * Toggles edit mode. The label text, layoutDel visibility and isEdit are changed in the same
     * branch, and the new state is posted so the fragments can switch their lists in step. For
     * example, from the non-edit state a click shows layoutDel and posts EditModeEvent(true).
     */
    @OnClick(R.id.tv_right)
    public void onClickRight() {
        if (isEdit) {
            tvRight.setText("编辑");
            layoutDel.setVisibility(View.GONE);
            isEdit = false;
            EventBus.getDefault().post(new EditModeEvent(false));
        } else {
            tvRight.setText("取消");
            layoutDel.setVisibility(View.VISIBLE);
            isEdit = true;
            EventBus.getDefault().post(new EditModeEvent(true));
        }
    }

    /**
     * Flips isSelectAll first, posts the new value, then sets tv_all's text to match. For example,
     * starting from false, the first click posts SelectAllEvent(true) and shows the cancel-all
     * text, and the second click posts false.
     */
    @OnClick(R.id.tv_all)
    public void onClickAll() {
        isSelectAll = !isSelectAll;
        EventBus.getDefault().post(new SelectAllEvent(isSelectAll));
        if (isSelectAll) {
            tvAll.setText("取消全选");
        } else {
            tvAll.setText("全选");
        }

    }

    /**
     * Posts an event with no payload, so which items go is decided by each subscriber's own
     * selection state.
     */
    @OnClick(R.id.tv_del)
    public void onClickDel() {
        EventBus.getDefault().post(new DelSelectlEvent());
    }

    /**
     * ButterKnife.bind must run after setContentView and before initUI and initData, since both of
     * those touch the bound views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydownload);
        ButterKnife.bind(this);
        handleIntent();
        initUI();
        initData();

    }

    @Override
    public void onResume() {
        MyLog.log("TEST---mydownloan onresume");
        super.onResume();

    }

    /**
     * Serves pages straight from mFragments and titles from mTitles, so both must have the same
     * length. getItem returns the stored fragment instance instead of creating a new one.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
