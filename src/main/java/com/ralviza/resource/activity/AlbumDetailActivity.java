/*
 * Shows one movie album as a three-column grid that pages through the album's videos from the API,
 * under a header with a back button, a title and a WeChat share button. onCreate binds the views,
 * reads the album id and names from the intent extras, sets up the grid and its load-more
 * listener, then requests page 1. The load-more listener and the request callbacks share three
 * fields. The listener advances page, and the callbacks roll it back on failure, record whether
 * the last page has arrived, and choose whether to stop the initial refresh indicator or the
 * load-more footer.
 */
package com.ralviza.resource.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralviza.resource.R;
import com.ralviza.resource.adapter.DiscoverMovieAlbumAdapter;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.bean.MovieAlbum;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.ImageUtil;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.ToastManager;
import com.ralviza.resource.widget.MyRecyclerView;
import com.ralviza.resource.widget.RecyclerHomeItemDecoration;
import com.ralviza.resource.widget.RefreshRecyclerView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;

/**
 * 专辑详情页
 */
public class AlbumDetailActivity extends DefaultStatusBarActivity{

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.iv_right2)
    ImageView ivRight;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.view_movie_list)
    RefreshRecyclerView viewMovieList;

    /**
     * Built in initUI over movies; getMovies passes it the current list through setItems before
     * each notifyDataSetChanged.
     */
    private DiscoverMovieAlbumAdapter adapter;
    private ArrayList<Movie> movies = new ArrayList<Movie>();
    /**
     * 21 items fill exactly seven rows of the three-column grid (21 / 3 = 7).
     */
    private static final int pageSize = 21;// 每页显示数量
    /**
     * Raised by the load-more listener before each request and lowered again when that request
     * fails.
     */
    private int page = 1;// 从1开始
    private boolean isLast = false;//是否为最后一页
    private long albumId;
    private String albumName;
    private String albumTitle;
    /**
     * Cleared after the first response that succeeds, so later pages append instead of replacing,
     * and used to pick which loading indicator to stop.
     */
    private boolean isFirstLoad = true;// 是否是第一次进行数据加载

    /**
     * Requests the current page for albumId on the IO scheduler and handles the result on the main
     * thread, since every callback touches views.
     */
    private void getMovies() {
        RalviZaApiProvider.getInstance().provideApiService().recommendAlbumMovieList(albumId,page + "",pageSize+"")
                .compose(RxUtil.ioToMainTransformer()).subscribe(new ApiResultCallBack<MovieAlbum>() {
            @Override
            protected void onFail(int code, String msg, MovieAlbum data) {
                showToast(msg);
                if (isFirstLoad) {
                    viewMovieList.stopRefresh();
                } else {
                    // Undoes the increment from onLoadMore, so a failed page 3 sets page back to 2
                    // and the next scroll asks for page 3 again.
                    page--;
                    viewMovieList.finishLoadMore();
                }
            }
            @Override
            protected void onSuccess(MovieAlbum data, String msg) {
                MyLog.log("TEST---data:" + (data != null ? data.getAlbumTitle() : null));
                if (data != null && !TextUtils.isEmpty(data.getAlbumTitle())) {
                    tvTitle.setText(data.getAlbumTitle());
                }
                if (TextUtils.isEmpty(albumTitle)){
                    tvTitle.setText("发现");
                }else {
                    tvTitle.setText(albumTitle);
                }
                // A null body leaves isLast unchanged, so it does not stop further paging.
                if (data != null) isLast = data.isLast();
                if (isFirstLoad) {
                    viewMovieList.stopRefresh();
                } else {
                    viewMovieList.finishLoadMore();
                }

                // The first non-empty page replaces movies with the response list and later pages
                // append to it, so after two pages of 21 the grid holds 42 items.
                if (data!=null&&data.getVideoList()!=null&&data.getVideoList().size() > 0) {
                    MyLog.log("TEST---data size:" + data.getVideoList().size());
                    if (isFirstLoad) {
                        isFirstLoad = false;
                        movies = (ArrayList<Movie>) data.getVideoList();
                    } else {
                        movies.addAll((ArrayList<Movie>) data.getVideoList());
                    }
                    adapter.setItems(movies);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty first page still clears the grid and ends first-load mode; an empty
                    // later page changes nothing.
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
                showToast("网络异常");
                if (isFirstLoad) {
                    viewMovieList.stopRefresh();
                } else {
                    // Same rollback as in onFail, so the page that failed is requested again on
                    // the next load-more.
                    page--;
                    viewMovieList.finishLoadMore();
                }
            }
        });
    }
    private void handleIntent(){
        // Without extras, albumId stays 0 and both names stay null, which makes initUI show the
        // "发现" title.
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            albumId = bundle.getLong("albumId");
            albumName = bundle.getString("name");
            albumTitle = bundle.getString("albumTitle");
        }
    }
    /**
     * Needs the views already bound and albumName already read from the intent.
     */
    private void initUI() {
        layoutHeader.setBackgroundColor(getResources().getColor(R.color.color_4889F5));
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.icon_back_white);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (TextUtils.isEmpty(albumName)){
            tvTitle.setText("发现");
        }else {
            tvTitle.setText(albumName);
        }

        tvTitle.setTextColor(getResources().getColor(R.color.white));
        adapter = new DiscoverMovieAlbumAdapter(this, movies);
        GridLayoutManager layoutManager = new GridLayoutManager(AlbumDetailActivity.this, 3);
        // Spacings of 2dp and 1dp are converted to pixels for the screen density, for the same 3
        // columns as the layout manager.
        viewMovieList.addListDecoration(new RecyclerHomeItemDecoration(DisplayUtil.dip2px(this, 2.0F),
                DisplayUtil.dip2px(this, 1.0F), 3));
        viewMovieList.setLayoutManager(layoutManager);
        viewMovieList.getRefreshFrame().disableWhenHorizontalMove(true);
        viewMovieList.setAdapter(adapter);
        viewMovieList.setLoadMoreListener(new MyRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Once a response has marked the last page, reaching the end of the list sends no
                // further requests.
                if (isLast) {
                    return;
                }
                page++;
                getMovies();
            }
        });
        // Pull-to-refresh is off, so data arrives only through the first request and through
        // load-more.
        viewMovieList.setRefreshable(false);
    }
    @OnClick(R.id.iv_right2)
    public void onClickShare(){
        // Shares the app's share URL from AppInfoSPManager with albumName as the title and the
        // launcher icon as the thumbnail, offering WeChat chat and Moments as targets.
        UMImage image = new UMImage(this, R.drawable.ic_launcher);
        UMWeb web = new UMWeb(AppInfoSPManager.getInstance().getShareUrl());
        web.setTitle(albumName);
        web.setThumb(image);
        web.setDescription("示例视频-高清影视大全");
        new ShareAction(this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastManager.showShortToast("分享成功");
                ImageUtil.reportShare(4);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastManager.showShortToast("取消分享");
            }
        })
                .open();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views are bound before handleIntent and initUI run, and getMovies comes last so that
        // albumId and the adapter are ready.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_detail);
        ButterKnife.bind(this);
        handleIntent();
        initUI();
        getMovies();
    }
}
