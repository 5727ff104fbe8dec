/*
 * Shows one movie album as a three-column grid and lets the user share a link to WeChat chats or
 * moments. onCreate styles the header and reads albumId, name and type from the intent extras. It
 * then loads the album, using type to choose one of three API endpoints. On success the album
 * title replaces the header text, and the video list goes to a new DiscoverMovieAlbumAdapter. The
 * share button builds a web link from the share URL stored in AppInfoSPManager and reports the
 * share once it succeeds.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralviza.resource.R;
import com.ralviza.resource.adapter.DiscoverMovieAlbumAdapter;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.bean.MovieAlbum;
import com.ralviza.resource.bean.RalviZaCoinDetailBean;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.ImageUtil;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.ToastManager;
import com.ralviza.resource.widget.RecyclerHomeItemDecoration;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class ExplorerDetailActivity extends DefaultStatusBarActivity {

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

    @BindView(R.id.view_movie_list)
    RecyclerView viewMovieList;

    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;

    private static List<RalviZaCoinDetailBean> beans;

    /**
     * Filled only from the intent extras in handleIntent. Without extras, albumId stays 0,
     * albumName stays null and type stays 0.
     */
    private long albumId;
    private String albumName;

    /**
     * Chooses the endpoint in getMovies: 0 calls recommendAlbumMovieList, 1 calls
     * exploreAlbumMovieList and 2 calls albumMovieList.
     */
    private int type = 0;

    private ArrayList<Movie> movies;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore_detail);
        ButterKnife.bind(this);

        initUI();
        // handleIntent must run before getMovies, because the request reads albumId and type.
        handleIntent();
        getMovies();
    }

    /**
     * The nested conditional picks the request by type. For example, type 1 with albumId 42 calls
     * exploreAlbumMovieList(42). Every branch then goes through the same IO-to-main transformer
     * and callback.
     */
    private void getMovies() {

        (type == 0 ? RalviZaApiProvider.getInstance().provideApiService().recommendAlbumMovieList(albumId)
                : type == 1 ? RalviZaApiProvider.getInstance().provideApiService().exploreAlbumMovieList(albumId)
                : type == 2 ? RalviZaApiProvider.getInstance().provideApiService().albumMovieList(albumId) : null)
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<MovieAlbum>() {
                    @Override
                    protected void onFail(int code, String msg, MovieAlbum data) {

                        showToast(msg);

                    }

                    @Override
                    protected void onSuccess(MovieAlbum data, String msg) {
                        MyLog.log("TEST---data:" + data.getAlbumTitle());
                        // An empty album title keeps the header text that initUI set.
                        if (!TextUtils.isEmpty(data.getAlbumTitle())) {
                            tvTitle.setText(data.getAlbumTitle());
                        }

                        // movies keeps the list object returned in the album, and setData passes
                        // that same object to the adapter.
                        movies = (ArrayList<Movie>) data.getVideoList();

                        setData();
                    }

                    @Override
                    protected void onException(Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    private void handleIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getLong and getInt return 0 for a missing key, and getString returns null.
            albumId = bundle.getLong("albumId");
            albumName = bundle.getString("name");
            type = bundle.getInt("type");
        }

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

        // A null or empty albumName falls back to a fixed default title.
        if (TextUtils.isEmpty(albumName)) {
            tvTitle.setText("发现");
        } else {
            tvTitle.setText(albumName);
        }
        tvTitle.setTextColor(getResources().getColor(R.color.white));
    }

    private void setData() {
        // Three columns with a matching span count of 3 in the decoration. The 2dp and 1dp
        // spacings are converted to pixels by DisplayUtil.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        // addItemDecoration appends, so calling setData again would stack a second decoration on
        // the grid.
        viewMovieList.addItemDecoration(new RecyclerHomeItemDecoration(DisplayUtil.dp2px(this, 2.0F), DisplayUtil.dp2px(this, 1.0F), 3));
        viewMovieList.setLayoutManager(manager);
        viewMovieList.setAdapter(new DiscoverMovieAlbumAdapter(this, movies));
    }


    /**
     * Opens the share panel limited to WeChat chat and WeChat moments. The link is titled with
     * albumName, uses the launcher icon as its thumbnail and carries a fixed description text.
     */
    @OnClick(R.id.iv_right2)
    public void onClickShare() {
        UMImage thumb = new UMImage(this, R.drawable.ic_launcher);
        final UMWeb web = new UMWeb(AppInfoSPManager.getInstance().getShareUrl());
        web.setTitle(albumName);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription("虫虫影视-高清影视大全");//描述
        new ShareAction(this).withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA shareMedia) {

            }

            @Override
            public void onResult(SHARE_MEDIA shareMedia) {
                ToastManager.showShortToast("分享成功");
                // A successful share shows a toast and calls ImageUtil.reportShare with the fixed
                // code 4. onError is empty, so failures give no feedback.
                ImageUtil.reportShare(4);
            }

            @Override
            public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA shareMedia) {
                // Only a cancel produces a message; onStart does nothing.
                ToastManager.showShortToast("取消分享");
            }
        }).open();
    }
}
