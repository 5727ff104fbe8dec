/*
 * Shows the paged list of movies for the user passed in the launching intent's extras under
 * "uploadUser", with that user's name and round avatar in a transparent header. onCreate binds the
 * views, reads the user, sets up the header and list, builds the adapter and then requests page 1.
 * getData asks the API for one page of pageCount items and, on the main thread, replaces the list
 * on the first load and appends to it on later ones. Reaching the end of the list raises page and
 * calls getData again until isLast is set. A failed request steps page back so the same page is
 * asked for next time.
 */
package com.ralviza.resource.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.UserUploadListAdapter;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.bean.SearchMovieResult;
import com.ralviza.resource.bean.VideoDetailUploadUser;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.ToastManager;
import com.ralviza.resource.widget.MyRecyclerView;
import com.ralviza.resource.widget.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class UserUploadActivity extends BaseStatusBarActivity implements MyRecyclerView.OnLoadMoreListener {



    @BindView(R.id.iv_left)
    ImageView ivLeft;

    @BindView(R.id.iv_avator)
    ImageView ivAvator;


    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;

    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.rv_movie_list)
    RefreshRecyclerView rvMovieList;
    private UserUploadListAdapter adapter;
    private List<Movie> movies = new ArrayList<Movie>();
    private VideoDetailUploadUser uploadUser;
    /**
     * Set once a response signals there are no further pages; from then on load-more requests
     * stop.
     */
    private boolean isLast = false;
    /**
     * True until the first response with items, or an empty first page, arrives. It decides
     * between replacing and appending, and whether a load-more spinner needs finishing.
     */
    private boolean isFirstLoad = true;
    private int page = 1;
    /**
     * Page size sent with each request, and also the threshold used to detect the last page.
     */
    private static final int pageCount = 20;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_upload);
        ButterKnife.bind(this);
        initData();
        initUI();
        setData();
        getData();

    }


    /**
     * The request always uses the current page, so callers raise page before calling. The
     * callbacks run on the main thread through the transformer.
     */
    private void getData() {

        RalviZaApiProvider.getInstance().provideApiService()
                .searchMovieByUser(String.valueOf(uploadUser.getUserId()), String.valueOf(page), String.valueOf(pageCount))
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<SearchMovieResult>() {
                    @Override
                    protected void onFail(int code, String msg, SearchMovieResult searchMovieResult) {
                        showToast(msg);
                        // Rolls back the increment made by load-more so the failed page is
                        // requested again. For example, if page 3 fails, page returns to 2 and the
                        // next load-more asks for 3 again. Page never drops below 1.
                        if (page > 1) {
                            page--;
                        }
                        // The first request was not started by load-more, so there is no load-more
                        // state to finish until after the first load.
                        if (!isFirstLoad) {
                            rvMovieList.finishLoadMore();
                        }
                    }

                    @Override
                    protected void onSuccess(SearchMovieResult searchMovieResult, String msg) {
                        // With pageCount 20, a page of 13 items marks the end even if the server's
                        // flag is false, while a full page of 20 leaves further loading open.
                        isLast = searchMovieResult.isLast() || searchMovieResult.getItems() == null || searchMovieResult.getItems().size() < pageCount;
                        if (searchMovieResult.getTotalCount() == 0) {
                            ToastManager.showShortToast("没有搜索到相关信息");

                        }
                        if (!isFirstLoad) {
                            rvMovieList.finishLoadMore();
                        }
                        if (searchMovieResult != null && searchMovieResult.getItems() != null && searchMovieResult.getItems().size() > 0) {

                            // The first non-empty page replaces the list object itself, so
                            // setItems hands the adapter the new list that later pages are
                            // appended to.
                            if (isFirstLoad) {
                                isFirstLoad = false;
                                movies = searchMovieResult.getItems();
                            } else {
                                movies.addAll(searchMovieResult.getItems());
                            }

                            adapter.setItems(movies);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty first page still clears the list and counts as loaded; an
                            // empty later page leaves the shown items unchanged.
                            if (isFirstLoad) {
                                isFirstLoad = false;
                                movies.clear();
                                adapter.setItems(movies);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        if (page > 1) {
                            page--;
                        }
                        ToastManager.showShortToast("加载失败");
                        if (!isFirstLoad) {
                            rvMovieList.finishLoadMore();
                        }
                    }
                });


    }

    /**
     * If the intent has no extras, uploadUser stays null. initUI and getData both read it, so the
     * activity must be started with the "uploadUser" extra.
     */
    private void initData() {
        Bundle data = getIntent().getExtras();
        if (data != null) {

            uploadUser = (VideoDetailUploadUser) data.getSerializable("uploadUser");
        }
    }


    private void initUI() {
        layoutHeader.setBackgroundColor(getResources().getColor(R.color.transparent));
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.icon_back_white);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
        tvName.setText(uploadUser.getUserName());

        Glide.with(this).load(uploadUser.getUserAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivAvator);

        // Pull-to-refresh is off, so new items only come from load-more.
        rvMovieList.setRefreshable(false);
        // Same guard as onLoadMore: once isLast is set, reaching the end does nothing.
        rvMovieList.setLoadMoreListener(new MyRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (isLast) {
                    return;
                }
                page++;
                getData();
            }
        });
    }

    private void setData() {

        if (movies == null) {
            return;
        }

        // The adapter starts with the still-empty list; getData later supplies items through
        // setItems.
        adapter = new UserUploadListAdapter(this, movies);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvMovieList.setLayoutManager(layoutManager);
        rvMovieList.setAdapter(adapter);
        // 下拉刷新
        rvMovieList.setRefreshable(false);
        // The activity itself is registered as the load-more listener here, after initUI
        // registered an anonymous one with the same behaviour.
        rvMovieList.setLoadMoreListener(this);
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request, and the failure callbacks undo it.
        if (isLast) {
            return;
        }
        page++;
        getData();
    }
}
