/*
 * Lists the user's favourite movies in pages of 10, with pull-to-refresh and load-more, and
 * removes an entry when an unfavourite event arrives. isFirstLoad and page together decide what
 * each response does. A first load or refresh replaces the list, a load-more appends, and a failed
 * load-more rolls page back. The adapter is created once in initData and fed through setItems
 * followed by notifyDataSetChanged. The activity registers with greenrobot EventBus in onCreate
 * and unregisters in onDestroy. RefreshFavorEvent reaches onEventMainThread on the main thread.
 */
package com.ralviza.resource.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralviza.resource.R;
import com.ralviza.resource.adapter.MovieFavorListAdapter;
import com.ralviza.resource.bean.FavorMovieResult;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.event.RefreshFavorEvent;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.ToastManager;
import com.ralviza.resource.widget.MyRecyclerView;
import com.ralviza.resource.widget.RefreshRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FavorListActivity extends DefaultStatusBarActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;

    @BindView(R.id.recycleView)
    RefreshRecyclerView recyclerView;

    /**
     * Null until the first non-empty page arrives. That page's list object itself becomes this
     * field, and later pages are appended into it.
     */
    private List<Movie> movies;

    private MovieFavorListAdapter adapter;

    /**
     * True for the first request and again after each pull-to-refresh. It decides between
     * replacing and appending and which spinner to stop, and it turns false only after a
     * successful response.
     */
    private boolean isFirstLoad = true;
    /**
     * The first load and a refresh ask for page 1, and load-more increments before requesting.
     */
    private int page = 1;

    private static final int pageSize = 10;
    /**
     * Taken from the latest response. Once it is true, onLoadMore returns without sending a
     * request.
     */
    private boolean isLast;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favor_list);
        // Registration happens before the first request; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initUI();

        // initData must run before getData so the adapter exists when the first response calls
        // setItems.
        initData();

        getData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void getData() {
        RalviZaApiProvider.getInstance()
                .provideApiService()
                .favorList(page, pageSize)
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<FavorMovieResult>() {
                    @Override
                    protected void onFail(int code, String msg, FavorMovieResult data) {
                        dismissLoadingDialog();
                        showToast(msg);
                        if (isFirstLoad) {
                            recyclerView.stopRefresh();

                        } else {
                            // Undoes the increment made in onLoadMore, so the next scroll retries
                            // the same page. For example, a failed request for page 3 sets page
                            // back to 2, and the next load-more asks for 3 again.
                            page--;
                            recyclerView.finishLoadMore();
                        }
                    }

                    @Override
                    protected void onSuccess(FavorMovieResult data, String msg) {
                        if (data != null) {
                            // A null response leaves isLast unchanged.
                            isLast = data.isLast();
                        }
                        // The spinner that matches the request kind is stopped before the items
                        // are handled, whether or not any came back.
                        if (isFirstLoad) {
                            recyclerView.stopRefresh();

                        } else {
                            recyclerView.finishLoadMore();
                        }

                        if (data != null && data.getItems() != null && data.getItems().size() > 0) {
                            if (isFirstLoad) {
                                isFirstLoad = false;
                                movies = data.getItems();

                            } else {
                                // Appends the next page. With pageSize 10, the list holds up to 20
                                // items after pages 1 and 2.
                                movies.addAll(data.getItems());
                            }

                            adapter.setItems(movies);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty first page or refresh clears any earlier items, so the
                            // screen empties. An empty load-more page changes nothing and leaves
                            // isFirstLoad false.
                            if (isFirstLoad) {
                                isFirstLoad = false;

                                if (movies != null) {
                                    movies.clear();
                                }
                                adapter.setItems(movies);
                                adapter.notifyDataSetChanged();

                            }


                        }
                    }

                    @Override
                    protected void onException(Throwable t) {
                        t.printStackTrace();
                        dismissLoadingDialog();
                        if (isFirstLoad) {
                            recyclerView.stopRefresh();

                        } else {
                            page--;
                            recyclerView.finishLoadMore();
                        }
                    }
                });
    }

    private void initData() {
        // movies is still null here. The adapter receives the real list later through setItems.
        adapter = new MovieFavorListAdapter(this, movies);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    private void initUI() {
        layoutHeader.setBackgroundColor(getResources().getColor(R.color.color_4889F5));
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.icon_back_white);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("我的收藏");
        tvTitle.setTextColor(getResources().getColor(R.color.white));


        // Pull-to-refresh resets to page 1 and the replace mode. isLast is not reset here, but the
        // next response rewrites it.
        recyclerView.setRefreshable(true);
        recyclerView.setRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isFirstLoad = true;
                page = 1;

                getData();
            }
        });

        recyclerView.setLoadMoreListener(new MyRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (isLast) {
                    return;
                }
                // page is incremented before the request so getData sends the next page number.
                // onFail and onException decrement it again.
                page++;
                getData();
            }
        });
    }

    public void onEventMainThread(RefreshFavorEvent event) {
        // favor being true is treated as a successful unfavourite, and anything else shows a
        // failure toast.
        if (event.favor) {
            ToastManager.showShortToast("取消收藏成功");
            String videoId = event.videoId;
            MyLog.log("TEST---RefreshFavorEvent videoId:"+videoId);
            if (!TextUtils.isEmpty(videoId) && movies != null) {
                Movie removeM =null;
                for (Movie movie : movies) {
                    // The string id is parsed and compared with each movie's numeric id. Only the
                    // first match is removed, so a duplicate id leaves later copies in the list.
                    if (movie.getVideoId()== Long.parseLong(event.videoId)) {
                        removeM = movie;
                        break;
                    }
                }
                if (removeM != null) {
                    movies.remove(removeM);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }


            }
        } else {
            ToastManager.showShortToast("取消失败");
        }
    }

}
