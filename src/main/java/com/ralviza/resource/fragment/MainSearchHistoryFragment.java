/*
 * Builds the search landing screen: saved search keywords appear as tappable tags, a two-column
 * grid is filled with hot searches from the server, and a feed ad may be placed in a frame below.
 * onCreateView binds the views, then calls initUI, loadKeywords and showAd in that order, and each
 * of them reads the bound views. A tag tap only posts a SelectKeyWordEvent on the default
 * EventBus, so whoever subscribes runs the search. The clear icon empties the stored keywords and
 * hides the history area. initUI also creates one MainSearchTypeFragment per entry of
 * App.stringList, which MyPagerAdapter serves with matching titles.
 */
package com.ralviza.resource.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralviza.resource.AdManager;
import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.HotSearchAdapter;
import com.ralviza.resource.adapter.viewholder.SearchTitleItemViewBinder;
import com.ralviza.resource.bean.Adver;
import com.ralviza.resource.bean.HotSearchBean;
import com.ralviza.resource.bean.SearchHistoryHotBean;
import com.ralviza.resource.callback.AbstarctAdResultCallback;
import com.ralviza.resource.event.ClickAdEvent;
import com.ralviza.resource.event.SelectKeyWordEvent;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.RxUtil;
import me.drakeet.multitype.Items;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainSearchHistoryFragment extends BaseFragment implements SearchTitleItemViewBinder.OnDelClickListener {
    private static final int SPAN_COUNT = 1;
    @BindView(R.id.layout_history_title)
    RelativeLayout layoutHistoryTitle;
    @BindView(R.id.layout_tag)
    TagFlowLayout layoutTag;
    @BindView(R.id.rv_hot)
    RecyclerView recycleView;
    @BindView(R.id.layout_ad)
    FrameLayout layoutAd;
    @BindView(R.id.iv_del)
    ImageView ivDel;
    /**
     * State edited by onDelClick: beans is the source list, bean1 and bean2 are the entries it
     * removes, and items is rebuilt from what remains.
     */
    private Items items;
    private List<SearchHistoryHotBean> beans;
    private SearchHistoryHotBean bean1;
    private SearchHistoryHotBean bean2;
    private HotSearchAdapter adapter;
    /**
     * Set by showAd to the first ad entry whose key matches; while it stays null the ad frame is
     * hidden.
     */
    private Adver adver = null;


    /**
     * Copied from App.stringList when the fragment object is constructed; its length sets how many
     * child fragments initUI adds, and index i gives the title of page i.
     */
    private final String[] mTitles = App.stringList.toArray(new String[0]);

    /**
     * Kept index-aligned with mTitles: the fragment at i belongs to the title at i.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private MyPagerAdapter mAdapter;

    /**
     * Reads the comma-joined keyword string from AppInfoSPManager; a null or empty value hides
     * both the history title and the tag area, otherwise each piece becomes one tag.
     */
    private void initUI() {
        String keywords = AppInfoSPManager.getInstance().getKeywords();
        MyLog.log("keywords:" + keywords);
        if (!TextUtils.isEmpty(keywords)) {
            layoutHistoryTitle.setVisibility(View.VISIBLE);
            layoutTag.setVisibility(View.VISIBLE);
            // Example: "cat,dog" gives two tags, "cat" and "dog"; String.split drops trailing
            // empty pieces, so "cat,dog," also gives two.
            String[] tags = keywords.split(",");
            layoutTag.setAdapter(new TagAdapter<String>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // Inflated against layoutTag for its layout params but not attached, since the
                    // flow layout adds the returned view itself.
                    TextView textView = (TextView) getLayoutInflater().inflate(R.layout.item_search_tag, layoutTag, false);
                    textView.setText(s);
                    return textView;
                }
            });

            layoutTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // position indexes the same tags array the adapter was built from, so it names
                    // the tapped keyword.
                    EventBus.getDefault().post(new SelectKeyWordEvent(tags[position]));
                    return false;
                }
            });
        } else {
            layoutHistoryTitle.setVisibility(View.GONE);
            layoutTag.setVisibility(View.GONE);
        }


        // Only the number of titles matters here: one new child fragment per title.
        for (String string : mTitles) {
            mFragments.add(MainSearchTypeFragment.newInstance());
        }
    }

    /**
     * Serves mFragments to a pager; getCount comes from the fragment list while titles come from
     * mTitles, so both rely on initUI adding exactly one fragment per title.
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

    /**
     * Fetches the hot-search list and passes a successful result to setData; on a failure the grid
     * is left as it was, and an exception is only printed.
     */
    private void loadKeywords() {
        RalviZaApiProvider.getInstance()
                .provideApiService()
                .hotSearch("106")
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<List<HotSearchBean>>() {
                    @Override
                    protected void onSuccess(List<HotSearchBean> movies, String msg) {
                        setData(movies);
                    }

                    @Override
                    protected void onFail(int code, String message, List<HotSearchBean> movies) {

                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * The argument Bundle is empty; nothing in this fragment reads it.
     */
    public static MainSearchHistoryFragment newInstance() {

        Bundle args = new Bundle();

        MainSearchHistoryFragment fragment = new MainSearchHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Each response builds a new adapter and a two-column grid and attaches both, replacing any
     * adapter from an earlier response.
     */
    private void setData(List<HotSearchBean> list) {
        adapter = new HotSearchAdapter(getActivity(), list);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        recycleView.setLayoutManager(manager);
        recycleView.setAdapter(adapter);
    }

    /**
     * Picks the first entry keyed "mine_banner_ad" from the app's ad list. The frame is shown only
     * when a match exists and its type is 10; any other case hides it.
     */
    private void showAd() {
        List<Adver> lstAdvers = App.getInstance().getAdverList();
        if (lstAdvers != null && lstAdvers.size() > 0) {
            for (Adver ad : lstAdvers) {
                if (TextUtils.equals(ad.getAdkey(), "mine_banner_ad")) {
                    adver = ad;
                    break;
                }
            }
        }
        if (adver != null && adver.getType() == 10) {
            layoutAd.setVisibility(View.VISIBLE);

            try {
                // If starting the feed ad throws, the frame is hidden again, so it does not stay
                // visible and empty.
                AdManager.showFeedAd(getActivity(), layoutAd, new AbstarctAdResultCallback() {
                    @Override
                    public void onAdRequest() {
                        // When the callback reports onAdRequest, the frame is emptied and hidden;
                        // any error here is printed and not rethrown.
                        try {
                            layoutAd.removeAllViews();
                            layoutAd.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdClick() {
                        // Posts a click event with fixed values for another subscriber to handle.
                        EventBus.getDefault().post(new ClickAdEvent("", "", "945164461", "104", "onUserClick_" + "AD_Video_Detail"));

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                layoutAd.setVisibility(View.GONE);
            }
        } else {
            layoutAd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_history, container, false);
        // Must run before initUI, loadKeywords and showAd, because all three use the bound view
        // fields.
        ButterKnife.bind(this, view);
        initUI();
        loadKeywords();
        showAd();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Returns at once when beans is null. Otherwise it removes bean1 and bean2 when they are set,
     * reloads items from the remaining beans and redraws the adapter.
     */
    @Override
    public void onDelClick() {
        if (beans == null) {
            return;
        }
        if (bean1 != null) {
            beans.remove(bean1);
        }
        if (bean2 != null) {
            beans.remove(bean2);
        }

        items.clear();
        items.addAll(beans);
        adapter.notifyDataSetChanged();
    }

    /**
     * Saves an empty keyword string, so the next initUI also keeps the history hidden. The tags
     * already shown are hidden here but not removed from layoutTag.
     */
    @OnClick(R.id.iv_del)
    public void onClickClear() {
        AppInfoSPManager.getInstance().setKeywords("");
        layoutHistoryTitle.setVisibility(View.GONE);
        layoutTag.setVisibility(View.GONE);
    }
}
