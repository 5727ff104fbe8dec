/*
 * Builds a one-column discover feed in a RecyclerView out of a header, an optional banner row, an
 * optional notice row, an optional ad row and pages of movie albums. The first time the view is
 * created, the loads run as a chain: banners, then notices, then the ad lookup, then the first
 * movie page. Each step starts the next whether it succeeded or failed, so rows are appended to
 * the shared Items list in that order. Load-more increments page and appends the next page, while
 * pull-to-refresh reloads page 1 and rebuilds the list from the cached header, banner and notice
 * rows. Each change to items is followed by notifyDataSetChanged on the adapter.
 */
package com.ralviza.resource.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.newviewholder.ExploreAdItemViewBinder;
import com.ralviza.resource.adapter.newviewholder.ExploreAlbumtemViewBinder;
import com.ralviza.resource.adapter.newviewholder.ExploreBannerItemViewBinder;
import com.ralviza.resource.adapter.newviewholder.ExploreHeaderItemViewBinder;
import com.ralviza.resource.adapter.newviewholder.MainIndexDiscoverNoticeItemViewBinder;
import com.ralviza.resource.adapter.newviewholder.MainIndexExploreTTAdItemViewBinder;
import com.ralviza.resource.bean.Adver;
import com.ralviza.resource.bean.AdverTT;
import com.ralviza.resource.bean.AppConf;
import com.ralviza.resource.bean.DiscoverHeader;
import com.ralviza.resource.bean.ExploreResult;
import com.ralviza.resource.bean.HomeBanner;
import com.ralviza.resource.bean.HomeBannerResult;
import com.ralviza.resource.bean.IndexNoticeResult;
import com.ralviza.resource.bean.MovieAlbum;
import com.ralviza.resource.bean.UserReply;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.MyStatusBarUtil;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.widget.MyRecyclerView;
import com.ralviza.resource.widget.RefreshRecyclerView;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class IndexDiscoverFragment extends BaseFragment {

    private static final int TAG_KEY_HAVE_SET_OFFSET = -126;

    @BindView(R.id.rv_movie)
    RefreshRecyclerView rvMovie;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    /**
     * Cached inflated root: later onCreateView calls return it as is, so initUI and the load chain
     * run only once per fragment instance.
     */
    private View view;

    private DiscoverHeader exploreHeader;
    private MultiTypeAdapter adapter;
    /**
     * Backing list shared by every load and the refresh; the adapter holds this same instance, so
     * additions only need a notify.
     */
    private Items items;
    private List<HomeBannerResult> recommendDatas = new ArrayList<>();
    private List<HomeBanner> banners = new ArrayList<HomeBanner>();
    private List<MovieAlbum> albums = new ArrayList<MovieAlbum>();
    private boolean isUserVisiable = false;

    private static final int pageSize = 10;

    /**
     * Page number sent to exploreMovieNew. It starts at 1 for the first load. A pull-to-refresh
     * reloads page 1, so the next load-more asks for page 2.
     */
    private int page = 1;

    /**
     * Page number held before a pull-to-refresh, put back when that refresh does not succeed.
     */
    private int pageBeforeRefresh = 1;

    /**
     * Taken from the last page response that was not null; while true, load-more only stops the
     * spinner and sends no request.
     */
    private boolean isLast = false;

    /**
     * Notice and banner rows are kept here so a refresh can put them back after clearing items.
     */
    private IndexNoticeResult noticeResult;
    private HomeBannerResult bannerResult;
    /**
     * Set by the first matching config entry in getAd and kept afterwards.
     */
    private Adver ad;//广告
    private boolean isFirstLoad = true;

    public static IndexDiscoverFragment newInstance() {
        IndexDiscoverFragment fragment = new IndexDiscoverFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            // No parent is passed, so the root is inflated without the container's layout params.
            view = inflater.inflate(R.layout.fragment_index_discover, null, false);
            MyStatusBarUtil.setStatusBarPadding(TAG_KEY_HAVE_SET_OFFSET, view.findViewById(R.id.layout_offset));
            // Binding must come before initUI, which uses rvMovie right away.
            ButterKnife.bind(this, view);
            initUI();
        }
        return view;
    }

    private void initUI() {
        adapter = new MultiTypeAdapter();//显示样式
        // One span, so every item takes a full row.
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        rvMovie.setLayoutManager(manager);
        rvMovie.getRefreshFrame().disableWhenHorizontalMove(true);

        rvMovie.setRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isFirstLoad = true;
                // Example: after pages 1 to 3, page is 3; refresh sets 1, and if it fails page
                // goes back to 3, so the next load-more asks for 4.
                pageBeforeRefresh = page;
                page = 1;
                refreshMovies();
            }
        });
        rvMovie.setLoadMoreListener(new MyRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (isLast) {//没有更多
                    rvMovie.finishLoadMore();
                } else {
                    // Page is raised before the request; the failure handlers in getMovies lower
                    // it again, e.g. 2 becomes 3 and falls back to 2.
                    page++;
                    getMovies();
                }
            }
        });

        rvMovie.setRefreshable(true);


        // Each bean class is mapped to one binder; any new row type put into items needs a
        // register call here or the adapter has no binder for it.
        adapter.register(DiscoverHeader.class, new ExploreHeaderItemViewBinder());
        adapter.register(HomeBannerResult.class, new ExploreBannerItemViewBinder());
        adapter.register(Adver.class, new ExploreAdItemViewBinder());//广告
        adapter.register(AdverTT.class, new MainIndexExploreTTAdItemViewBinder());//广告
        adapter.register(IndexNoticeResult.class, new MainIndexDiscoverNoticeItemViewBinder());
        adapter.register(MovieAlbum.class, new ExploreAlbumtemViewBinder());

        items = new Items();
        // The adapter and the list are linked before any rows exist; later steps only add to items
        // and notify.
        adapter.setItems(items);
        rvMovie.setAdapter(adapter);

        // Header goes in first so it stays at position 0; getBanners then starts the load chain.
        initHeaderData();
        getBanners();
    }

    private void initHeaderData() {
        exploreHeader = new DiscoverHeader();
        items.add(exploreHeader);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void getBanners() {
        RalviZaApiProvider.getInstance().provideApiService()
                .exploreBanner("106", "find_slide")
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<List<HomeBanner>>() {
                    @Override
                    protected void onSuccess(List<HomeBanner> data, String message) {
                        // A null or empty banner list adds no row and leaves bannerResult null, so
                        // a refresh leaves it out too.
                        if (data != null && data.size() > 0) {
                            bannerResult = new HomeBannerResult();
                            bannerResult.setBanners(data);
                            items.add(bannerResult);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // Every outcome, including onException and onFail below, moves on to
                        // getNotices so the feed still loads without banners.
                        getNotices();
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        getNotices();
                    }

                    @Override
                    protected void onFail(int errCode, String errMsg, List<HomeBanner> data) {
                        showToast(errMsg);
                        getNotices();
                    }
                });
    }


    /**
     * 获取影片
     */
    private void getMovies() {
        RalviZaApiProvider.getInstance().provideApiService()
                .exploreMovieNew("1", "ralviza1", String.valueOf(page), String.valueOf(pageSize))
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<ExploreResult>() {
                    @Override
                    protected void onSuccess(ExploreResult result, String message) {
                        if (result != null) {
                            // isLast only changes when a result arrives; a null result keeps the
                            // earlier value.
                            isLast = result.isLast();
                        }
                        // The load-more spinner stops before any rows are added, even for an empty
                        // page.
                        rvMovie.finishLoadMore();
                        if (result != null) {
                            // An empty or missing item list adds nothing, but page keeps its
                            // raised value.
                            if (result.getItems() != null && result.getItems().size() > 0) {
                                items.addAll(result.getItems());
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFail(int errCode, String errMsg, ExploreResult data) {
                        // Undoes the page++ from onLoadMore so the same page is asked for again
                        // next time.
                        page--;
                        rvMovie.finishLoadMore();
                        showToast(errMsg);
                    }

                    @Override
                    protected void onException(Throwable e) {
                        page--;
                        rvMovie.finishLoadMore();
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 获取消息
     */
    private void getNotices() {
        RalviZaApiProvider.getInstance().provideApiService()
                .feedbackLastList(AppInfoSPManager.getInstance().getUserId(), AppUtil.getAndroidIdOrEmpty())
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<UserReply>() {
                    @Override
                    protected void onSuccess(UserReply reply, String message) {
                        // When the reply carries a non-empty question, an extra notice of type 5
                        // is built that quotes that question.
                        AppConf.AppNotice appNotice = null;
                        if (reply != null) {
                            if (!TextUtils.isEmpty(reply.getQuestion())) {
                                appNotice = new AppConf.AppNotice();
                                appNotice.setType(5);
                                appNotice.setMsgcontent("您收到一条关于\"" + reply.getQuestion() + "\"的回复,点击查看回复详情");
                            }
                        }

                        // The notice row is only shown when the app config has a non-empty message
                        // list; without it the reply notice is dropped as well.
                        if (App.getInstance().getAppConf() != null && App.getInstance().getAppConf().getMsg() != null &&
                                App.getInstance().getAppConf().getMsg().size() > 0) {
                            noticeResult = new IndexNoticeResult(App.getInstance().getAppConf().getMsg());
                            if (appNotice != null && noticeResult != null) {
                                // Puts the reply notice ahead of the config messages in the notice
                                // row.
                                noticeResult.getItems().add(0, appNotice);
                            }
                            if (noticeResult != null) {
                                items.add(noticeResult);
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // Continues the chain to the ad lookup whether or not a notice row was
                        // added.
                        getAd();
                    }

                    @Override
                    protected void onFail(int errCode, String errMsg, UserReply data) {
                        // The failure paths add the config messages alone, with no reply notice,
                        // then go on to getAd.
                        if (App.getInstance().getAppConf() != null && App.getInstance().getAppConf().getMsg() != null &&
                                App.getInstance().getAppConf().getMsg().size() > 0) {
                            noticeResult = new IndexNoticeResult(App.getInstance().getAppConf().getMsg());
                            if (noticeResult != null) {
                                items.add(noticeResult);
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        getAd();
                    }

                    @Override
                    protected void onException(Throwable e) {
                        if (App.getInstance().getAppConf() != null && App.getInstance().getAppConf().getMsg() != null &&
                                App.getInstance().getAppConf().getMsg().size() > 0) {
                            noticeResult = new IndexNoticeResult(App.getInstance().getAppConf().getMsg());
                            if (noticeResult != null) {
                                items.add(noticeResult);
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        getAd();
                    }
                });

    }

    /**
     * 获取广告
     */
    private void getAd() {
        // Searches the config ad list for the first entry whose key is "explore_banner_ad";
        // without a config or with an empty list it goes straight to movies.
        if (App.getInstance().getAppConf() != null && App.getInstance().getAdverList() != null &&
                App.getInstance().getAdverList().size() > 0) {//加载广告
            List<Adver> list = App.getInstance().getAdverList();
            if (list != null && list.size() > 0) {//从配置中获取广告
                for (Adver item : list) {
                    if (TextUtils.equals(item.getAdkey(), "explore_banner_ad")) {//找到，则添加跳出
                        ad = item;
                        break;
                    }
                }
            }
            if (ad != null) {//添加广告
                // Only a type 1 ad becomes a row, placed after the notice and before the movies;
                // every branch ends with one getMovies call.
                if (ad.getType() == 1) {
                    items.add(ad);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    getMovies();
                } else if (ad.getType() == 10) {
                    try {
                        getMovies();
                    } catch (Exception e) {
                        e.printStackTrace();
                        getMovies();
                    }
                } else {
                    getMovies();
                }
            } else {//继续加载影片
                getMovies();
            }
        } else {//继续加载影片
            getMovies();
        }
    }

    /**
     * 刷新影片
     */
    private void refreshMovies() {
        // Sends the same request as getMovies but, on success, replaces the whole list instead of
        // appending to it.
        RalviZaApiProvider.getInstance().provideApiService()
                .exploreMovieNew("1", "ralviza1", String.valueOf(page), String.valueOf(pageSize))
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<ExploreResult>() {
                    @Override
                    protected void onSuccess(ExploreResult result, String message) {
                        if (result != null) {
                            isLast = result.isLast();
                        }
                        rvMovie.stopRefresh();
                        // Rebuilds in a fixed order: header, banner, notice, then page 1 items;
                        // the ad row added in getAd is not put back.
                        items.clear();
                        if (exploreHeader != null) {
                            items.add(exploreHeader);
                        }
                        if (bannerResult != null) {
                            items.add(bannerResult);
                        }
                        if (noticeResult != null) {
                            items.add(noticeResult);
                        }
                        if (result != null && result.getItems() != null) {
                            items.addAll(result.getItems());
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFail(int errCode, String errMsg, ExploreResult data) {
                        // On failure the list is left untouched and page returns to its value
                        // before the refresh.
                        page = pageBeforeRefresh;
                        rvMovie.stopRefresh();
                        showToast(errMsg);
                    }

                    @Override
                    protected void onException(Throwable e) {
                        page = pageBeforeRefresh;
                        rvMovie.stopRefresh();
                        e.printStackTrace();
                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();

        // Page timing for "main_explore" starts here and ends in onPause, so the two calls stay
        // paired over each visible span.
        MobclickAgent.onPageStart("main_explore"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("main_explore");
    }

    /**
     * 更新设置数据
     */
    private void setData() {
        // With an empty list nothing is re-bound; otherwise the same items are set again and the
        // adapter is reattached.
        if (items.size() == 0) {//不显示
            return;
        }
        adapter.setItems(items);
        rvMovie.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisiable) {
        super.setUserVisibleHint(isUserVisiable);
        // Keeps the latest visibility flag passed in by the host.
        this.isUserVisiable = isUserVisiable;

        MyLog.log("==xxx==Fragment===setUserVisibleHint===" + isUserVisiable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
