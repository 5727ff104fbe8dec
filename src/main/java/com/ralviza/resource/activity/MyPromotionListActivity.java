/*
 * Shows a list of InviteListBean entries through PromotionListAdapter, with their count in
 * tvCount. onCreate binds the views, styles a transparent header with a back arrow, and then calls
 * the API service's inviteList. The call is composed with RxUtil.ioToMainTransformer before
 * subscribing. On success, a non-empty result is kept in the static beans field and setData builds
 * the RecyclerView from it. The right header label opens IntentManager.startNewInviteActivity.
 */
package com.ralviza.resource.activity;

import android.os.Bundle;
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
import butterknife.OnClick;

import com.ralviza.resource.R;
import com.ralviza.resource.adapter.PromotionListAdapter;
import com.ralviza.resource.bean.InviteListBean;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.widget.SpacesItemBottomColorDecoration;

import java.util.List;

public class MyPromotionListActivity extends BaseStatusBarActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.view_invite_list)
    RecyclerView viewInviteList;
    @BindView(R.id.tv_right)
    TextView tvRight;

    /**
     * Static, so it outlives a single screen instance. It is set only from onSuccess, and only to
     * a non-empty list.
     */
    private static List<InviteListBean> beans;

    private PromotionListAdapter adapter;


    /**
     * Makes one request per onCreate. A server failure goes to onFail, data goes to onSuccess, and
     * a thrown error goes to onException.
     */
    private void getData() {
        RalviZaApiProvider.getInstance().provideApiService().inviteList()
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<List<InviteListBean>>() {
                    @Override
                    protected void onFail(int code, String msg, List<InviteListBean> data) {
                        // Closes any loading dialog and shows the server's message, leaving the
                        // current list unchanged.
                        dismissLoadingDialog();
                        showToast(msg);
                    }

                    @Override
                    protected void onSuccess(List<InviteListBean> bean, String msg) {
                        // A null or empty list returns early, so tvCount and the RecyclerView keep
                        // their previous state.
                        if (bean == null || bean.size() <= 0) {
                            return;
                        }
                        beans = bean;
                        setData();

                    }

                    @Override
                    protected void onException(Throwable t) {
                        // Logs the stack trace and closes the dialog without telling the user.
                        t.printStackTrace();
                        dismissLoadingDialog();
                    }
                });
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
        tvTitle.setText("我的推广");
        tvTitle.setTextColor(getResources().getColor(R.color.white));

        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("去推广");
        tvRight.setTextColor(getResources().getColor(R.color.white));

    }

    /**
     * Shows the list size as the count (five entries show "5"). It then builds a new
     * PromotionListAdapter and vertical layout manager, with a 1dp divider converted to pixels by
     * DisplayUtil.
     */
    private void setData() {
        if (beans == null) {
            return;
        }
        tvCount.setText(String.valueOf(beans.size()));

        adapter = new PromotionListAdapter(this, beans);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        viewInviteList.setLayoutManager(layoutManager);
        viewInviteList.addItemDecoration(new SpacesItemBottomColorDecoration(DisplayUtil.dp2px(this, 1.0F), getResources().getColor(R.color.color_ededed)));
        viewInviteList.setItemAnimator(new DefaultItemAnimator());
        viewInviteList.setAdapter(adapter);
    }

    @OnClick(R.id.tv_invite)
    public void onClickInvite() {
    }

    /**
     * The right header label opens the invite screen through IntentManager.
     */
    @OnClick(R.id.tv_right)
    public void onClickMyInvite() {
        IntentManager.startNewInviteActivity(this);
    }

    /**
     * ButterKnife.bind must follow setContentView, since initUI and setData rely on the bound
     * views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_promotion_list);
        ButterKnife.bind(this);
        initUI();
        initData();
        getData();

    }

    private void initData() {

    }
}
