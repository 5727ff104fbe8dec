/*
 * Shows a list of InviteListBean entries with their count. onCreate binds the views, styles a
 * transparent header with a back arrow, and then requests the list from the API service. The
 * request is composed with RxUtil.ioToMainTransformer before subscribing. On success, a non-empty
 * list is stored in the static beans field and setData fills the count label and the RecyclerView.
 * Both clickable labels, tv_right and tv_invite, hand off to IntentManager.emptyActivityHook.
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
import com.ralviza.resource.adapter.InviteListAdapter;
import com.ralviza.resource.bean.InviteListBean;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.widget.SpacesItemBottomColorDecoration;

import java.util.List;

public class MyInviteListActivity extends BaseStatusBarActivity {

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
     * Static, so it belongs to the class rather than to one screen instance. It is written only in
     * onSuccess, and only with a non-empty list.
     */
    private static List<InviteListBean> beans;

    private InviteListAdapter adapter;


    /**
     * Makes a single request per onCreate. ApiResultCallBack splits the outcome into onFail for a
     * server-reported failure, onSuccess for data, and onException for thrown errors.
     */
    private void getData() {
        RalviZaApiProvider.getInstance().provideApiService().inviteList()
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<List<InviteListBean>>() {
                    @Override
                    protected void onFail(int code, String msg, List<InviteListBean> data) {
                        // Closes any loading dialog and shows the server's message. The list
                        // already on screen is left as it was.
                        dismissLoadingDialog();
                        showToast(msg);
                    }

                    @Override
                    protected void onSuccess(List<InviteListBean> bean, String msg) {
                        // A null or empty result returns early, leaving tvCount and the
                        // RecyclerView untouched.
                        if (bean == null || bean.size() <= 0) {
                            return;
                        }
                        beans = bean;
                        setData();

                    }

                    @Override
                    protected void onException(Throwable t) {
                        // Only logs the stack trace and closes the dialog. No message is shown to
                        // the user.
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
        tvTitle.setText("我的邀请");
        tvTitle.setTextColor(getResources().getColor(R.color.white));

        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("去邀请");
        tvRight.setTextColor(getResources().getColor(R.color.white));

    }

    /**
     * Builds the list from beans. The count is the list size (three entries show "3"). A new
     * adapter and a vertical LinearLayoutManager are created on each call, and the divider height
     * is 1dp converted to pixels by DisplayUtil.
     */
    private void setData() {
        if (beans == null) {
            return;
        }
        tvCount.setText(String.valueOf(beans.size()));

        adapter = new InviteListAdapter(this, beans);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        viewInviteList.setLayoutManager(layoutManager);
        viewInviteList.addItemDecoration(new SpacesItemBottomColorDecoration(DisplayUtil.dp2px(this, 1.0F), getResources().getColor(R.color.color_ededed)));
        viewInviteList.setItemAnimator(new DefaultItemAnimator());
        viewInviteList.setAdapter(adapter);
    }

    @OnClick(R.id.tv_invite)
    public void onClickInvite() {
        // Both clickable labels lead to the same IntentManager call.
        IntentManager.emptyActivityHook(this);
    }

    @OnClick(R.id.tv_right)
    public void onClickMyInvite() {
        IntentManager.emptyActivityHook(this);
    }

    /**
     * ButterKnife.bind must come after setContentView, because initUI and the later setData use
     * the bound views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invite);
        ButterKnife.bind(this);
        initUI();
        initData();
        getData();

    }

    private void initData() {

    }
}
