/*
 * Searches the network for cast receivers through the ILelinkServiceManager held by App, so the
 * user can send the video described by the launching intent to one of them. onCreate starts
 * browsing together with a countdown. A browse result cancels the countdown and then either lists
 * the devices or shows the error layout; a countdown that completes first stops browsing and shows
 * the error layout. isSearch stays true from startBrowse until one of those outcomes and blocks
 * refresh meanwhile. Tapping an online device stores it on App and opens a ScreenTVFragment with
 * the intent extras.
 */
package com.ralviza.resource.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.ILelinkServiceManager;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.LeboLinkDevice;
import com.ralviza.resource.bean.VideoDetailPlay;
import com.ralviza.resource.fragment.ScreenTVFragment;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.ToastManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class SearchTVActivity extends BaseActivity {

    /**
     * Copied from the intent extras and forwarded unchanged to ScreenTVFragment.
     */
    private String url;
    private String title;
    private String source;
    private int selectPos;
    private ArrayList<VideoDetailPlay> plays;

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_wifi)
    TextView tvWifi;

    private ILelinkServiceManager mLelinkServiceManager;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.layout_result)
    LinearLayout layoutResult;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;

    /**
     * Replaced by a new list on each browse result and read by setSuccess to build the rows.
     */
    private List<LelinkServiceInfo> devices;
    private boolean isSearch = true;

    /**
     * Without extras, the fields keep their defaults (null and 0), and a later device tap forwards
     * those defaults.
     */
    private void hanldeIntent() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            url = bundle.getString("url");
            title = bundle.getString("title");
            source = bundle.getString("source");
            selectPos = bundle.getInt("selectPos");
            plays = (ArrayList<VideoDetailPlay>) bundle.getSerializable("plays");
        }

    }

    private void initUI() {
        tvWifi.setText("当前Wi-Fi:" + AppUtil.getWifiSsid());
        mLelinkServiceManager = App.getInstance().getLelinkManager();
    }

    private Subscription countDown;

    /**
     * Emits ten ticks one second apart, starting at once: values 0 to 9 arrive at 0 s through 9 s.
     * Completion right after the last tick calls overTimeCallBack, so the timeout is about nine
     * seconds. Unsubscribing before completion means the callback never runs.
     */
    private void overTimeProtect() {

        countDown = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(10)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        return aLong;
                    }
                })
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        overTimeCallBack();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        MyLog.log("TEST----aLong:" + aLong);
                    }
                });

    }

    /***
     * 设置超时请求
     */
    protected synchronized void startOverTime() {
        // Any running countdown is cancelled before the new one starts, so a restart cannot leave
        // two timers that both fire.
        if (countDown != null) {
            countDown.unsubscribe();

            overTimeProtect();

        } else {
            overTimeProtect();
        }
    }

    /***
     * 取消超时请求
     */
    protected synchronized void stopOverTime() {
        if (countDown != null) {
            countDown.unsubscribe();
        }
    }


    /***
     * 超时后的回调
     */
    protected void overTimeCallBack() {
        // Runs when the countdown completes without a browse result cancelling it. It ends
        // browsing and clears isSearch so refresh works again.
        if (mLelinkServiceManager != null) {
            mLelinkServiceManager.stopBrowse();
        }
        isSearch = false;
        setError();
    }

    /**
     * Each call clears isSearch, cancels the timeout and copies the devices into a new list.
     * Success needs result code 1 and a non-empty list; anything else goes through stopBrowse to
     * the error layout. View work is posted with runOnUiThread.
     */
    private IBrowseListener browserListener = new IBrowseListener() {
        @Override
        public void onBrowse(int resultCode, List<LelinkServiceInfo> list) {
            MyLog.log("TEST--browse result resultCode:" + resultCode);
            isSearch = false;

            stopOverTime();

            devices = new CopyOnWriteArrayList<>();
            MyLog.log("TEST--list.size:" + list);
            MyLog.log("TEST--devices.size:" + devices);

            if (null != list) {
                for (LelinkServiceInfo info : list) {
                    MyLog.log("TEST--info:" + info.getName());
                    devices.add(info);
                }
            }

            if (resultCode == 1 && list != null && list.size() > 0) {
                //搜索设备成功
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setSuccess();
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopBrowse();
                    }
                });
            }
        }
    };

    private void setError() {
        layoutError.setVisibility(View.VISIBLE);
        layoutResult.setVisibility(View.GONE);
    }

    public void setDevices(List<LelinkServiceInfo> devices) {
        this.devices = devices;
    }

    /**
     * Detaching the listener and stopping the browse first means a later result cannot rebuild the
     * rows. The result area is emptied before one inflated row per device is added.
     */
    private void setSuccess() {
        MyLog.log("TEST----devices size:" + devices.size());
        mLelinkServiceManager.setOnBrowseListener(null);
        if (mLelinkServiceManager != null) {
            mLelinkServiceManager.stopBrowse();
        }

        layoutError.setVisibility(View.GONE);
        layoutResult.setVisibility(View.VISIBLE);
        layoutResult.removeAllViews();

        List<LeboLinkDevice> lists = new ArrayList<>();
        MyLog.log("TEST----devices size:" + devices.size());
        for (final LelinkServiceInfo info : devices) {

            LeboLinkDevice device = new LeboLinkDevice(info.getName(), info.getChannel(), info.getIp(), info.getPinCode(), info.getPort());

            lists.add(device);

            View itemView = View.inflate(SearchTVActivity.this, R.layout.item_tv_device, null);
            TextView tvName = itemView.findViewById(R.id.tv_name);
            tvName.setText(info.getName());

            // An offline device only gets a toast. An online one becomes the app's current
            // receiver, and a ScreenTVFragment is added with no container under the tag
            // "ScreenTVFragment". commitAllowingStateLoss lets the commit proceed even after the
            // activity state has been saved.
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    MyLog.log("TEST---isOnline:" + info.isOnLine());
                    if (info.isOnLine()) {
                        App.getInstance().setLelinkServiceInfo(info);

                        ScreenTVFragment fragment = ScreenTVFragment.newInstance(info.getName(), url, title, source, plays, selectPos);
                        FragmentManager manager = getSupportFragmentManager();
                        FragmentTransaction transaction = manager.beginTransaction();
                        transaction.add(fragment, "ScreenTVFragment");
                        transaction.commitAllowingStateLoss();
                    } else {
                        ToastManager.showShortToast("当前设备不在线");
                    }

                }
            });

            layoutResult.addView(itemView);

        }

    }

    /**
     * The listener is set before browse(0) so results reach browserListener; then the timeout is
     * started or restarted.
     */
    private void startBrowse() {
        isSearch = true;

        tvSearch.setText("正在搜寻可投屏设备");

        if (null != mLelinkServiceManager) {
            mLelinkServiceManager.setOnBrowseListener(browserListener);
            mLelinkServiceManager.browse(0);
        }

        startOverTime();
    }

    private void stopBrowse() {
        MyLog.log("TEST----stopBrowse");
        mLelinkServiceManager.setOnBrowseListener(null);
        if (mLelinkServiceManager != null) {
            mLelinkServiceManager.stopBrowse();
        }

        layoutError.setVisibility(View.VISIBLE);
        layoutResult.setVisibility(View.GONE);

        tvSearch.setText("未搜索到投屏设备");
    }

    @OnClick(2131231099)
    public void onClickFinish() {
        finish();
    }

    /**
     * While a search is running, a tap only shows a toast. Otherwise the previous browse and its
     * listener are dropped, the result area is cleared, and startBrowse begins a new search with a
     * fresh countdown.
     */
    @OnClick(2131231082)
    public void onClickRefresh() {
        if (isSearch) {
            showToast("正在搜索投屏设备");
        } else {
            isSearch = false;
            if (mLelinkServiceManager != null) {
                mLelinkServiceManager.setOnBrowseListener(null);
                mLelinkServiceManager.stopBrowse();
            }
            layoutError.setVisibility(View.GONE);
            layoutResult.setVisibility(View.VISIBLE);
            layoutResult.removeAllViews();
            startBrowse();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_tv);
        ButterKnife.bind(this);

        hanldeIntent();

        initUI();

        startBrowse();
    }

    /**
     * Dropping the listener, stopping the browse and cancelling the countdown stop a late result
     * or timeout from touching this activity's views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLelinkServiceManager != null) {
            mLelinkServiceManager.setOnBrowseListener(null);
            mLelinkServiceManager.stopBrowse();
        }

        stopOverTime();
    }
}
