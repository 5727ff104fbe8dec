/*
 * Shows a one-column list that can be pulled to refresh, with a banner row on top of movie albums,
 * backed by a MultiTypeAdapter that draws HomeBannerResult and MovieAlbum rows with different
 * binders. The first onCreateView builds the UI and calls getBanners, which calls getMovies when
 * it finishes, however it finishes, so the banner row is added to the list before the movies.
 * Pull-to-refresh reloads only the movies and rebuilds the list from the saved banner plus the new
 * data. The shared items list is the adapter's data, so the network callbacks change it and then
 * call notifyDataSetChanged.
 */
package com.ralviza.resource.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralviza.resource.R;
import com.ralviza.resource.adapter.newviewholder.MainIndexRecommendAlbumtemViewBinderLatest;
import com.ralviza.resource.adapter.newviewholder.MainIndexRecommendBannerItemViewBinder;
import com.ralviza.resource.bean.HomeBanner;
import com.ralviza.resource.bean.HomeBannerResult;
import com.ralviza.resource.bean.MovieAlbum;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.widget.RefreshRecyclerView;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class IndexLastestMoviesFragment extends BaseFragment {


    /**
     * Holds the view from the first inflation, so later onCreateView calls return it without
     * binding, building or loading again.
     */
    private View view;
    @BindView(R.id.rv_movie)
    RefreshRecyclerView rvMovie;
    private MultiTypeAdapter adapter;

    private boolean isUserVisiable = false;
    private Items items;
    /**
     * Saved so refreshMovies can put the banner back at the top without asking for banners again.
     */
    private HomeBannerResult bannerResult;


    /**
     * All three outcomes go on to getMovies, so movies are requested only after the banner call
     * ends and always come after the banner row.
     */
    private void getBanners() {
        RalviZaApiProvider.getInstance().provideApiService().homeBanner("106", "new_vod_home_slide")
                .compose(RxUtil.ioToMainTransformer()).subscribe(new ApiResultCallBack<List<HomeBanner>>() {
            @Override
            protected void onFail(int code, String message, List<HomeBanner> data) {
                showToast(message);
                getMovies();
            }

            @Override
            protected void onSuccess(List<HomeBanner> data, String message) {
                // A null or empty banner list adds no row, and the list then starts with the
                // movies.
                if (data != null && data.size() > 0) {
                    //transfer
                    bannerResult = new HomeBannerResult();
                    bannerResult.setBanners(data);
                    // items is the list the adapter was given in initUI, so adding here and then
                    // notifying redraws the list.
                    items.add(bannerResult);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                //调用无banner的接口
                getMovies();
            }

            @Override
            protected void onException(Throwable ex) {
                ex.printStackTrace();
                //调用无banner的接口
                getMovies();
            }
        });
    }

    /**
     * Appends movies to whatever the list already holds. On failure it only shows a toast or logs,
     * so existing rows stay.
     */
    private void getMovies() {
        RalviZaApiProvider.getInstance().provideApiService().homeMovie("2")
                .compose(RxUtil.ioToMainTransformer()).subscribe(
                new ApiResultCallBack<List<MovieAlbum>>() {
                    @Override
                    protected void onFail(int code, String message, List<MovieAlbum> data) {
                        showToast(message);
                    }

                    @Override
                    protected void onSuccess(List<MovieAlbum> data, String message) {
                        if (data != null && data.size() > 0) {
                            // Movies go after any banner, so one banner plus 10 albums gives 11
                            // rows, with the banner at index 0.
                            items.addAll(data);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    protected void onException(Throwable ex) {
                        ex.printStackTrace();
                    }

                });
    }

    /**
     * Needs rvMovie to be bound already, which is why onCreateView calls ButterKnife.bind before
     * this.
     */
    private void initUI() {
        adapter = new MultiTypeAdapter();
        // With a span count of 1 the grid lays out as a single vertical column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        rvMovie.setLayoutManager(gridLayoutManager);
        rvMovie.getRefreshFrame().disableWhenHorizontalMove(true);
        rvMovie.setRefreshable(true);
        rvMovie.setRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshMovies();
            }
        });

        MainIndexRecommendBannerItemViewBinder mainIndexRecommendBannerItemViewBinder = new MainIndexRecommendBannerItemViewBinder();
        adapter.register(HomeBannerResult.class, mainIndexRecommendBannerItemViewBinder);
        adapter.register(MovieAlbum.class, new MainIndexRecommendAlbumtemViewBinderLatest());
        // Must be created before getBanners, because its callbacks add to this list.
        items = new Items();
        adapter.setItems(items);
        rvMovie.setAdapter(adapter);
        getBanners();
    }

    /**
     * Stores count in the arguments under the key "type".
     */
    public static IndexLastestMoviesFragment newInstance(int count) {
        IndexLastestMoviesFragment fragment = new IndexLastestMoviesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", count);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Every outcome stops the refresh indicator. Only success replaces the contents, and a failure
     * keeps the old list.
     */
    private void refreshMovies() {
        RalviZaApiProvider.getInstance().provideApiService().homeMovie("2")
                .compose(RxUtil.ioToMainTransformer()).subscribe(
                new ApiResultCallBack<List<MovieAlbum>>() {
                    @Override
                    protected void onFail(int code, String message, List<MovieAlbum> data) {
                        rvMovie.stopRefresh();
                        showToast(message);
                    }

                    @Override
                    protected void onSuccess(List<MovieAlbum> data, String message) {
                        rvMovie.stopRefresh();
                        //重置下
                        items.clear();
                        if (bannerResult != null) {
                            items.add(bannerResult);
                        }
                        // With null data the list ends up holding only the saved banner, if there
                        // is one.
                        if (data != null) {
                            items.addAll(data);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onException(Throwable ex) {
                        rvMovie.stopRefresh();
                        ex.printStackTrace();
                    }

                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only the first time. Later calls reuse it and do not fetch again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_index_latest, null, false);
            ButterKnife.bind(this, view);
            initUI();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page that onResume started, using the same page name.
        MobclickAgent.onPageEnd("main_index_recommend");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("main_index_recommend");
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isUserVisiable = isVisibleToUser;
        MyLog.log("==xxx==Fragment===setUserVisibleHint===" + isVisibleToUser);
    }

}
