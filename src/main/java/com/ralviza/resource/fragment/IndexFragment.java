/*
 * Shows movie channels as tabs over a ViewPager. Each time the view is created, it requests the
 * channel list, stores it in MovieChannelManager and builds one child page per channel. The
 * SlidingTabLayout is tied to the pager with the same titles, and this fragment listens for tab
 * selection. The request's Subscription is kept so that tearing down the view stops a reply that
 * is still pending.
 */
package com.ralviza.resource.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.MovieChannel;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.manager.MovieChannelManager;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.MyStatusBarUtil;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.widget.OnTabSelectListener;
import com.ralviza.resource.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class IndexFragment extends BaseFragment implements OnTabSelectListener {

    private static final int TAG_KEY_HAVE_SET_OFFSET = -123;
    @BindView(R.id.tab_channel)
    SlidingTabLayout tabChannel;
    @BindView(R.id.viewpager_channel)
    ViewPager viewpagerChannel;//频道列表

    /**
     * Page fragments in tab order; the list is replaced in initUI on every view creation.
     */
    private ArrayList<BaseFragment> fragments;//频道Fragement
    private ArrayList<String> titles;
    /**
     * Last tab position chosen through onTabSelect.
     */
    private int currentIndex = 0;
    private Subscription channelsSubscription;

    public static IndexFragment newInstance() {
        IndexFragment fragment = new IndexFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_index, container, false);
        MyStatusBarUtil.setStatusBarMargin(TAG_KEY_HAVE_SET_OFFSET, view.findViewById(R.id.tab_channel));
        ButterKnife.bind(this, view);
        initUI();
        return view;
    }

    private void initUI() {
        fragments = new ArrayList<>();
        // The list is cleared before the request, so initTab appends pages to a fresh list.
        getChannels();
    }

    /**
     * 获取频道
     */
    private void getChannels() {
        channelsSubscription = RalviZaApiProvider.getInstance().provideApiService()
                .videoChannelsV2("106")
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<List<MovieChannel>>() {
                    @Override
                    protected void onSuccess(List<MovieChannel> data, String message) {

                        // The channels are stored for use elsewhere before the tabs are built; a
                        // null list is stored too, and initTab then ignores it.
                        MovieChannelManager.INSTANCE.setChannels(data);
                        initTab(data);

                    }

                    // On failure no adapter is set, so the pager and tabs stay empty.
                    @Override
                    protected void onFail(int errCode, String errMsg, List<MovieChannel> data) {
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }


    /**
     * 初始化频道
     */
    private void initTab(List<MovieChannel> channels) {
        // A null or empty channel list leaves the tabs and pager untouched.
        if (channels == null) {
            return;
        }
        MyLog.log("TEST---channels size:" + channels.size());
        if (channels.size() == 0) {
            return;
        }
        titles = new ArrayList<String>();
        for (MovieChannel chennel : channels) {
            // Id 0 gets the suggest page, id 10 the latest-movies page, and any other id a
            // category page built from id and title; e.g. ids [0, 10, 7] give suggest, latest,
            // category(7).
            if (chennel.getId() == 0) {
                fragments.add(IndexSuggestFragment.newInstance());
            } else if (chennel.getId() == 10) {
                fragments.add(IndexLastestMoviesFragment.newInstance(chennel.getId()));
            } else {
                fragments.add(IndexMovieCategoryFragment.newInstance(chennel.getId(), chennel.getTitle()));
            }
            // Titles are added in the same loop as the pages, so titles.get(i) always names
            // fragments.get(i).
            titles.add(chennel.getTitle());
        }
        // The title list is also published on App for code that needs the channel names.
        App.stringList = titles;
        // The pages are hosted in this fragment's child fragment manager, so they live and go with it.
        viewpagerChannel.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

        });
        // The limit equals the page count, so every channel page stays alive off screen; with 3
        // channels the limit is 3.
        viewpagerChannel.setOffscreenPageLimit(fragments.size());
        tabChannel.setViewPager(viewpagerChannel, titles.toArray(new String[titles.size()]));
        tabChannel.setOnTabSelectListener(this);
        // Selection is applied after the listener is set, so the default tab goes through the same
        // path as a user tap.
        tabChannel.defaultTabSelection();
    }

    /**
     * The channel request stops with the view; onCreateView asks again.
     */
    @Override
    public void onDestroyView() {
        if (channelsSubscription != null) {
            channelsSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onTabSelect(int position) {
        tabChannel.setCurrentTab(position);
        // Records the chosen tab after moving the strip to it.
        this.currentIndex = position;
    }

    @Override
    public void onTabReselect(int position) {

    }


}
