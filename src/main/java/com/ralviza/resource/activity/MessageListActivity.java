/*
 * Shows system messages in a list with pull-to-refresh and load-more. onCreate binds the views,
 * sets up the header and listeners, attaches the adapter and fetches page 1. getData requests the
 * current page of 20. A first load or refresh replaces the list; a load-more appends to it. The
 * static beans list given to the adapter holds all loaded items. page is advanced before each
 * load-more request and stepped back if that request fails.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralviza.resource.R;
import com.ralviza.resource.adapter.SystemMessageAdapter;
import com.ralviza.resource.bean.SystemMessageBean;
import com.ralviza.resource.bean.SystemMessageResult;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.widget.MyRecyclerView;
import com.ralviza.resource.widget.RefreshRecyclerView;
import com.ralviza.resource.widget.SpacesItemBottomDecoration;

import java.util.List;

public class MessageListActivity extends DefaultStatusBarActivity {

    private static final int pageSize = 20;

    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_message_list)
    RefreshRecyclerView recyclerView;

    private SystemMessageAdapter adapter;
    /**
     * True for the first request and after each pull-to-refresh. It decides whether a response
     * replaces or extends the list and which indicator to stop.
     */
    private boolean isFirstLoad = true;
    private int page = 1;
    /**
     * Taken from the last non-null response; once true, onLoadMore sends no more requests.
     */
    private boolean isLast;
    /**
     * Static, so it outlives the activity; a new instance's adapter starts with whatever an
     * earlier one loaded until page 1 returns.
     */
    private static List<SystemMessageBean> beans;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message_list);

        ButterKnife.bind(this);

        initUI();
        initData();
        getData();
    }


    /**
     * ioToMainTransformer delivers the callbacks on the main thread, so they can update the views
     * directly.
     */
    private void getData() {
        RalviZaApiProvider.getInstance().provideApiService().messageList(page, pageSize)
                .compose(RxUtil.ioToMainTransformer()).subscribe(new ApiResultCallBack<SystemMessageResult>() {
            @Override
            protected void onFail(int code, String msg, SystemMessageResult result) {
                dismissLoadingDialog();
                showToast(msg);
                if (isFirstLoad) {
                    recyclerView.stopRefresh();
                } else {
                    recyclerView.finishLoadMore();
                    // Rolls back the increment made in onLoadMore. For example, if loading page 3
                    // fails, page goes back to 2 and the next scroll requests page 3 again.
                    page--;
                }
            }

            @Override
            protected void onSuccess(SystemMessageResult result, String message) {
                // isLast keeps its previous value when the result is null.
                if (result != null) isLast = result.isLast();

                if (isFirstLoad) {
                    recyclerView.stopRefresh();
                } else {
                    recyclerView.finishLoadMore();
                }

                if (result != null && result.getItems() != null && result.getItems().size() > 0) {
                    if (isFirstLoad) {
                        isFirstLoad = false;
                        // A first load or refresh replaces the list reference with the response's
                        // items, and setItems passes the new list to the adapter.
                        beans = result.getItems();
                    } else {
                        beans.addAll(result.getItems());
                    }

                    adapter.setItems(beans);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty first page clears the old items so the screen empties; an empty
                    // later page changes nothing and leaves page advanced.
                    if (isFirstLoad) {
                        isFirstLoad = false;
                        if (beans != null) {
                            beans.clear();
                        }
                        adapter.setItems(beans);
                        adapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            protected void onException(Throwable e) {
                e.printStackTrace();
                dismissLoadingDialog();
                if (isFirstLoad) {
                    recyclerView.stopRefresh();
                } else {
                    recyclerView.finishLoadMore();
                    // The same page rollback as in onFail applies when the request throws.
                    page--;
                }
            }
        });

    }

    private void initData() {
        // beans may still be null here on first launch.
        adapter = new SystemMessageAdapter(this, beans);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Adds 10dp of space below each item, converted to pixels for this display.
        recyclerView.addListDecoration(new SpacesItemBottomDecoration(DisplayUtil.dp2px(this, 10f)));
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

        tvTitle.setText("系统消息");
        tvTitle.setTextColor(getResources().getColor(R.color.white));

        recyclerView.setRefreshable(true);
        recyclerView.setRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh resets to page 1 and marks the load as first, so the response replaces
                // the list.
                isFirstLoad = true;
                page = 1;
                getData();
            }
        });

        recyclerView.setLoadMoreListener(new MyRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more stops at the last page; otherwise page is incremented before the
                // request.
                if (isLast) {
                    return;
                }
                page++;
                getData();
            }
        });

    }

}
