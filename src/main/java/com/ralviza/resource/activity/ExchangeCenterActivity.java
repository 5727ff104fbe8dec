/*
 * Shows the user's coin balance and a list of items that can be exchanged, and exchanges an item
 * for VIP status when it is tapped. onCreate binds the views, styles the header and then requests
 * the balance. The item list is requested only from a successful, non-null balance response,
 * because the adapter is built with that balance. A tap reaches onItemClick through the adapter's
 * listener and posts a purchase. The coin and VIP fields that come back are written to
 * AppInfoSPManager, and the balance text is refreshed. Network results are delivered on the main
 * thread through RxUtil.ioToMainTransformer.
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

import com.ralviza.resource.R;
import com.ralviza.resource.adapter.ExchangeCenterAdapter;
import com.ralviza.resource.bean.GoldBalance;
import com.ralviza.resource.bean.ShopCenterBean;
import com.ralviza.resource.bean.VipDomain;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.DateUtil;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.ToastManager;

import java.util.Date;
import java.util.List;

public class ExchangeCenterActivity extends BaseActivity implements ExchangeCenterAdapter.OnItemClickListener {
    @BindView(R.id.iv_left)
    ImageView ivLeft;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_coincount)
    TextView tvCoinCount;

    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;

    @BindView(R.id.view_exchange_list)
    RecyclerView viewExchangeList;
    /**
     * Built again on every successful list load and null until the first one, so no code here uses
     * it before getData succeeds.
     */
    private ExchangeCenterAdapter adapter;

    /**
     * Balance from the last successful coinBalance response, starting at 0. It is copied into each
     * new adapter when the list is built.
     */
    private int coinCount = 0;

    private static List<ShopCenterBean> beans;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convert_center);
        // This must come after setContentView so the bound ids exist in the inflated layout, and
        // before initUI, which uses the bound views.
        ButterKnife.bind(this);
        initUI();
        // The balance is requested first because the list request is chained from its success, so
        // coinCount is known when the adapter is created.
        getBalance();
    }

    private void getBalance() {
        RalviZaApiProvider.getInstance()
                .provideApiService()
                .coinBalance()
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<GoldBalance>() {
                    @Override
                    protected void onFail(int code, String msg, GoldBalance data) {
                        dismissLoadingDialog();
                        showToast(msg);
                    }

                    @Override
                    protected void onSuccess(GoldBalance data, String msg) {
                        // A null body leaves the balance text as it was and never starts the list
                        // request.
                        if (data != null) {
                            tvCoinCount.setText(String.valueOf(data.getCoin()));
                            // coinCount is set before getData because the adapter reads the value
                            // when it is constructed.
                            coinCount = data.getCoin();
                            getData();
                        }
                    }

                    @Override
                    protected void onException(Throwable t) {
                        t.printStackTrace();
                        dismissLoadingDialog();
                    }
                });
    }

    private void getData() {
        RalviZaApiProvider.getInstance()
                .provideApiService()
                .exchangeList()
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<List<ShopCenterBean>>() {
                    @Override
                    protected void onFail(int code, String msg, List<ShopCenterBean> data) {
                        dismissLoadingDialog();
                        showToast(msg);
                    }

                    @Override
                    protected void onSuccess(List<ShopCenterBean> data, String msg) {
                        // Each success builds a fresh adapter and layout manager instead of
                        // updating existing ones. A null list leaves the RecyclerView without an
                        // adapter.
                        if (data != null) {
                            adapter = new ExchangeCenterAdapter(ExchangeCenterActivity.this, data, coinCount);
                            adapter.setItemClickListener(ExchangeCenterActivity.this);

                            LinearLayoutManager layoutManager = new LinearLayoutManager(ExchangeCenterActivity.this, LinearLayoutManager.VERTICAL, false);
                            viewExchangeList.setLayoutManager(layoutManager);
                            viewExchangeList.setItemAnimator(new DefaultItemAnimator());
                            viewExchangeList.setAdapter(adapter);
                        }
                    }

                    @Override
                    protected void onException(Throwable t) {
                        t.printStackTrace();
                        dismissLoadingDialog();
                    }
                });
    }

    private void initUI() {
        // The transparent header and white back icon and title are set in code, on top of whatever
        // the layout defines.
        layoutHeader.setBackgroundColor(getResources().getColor(R.color.transparent));
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.icon_back_white);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("兑换中心");
        tvTitle.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * ExchangeCenterAdapter calls this when an item is tapped. It sends the item's service id
     * together with the user id stored in AppInfoSPManager.
     */
    @Override
    public void onItemClick(final ShopCenterBean bean) {
        RalviZaApiProvider.getInstance()
                .provideApiService()
                .buyVip(bean.getService_id(), AppInfoSPManager.getInstance().getUserId())
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<VipDomain>() {
                    @Override
                    protected void onFail(int code, String msg, VipDomain data) {
                        // A failure shows a fixed failure toast and then the server message
                        // through showToast, so two messages can appear.
                        ToastManager.showShortToast("兑换失败");
                        MyLog.log("TEST----111");
                        dismissLoadingDialog();
                        showToast(msg);
                    }

                    @Override
                    protected void onSuccess(VipDomain data, String msg) {
                        // With a null body no toast is shown and neither the screen nor the stored
                        // values change.
                        if (data != null) {
                            ToastManager.showShortToast("兑换成功");
                            // The balance text changes before the stored values are written, so it
                            // stays updated even if a save below throws.
                            tvCoinCount.setText(String.valueOf(data.getCoin()));
                            // getVipStart and getVipEnd go through new Date(long) as epoch
                            // milliseconds and are stored as date-only strings. An exception in
                            // any of the four saves is printed, and the saves after it are
                            // skipped.
                            try {
                                AppInfoSPManager.getInstance().setCoin(data.getCoin());
                                AppInfoSPManager.getInstance().setVip(data.getVip());
                                AppInfoSPManager.getInstance().setVipStart(DateUtil.formatDateOnly(new Date(data.getVipStart())));
                                AppInfoSPManager.getInstance().setVipEnd(DateUtil.formatDateOnly(new Date(data.getVipEnd())));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    protected void onException(Throwable t) {
                        // An exception gets the same fixed failure toast as a server failure, but
                        // no server message.
                        ToastManager.showShortToast("兑换失败");
                        MyLog.log("TEST----222");
                        t.printStackTrace();
                        dismissLoadingDialog();
                    }
                });
    }
}
