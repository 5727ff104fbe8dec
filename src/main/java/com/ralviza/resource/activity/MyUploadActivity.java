/*
 * Shows the signed-in user's upload page: a transparent header placed below the status bar, the
 * user's display name and circle-cropped avatar, and an empty-state panel in place of the hidden
 * movie list. Display data comes from the profile stored in AppInfoSPManager. Paging state lives
 * in page and isLast, which both the list's load-more listener and this activity's own onLoadMore
 * advance the same way before calling getData. The upload icon opens a video editor dialog that
 * cannot be cancelled. onCreate must bind views before initUI, because initUI uses every bound
 * field.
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
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.UserUploadListAdapter;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.fragment.dialog.ApplyOnlineVideoEditorFragment;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.widget.MyRecyclerView;
import com.ralviza.resource.widget.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyUploadActivity extends BaseStatusBarActivity implements MyRecyclerView.OnLoadMoreListener {
    private static final int pageCount = 20;
    private static final int TAG_KEY_HAVE_SET_OFFSET = -150;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.layout_upload_empty)
    RelativeLayout layoutUpoloadEmpty;
    @BindView(R.id.rv_movie_list)
    RefreshRecyclerView rvMovieList;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_avator)
    ImageView ivAvator;


    private List<Movie> movies = new ArrayList<>();
    private boolean isLast = false;
    private boolean isFirstLoad = true;

    private UserUploadListAdapter adapter;

    /**
     * A 1-based page index. Each load-more that passes the isLast check increments it before
     * getData runs, so the first extra load asks for page 2.
     */
    private int page = 1;

    private void initData() {
        getIntent().getExtras();

    }

    private void initUI() {
        layoutHeader.setBackgroundColor(getResources().getColor(R.color.transparent));

        // The header height is 45dp converted to pixels for this screen. A top margin of one
        // status-bar height pushes the header down so it does not sit under the status bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(MyUploadActivity.this, 45.0F));
        params.setMargins(0, AppUtil.getStatusBarHeight(App.getContext()), 0, 0);
        layoutHeader.setLayoutParams(params);

        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.icon_back_white);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyUploadActivity.this.finish();
            }
        });
        tvTitle.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);

        // The name falls back in order: the stored username, then the phone, then a fixed prefix
        // joined to the user id. An empty username and phone therefore still give a label, such as
        // the prefix followed by 42.
        String name = AppInfoSPManager.getInstance().getUsername();
        if (TextUtils.isEmpty(name)) {
            name = AppInfoSPManager.getInstance().getPhone();
        }
        if (TextUtils.isEmpty(name)) {
            name = "用户" + AppInfoSPManager.getInstance().getUserId();
        }
        tvName.setText(name);

        Glide.with(this).load(AppInfoSPManager.getInstance().getUserAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivAvator);

        // The list starts hidden and not refreshable, and the empty-state panel is shown instead.
        rvMovieList.setVisibility(View.GONE);
        rvMovieList.setRefreshable(false);
        layoutUpoloadEmpty.setVisibility(View.VISIBLE);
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

    private void getData() {
    }

    //上传视频
    @OnClick(R.id.iv_upload_video)
    public void onClickUpload() {
        DialogFragment uploadDialogFragment = new ApplyOnlineVideoEditorFragment();
        // The dialog cannot be cancelled, so back presses and outside touches do not dismiss the
        // editor; it has to close itself.
        uploadDialogFragment.setCancelable(false);
        uploadDialogFragment.show(getSupportFragmentManager(), "ApplyOnlineVideoEditorFragment");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_upload);
        // This must come after setContentView, because binding looks up views in the inflated
        // layout. It must come before initUI, which uses the bound fields.
        ButterKnife.bind(this);
        initData();
        initUI();
    }

    @Override
    public void onLoadMore() {
        if (isLast) {
            return;
        }
        page ++;
        getData();
    }
}
