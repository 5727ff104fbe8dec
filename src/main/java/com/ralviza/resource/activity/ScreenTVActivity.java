/*
 * Casts a video to a device chosen elsewhere: the device comes from App, and the url, title and
 * device name come from the intent extras. onCreate binds views, reads these values, builds the
 * header and a round control pad, then creates a LelinkPlayer and connects. The URL is pushed and
 * playback started only after the connect callback. The player listener keeps the latest duration
 * and position for the pad's seek buttons, and onDestroy stops playback and disconnects.
 */
package com.ralviza.resource.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkPlayer;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.util.ImageUtil;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.ToastManager;
import com.ralviza.resource.widget.RoundMenuView;

/**
 * 投屏乐播
 */
public class ScreenTVActivity extends BaseActivity {

    /**
     * Set only by the centre button, so it follows the user's taps, not the player's own pause or
     * stop callbacks.
     */
    private boolean isPause = false;
    private String url;
    private String title;
    /**
     * Both start at 0 and change only in onPositionUpdate. Until the first update neither seek
     * button moves, since 0 - 5 < 0 and 0 + 5 > 0.
     */
    private long currentposition;
    private long duration;
    private String currentDeviceName;
    /**
     * Null until connectLebo runs. onCreate skips that call when no device was found, so in that
     * case onDestroy's null check skips cleanup.
     */
    private LelinkPlayer leLinkPlayer;
    private LelinkServiceInfo currentDevice;

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_state)
    TextView tvState;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.layout_center)
    LinearLayout layoutCenter;

    //连接设备的监听
    IConnectListener connectListener = new IConnectListener() {

        //当调用 LelinkPlayer#connect(LelinkServiceInfo) 连接成功时的回调，info为已连接的设备信息
        @Override
        public void onConnect(LelinkServiceInfo info, int i) {
            MyLog.log("TEST---onConnect");
            // The state line changes from the connecting text to the video title once the device
            // accepts the connection.
            tvState.setText(title);
            // Pushing the URL waits until here, so the source is set only on a connected player.
            startPushVideo();
        }

        //根据断开类型提示并关闭页面
        @Override
        public void onDisconnect(LelinkServiceInfo lelinkServiceInfo, int type, int extra) {
            MyLog.log("TEST---onDisconnect");
            // Each of the two listed type codes shows its own toast and closes the page; other
            // types leave the page open.
            switch (type) {
                case 212010:
                    ToastManager.showShortToast("连接失败,请重试");
                    finish();
                    break;
                case 212000:
                    ToastManager.showShortToast("连接断开");
                    finish();
                    break;
                default:

                    break;
            }
        }
    };

    //投屏播放的监听
    ILelinkPlayerListener playerListener = new ILelinkPlayerListener() {

        @Override
        public void onStart() {
            //当调用 LelinkPlayer#start() 方法后的回调，开始播放
        }

        @Override
        public void onPause() {
            // 当暂停播放时的回调
        }

        @Override
        public void onStop() {
            //停止播放
        }

        @Override
        public void onLoading() {
            //加载中
        }

        //当完成播放后的回调
        @Override
        public void onCompletion() {
        }

        //当播放出错的时候的回调
        @Override
        public void onError(int type, int extra) {
        }


        @Override
        public void onVolumeChanged(float v) {
            //当播放音量改变时的回调，v为音量大小
        }

        @Override
        public void onSeekComplete(int v) {
            //当调用 LelinkPlayer#seekTo(int) 方法后的回调，v为跳转的时间
        }

        @Override
        public void onInfo(int type, int extra) {

        }

        @Override
        public void onPositionUpdate(long duration, long position) {
            //播放总时间 播放当前位置
            ScreenTVActivity.this.duration = duration;
            // The seek buttons step by 5 in whatever units these values arrive in, and the result
            // is cast to int for seekTo.
            currentposition = position;
        }
    };

    //链接乐播--得到一个乐播对象
    private void connectLebo(){
        tvState.setText("投屏连接中");
        leLinkPlayer = new LelinkPlayer(this);
        MyLog.log("TEST--device ip:" + currentDevice.getIp());
        // Both listeners are attached before connect so that the connect result and later position
        // updates reach this activity.
        leLinkPlayer.setConnectListener(connectListener);
        leLinkPlayer.setPlayerListener(playerListener);
        leLinkPlayer.connect(currentDevice);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_tv);

        ButterKnife.bind(this);
        hanldeIntent();
        // hanldeIntent has already called finish when no device was found, but finish does not
        // stop onCreate. This return keeps initUI and connectLebo from running without a device.
        if (currentDevice == null){
            return;
        }
        initUI();
        connectLebo();
    }

    //处理参数
    private void hanldeIntent(){

        //得到投屏设备信息
        currentDevice = App.getInstance().getLelinkServiceInfo();
        if (currentDevice == null){
            ToastManager.showShortToast("没有找到设备");
            finish();
            return;
        }
        // Without extras, url, title and currentDeviceName stay null and are used as they are.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            currentDeviceName = bundle.getString("currentDeviceName");
            url = bundle.getString("url");
            title = bundle.getString("title");
        }

    }

    private void initRoundMenu(){

        // Four menus are added in order, each with the same grey colours and its own icon, then a
        // centre button. The listeners use leLinkPlayer without a null check; onCreate calls
        // connectLebo right after initUI, so the player exists before any tap arrives.
        RoundMenuView roundMenuView = new RoundMenuView(this);
        RoundMenuView.RoundMenu rightMenu = new RoundMenuView.RoundMenu();
        rightMenu.selectedColor = getResources().getColor(R.color.color_999999);
        rightMenu.strokeColor = getResources().getColor(R.color.color_999999);
        rightMenu.icon = ImageUtil.drawableToBitmap(getResources().getDrawable(R.drawable.icon_tv_left));
        //音量减
        rightMenu.clickListener =  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leLinkPlayer.subVolume();
            }
        };
        roundMenuView.addMenu(rightMenu);

        RoundMenuView.RoundMenu topMenu = new RoundMenuView.RoundMenu();
        topMenu.selectedColor = getResources().getColor(R.color.color_999999);
        topMenu.strokeColor = getResources().getColor(R.color.color_999999);
        topMenu.icon = ImageUtil.drawableToBitmap(getResources().getDrawable(R.drawable.icon_tv_top));
        //快退
        topMenu.clickListener =  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back 5 only if the result stays at or above 0. From position 3, 3 - 5 = -2
                // and nothing happens; from 12 it seeks to 7.
                if (currentposition - 5  >= 0){
                    leLinkPlayer.seekTo((int) (currentposition - 5));
                }
            }
        };
        roundMenuView.addMenu(topMenu);

        RoundMenuView.RoundMenu bottomMenu = new RoundMenuView.RoundMenu();
        bottomMenu.selectedColor = getResources().getColor(R.color.color_999999);
        bottomMenu.strokeColor = getResources().getColor(R.color.color_999999);
        bottomMenu.icon = ImageUtil.drawableToBitmap(getResources().getDrawable(R.drawable.icon_tv_right));
        //音量加
        bottomMenu.clickListener =  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leLinkPlayer.addVolume();
            }
        };
        roundMenuView.addMenu(bottomMenu);

        RoundMenuView.RoundMenu leftMenu = new RoundMenuView.RoundMenu();
        leftMenu.selectedColor = getResources().getColor(R.color.color_999999);
        leftMenu.strokeColor = getResources().getColor(R.color.color_999999);
        leftMenu.icon = ImageUtil.drawableToBitmap(getResources().getDrawable(R.drawable.icon_tv_bottom));
        //快进
        leftMenu.clickListener =  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps forward 5 only if the result stays within duration. With duration 100,
                // position 96 gives 101 and is ignored, while 95 seeks to 100.
                if (currentposition + 5  <= duration){
                    leLinkPlayer.seekTo((int) (currentposition + 5));
                }
            }
        };
        roundMenuView.addMenu(leftMenu);


        //中间按钮切换暂停与继续播放
        roundMenuView.setCoreMenu(getResources().getColor(R.color.color_f2f2f2), getResources().getColor(R.color.color_999999), getResources().getColor(R.color.color_999999), 1, 0.43, ImageUtil.drawableToBitmap(getResources().getDrawable(R.drawable.icon_tv_center)), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPause){
                    isPause = false;
                    leLinkPlayer.resume();
                }else{
                    isPause = true;
                    leLinkPlayer.pause();
                }
            }
        });

        // The pad is built in code and added to layoutCenter instead of being declared in the
        // layout.
        layoutCenter.addView(roundMenuView);
    }

    private void initUI(){
        MyLog.log("TEST--devicename:" + currentDeviceName);
        //左侧
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //中间
        tvTitle.setText(currentDeviceName);
        tvTitle.setTextColor(getResources().getColor(R.color.white));


        initRoundMenu();
    }

    //投送视频地址
    private void startPushVideo(){
        LelinkPlayerInfo playerInfo = new LelinkPlayerInfo();
        //视频地址类型
        playerInfo.setType(102);
        //视频地址
        playerInfo.setUrl(url);
        //添加播放信息
        leLinkPlayer.setDataSource(playerInfo);
        //开始播放
        leLinkPlayer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers pages that closed before connectLebo ran. stop is called before
        // disConnect, while the device is still linked.
        if (leLinkPlayer != null){
            leLinkPlayer.stop();
            //断开设备连接
            leLinkPlayer.disConnect(currentDevice);
        }
    }

    @OnClick(R.id.iv_left)
    public void onClickRefresh(){
    }

    /**
     * The right header icon and the change-device text both just close the page; onDestroy then
     * stops playback and disconnects.
     */
    @OnClick(R.id.iv_right)
    public void onClickFinish(){
        finish();
    }

    @OnClick(R.id.tv_change_device)
    public void onClickChangeDevice(){
        finish();
    }

    @OnClick(R.id.tv_select_play)
    public void onClickSelectVideo(){
    }
}
