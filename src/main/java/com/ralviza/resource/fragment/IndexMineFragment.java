/*
 * Shows the signed-in user's profile screen, or a logged-out prompt, and routes each tap to
 * another screen, a sign-in call, a reward video or a share sheet. Every piece of user data shown
 * is read from AppInfoSPManager by setLoginAndVIpInfo. getUserInfo fetches the user from the
 * server, saves it through AppUtil, and then calls setLoginAndVIpInfo again to redraw. Views are
 * bound in onCreateView before anything touches them. EventBus login and logout events, onResume
 * and becoming visible all trigger a redraw, a refetch, or both.
 */
package com.ralviza.resource.fragment;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonElement;
import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.MyMenuAdapter;
import com.ralviza.resource.bean.Adver;
import com.ralviza.resource.bean.AppConf;
import com.ralviza.resource.bean.MyMenu;
import com.ralviza.resource.bean.User;
import com.ralviza.resource.callback.AdShowCallback;
import com.ralviza.resource.event.ClickAdEvent;
import com.ralviza.resource.event.LoginSuccessEvent;
import com.ralviza.resource.event.LogoutEvent;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.manager.MovieChannelManager;
import com.ralviza.resource.model.VideoRecord;
import com.ralviza.resource.util.AdRewardVideoUtil;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.MyStatusBarUtil;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.ToastManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;

/**
 * Also serves as the menu adapter's item listener; onItemClick chooses what to do by the tapped
 * position.
 */
public class IndexMineFragment extends BaseFragment implements MyMenuAdapter.OnItemClickListener {


    @BindView(R.id.tv_coin_count)
    TextView tvCoinCount;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.iv_avator)
    ImageView ivAvator;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_vip)
    TextView tvVip;

    @BindView(R.id.btn_sign)
    Button btnSign;
    @BindView(R.id.tv_invite_code)
    TextView tvInviteCode;
    @BindView(R.id.tv_invite_count)
    TextView tvInviteCount;
    @BindView(R.id.tv_ad_day)
    TextView tvAdDay;
    @BindView(R.id.iv_edit_invitecode)
    ImageView ivInviteCode;
    @BindView(R.id.layout_root)
    LinearLayout layoutRoot;
    @BindView(R.id.layout_service_screen)
    RelativeLayout layoutScreen;
    @BindView(R.id.layout_service_download)
    RelativeLayout layoutDownload;
    @BindView(R.id.layout_service_feedback)
    RelativeLayout layoutFeedback;
    @BindView(R.id.layout_service_qq)
    RelativeLayout layoutQQ;
    @BindView(R.id.view_line_feedback_top)
    View viewLineFeedbackTop;
    @BindView(R.id.layout_info)
    LinearLayout layoutInfo;
    @BindView(R.id.layout_login)
    LinearLayout layoutLogin;
    @BindView(R.id.iv_copy_code)
    ImageView ivCopyCode;
    @BindView(R.id.layout_ad)
    FrameLayout layoutAd;
    @BindView(R.id.iv_ad)
    ImageView ivAd;
    @BindView(R.id.layout_center_mission)
    RelativeLayout layoutMission;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;

    /**
     * onClickAd does nothing while this is null or while its URL is empty.
     */
    private Adver adver=null;
    private List<VideoRecord> movies;
    /**
     * Key passed to MyStatusBarUtil together with the root layout when status-bar padding is
     * applied.
     */
    private static final int TAG_KEY_HAVE_SET_OFFSET = -124;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so the onEventMainThread handlers get
        // login and logout events for the whole fragment lifetime.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index_mine, container, false);
        MyStatusBarUtil.setStatusBarPadding(TAG_KEY_HAVE_SET_OFFSET, view.findViewById(R.id.layout_root));
        // Binding has to come before initUI and getUserInfo, because both read the bound view
        // fields; those fields stay null until bind runs.
        ButterKnife.bind(this, view);
        initUI();
        getUserInfo();
        return view;
    }

    /**
     * Returns at once for logged-out users, so no request is sent without a session. Results
     * arrive on the main thread through RxUtil.ioToMainTransformer, which lets the callbacks touch
     * views directly.
     */
    private void getUserInfo() {
        if (!AppInfoSPManager.getInstance().isLoggedIn()) {
            return;
        }
        // The Android id, or an empty string when none is available, is the only argument sent
        // with the request.
        RalviZaApiProvider.getInstance().provideApiService().getUserInfo(AppUtil.getAndroidIdOrEmpty())
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<User>() {
                    @Override
                    protected void onFail(int i, String message, User user) {
                        // Failures are only logged; the screen keeps whatever setLoginAndVIpInfo
                        // last drew from stored values.
                        dismissLoadingDialog();
                        MyLog.log("TEST----" + "api error:" + message);
                    }

                    @Override
                    protected void onSuccess(User user, String s) {
                        MyLog.log("TEST----" + "api success:" + s);
                        if (user != null) {
                            // The save must come first, because setLoginAndVIpInfo reads only from
                            // AppInfoSPManager and would otherwise redraw the old values.
                            AppUtil.saveUserInfoWithSign(user);
                            setLoginAndVIpInfo();
                        }
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Sets up the parts of the screen that depend on config and styling, then draws the login
     * state once.
     */
    private void initUI() {
        AppConf appConf = App.getInstance().getAppConf();
        if (appConf != null) {
            int qqShow = appConf.getQqShow();
            // A qqShow of 0 shows the QQ row and the divider above it; any other value, or a
            // missing AppConf, hides both. For example, qqShow = 1 gives GONE.
            if (qqShow == 0) {
                viewLineFeedbackTop.setVisibility(View.VISIBLE);
                layoutQQ.setVisibility(View.VISIBLE);
            } else {
                viewLineFeedbackTop.setVisibility(View.GONE);
                layoutQQ.setVisibility(View.GONE);
            }
        } else {
            viewLineFeedbackTop.setVisibility(View.GONE);
            layoutQQ.setVisibility(View.GONE);
        }



        // SRC_ATOP tints only the drawable's opaque pixels, so the icon keeps its shape and takes
        // the new colour.
        Drawable drawable = ivSetting.getDrawable();
        drawable.setColorFilter(getResources().getColor(R.color.color_3784DD), PorterDuff.Mode.SRC_ATOP);
        ivSetting.setImageDrawable(drawable);

        Drawable drawable2 = ivInviteCode.getDrawable();
        drawable2.setColorFilter(getResources().getColor(R.color.color_1864b2), PorterDuff.Mode.SRC_ATOP);
        ivInviteCode.setImageDrawable(drawable2);
        setLoginAndVIpInfo();
    }

    /**
     * Builds the fragment with an empty arguments bundle; nothing reads arguments in this class.
     */
    public static IndexMineFragment newInstance() {
        Bundle args = new Bundle();
        IndexMineFragment fragment = new IndexMineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Redraws the whole header from stored preferences and makes no network call. It is called
     * from initUI, after a successful fetch, on login and logout events, and on every onResume.
     */
    private void setLoginAndVIpInfo() {
        if (AppInfoSPManager.getInstance().isLoggedIn()) {
            ivCopyCode.setVisibility(View.VISIBLE);
            // The name and avatar are clickable only while logged in; the logged-out branch
            // removes these listeners again.
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentManager.startUserInfoActivity(getActivity());
                }
            });

            ivAvator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentManager.startUserInfoActivity(getActivity());
                }
            });
            layoutLogin.setVisibility(View.GONE);
            layoutInfo.setVisibility(View.VISIBLE);
            ivCopyCode.setVisibility(View.VISIBLE);
            String headerImg = AppInfoSPManager.getInstance().getUserAvatar();
            // Glide loads the stored avatar URL and crops it to a circle.
            Glide.with(getActivity()).load(headerImg).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivAvator);
            String username = AppInfoSPManager.getInstance().getUsername();
            // The display name falls back from username to phone to a generated label. For
            // example, an empty username and empty phone with user id 42 give "用户42".
            if (TextUtils.isEmpty(username)) {
                username = AppInfoSPManager.getInstance().getPhone();
            }
            if (TextUtils.isEmpty(username)) {
                username = "用户" + AppInfoSPManager.getInstance().getUserId();
            }
            tvName.setText(username);
            tvInviteCode.setText("我的邀请码：" + AppInfoSPManager.getInstance().getInviteCode());
            tvInviteCount.setText("已推广" + AppInfoSPManager.getInstance().getInviteCount() + "人");

            tvInviteCode.setText("我的邀请码：" + AppInfoSPManager.getInstance().getInviteCode());
            tvInviteCount.setText("已推广" + AppInfoSPManager.getInstance().getInviteCount() + "人");
            // A sign value of 1 shows the grey "signed" styling; any other value shows the active
            // sign button.
            if (AppInfoSPManager.getInstance().getSign() == 1) {
                btnSign.setTextColor( App.getContext().getResources().getColor(R.color.color_666666));
                btnSign.setBackground(App.getContext().getResources().getDrawable(R.drawable.bg_my_signed));
                btnSign.setText("已签到");
            } else {
                btnSign.setTextColor( App.getContext().getResources().getColor(R.color.white));
                btnSign.setBackground(App.getContext().getResources().getDrawable(R.drawable.bg_my_sign));
                btnSign.setText("签到");
            }
            // Lifetime VIP shows a fixed message. Otherwise the stored end date is used, or, if it
            // is empty, today plus getVipDay() days. For example, vipDay 30 gives the date 30 days
            // from now.
            if (AppInfoSPManager.getInstance().getVip() == 1) {
                if (AppInfoSPManager.getInstance().getLifeVip() == 1) { //终身vip
                    tvAdDay.setText("您已获得终身看视频免广告特权");
                } else { //计算vip日期
                    String vipEnd = AppInfoSPManager.getInstance().getVipEnd();
                    if (TextUtils.isEmpty(vipEnd)) {
                        vipEnd = AppUtil.formatDate(AppUtil.addDays(new Date(), AppInfoSPManager.getInstance().getVipDay()));
                    }
                    tvAdDay.setText("免广告至：" + vipEnd);
                }
            } else {
                tvAdDay.setText("暂未享受免广告特权");
            }
        } else {
            // Resets every user-specific view to placeholders, so nothing from a previous account
            // stays on screen after logout.
            layoutLogin.setVisibility(View.VISIBLE);
            layoutInfo.setVisibility(View.GONE);
            ivCopyCode.setVisibility(View.GONE);
            tvName.setOnClickListener(null);
            ivAvator.setOnClickListener(null);
            ivAvator.setImageResource(R.drawable.icon_headerbg);
            tvInviteCode.setText("开启虫虫观影之旅");
            tvInviteCount.setText("已推广0人");
            tvAdDay.setText("分享可得终身免广告特权");
        }
    }

    /**
     * Sends the sign-in request. On failure the server message is shown as a toast.
     */
    private void sign() {
        RalviZaApiProvider.getInstance().provideApiService().sign()
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onFail(int i, String message, JsonElement jsonElement) {
                        dismissLoadingDialog();
                        showToast(message);
                        MyLog.log("TEST----" + "api error:" + message);
                    }

                    @Override
                    protected void onSuccess(JsonElement s1, String s) {
                        ToastManager.showShortToast("签到成功");
                        // Restyles the button straight away, the same way setLoginAndVIpInfo does
                        // for sign == 1, so the user does not wait for the refetch.
                        btnSign.setTextColor( App.getContext().getResources().getColor(R.color.color_666666));
                        btnSign.setBackground(App.getContext().getResources().getDrawable(R.drawable.bg_my_signed));
                        btnSign.setText("已签到");
                        // Refetching saves the server's updated sign state, so the next redraw
                        // from preferences agrees with this button.
                        getUserInfo();
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                    }
                });
    }

    @OnClick(R.id.iv_ad)
    public void onClickAd() {
        // Only an ad with a non-empty URL is opened and reported.
        if (adver!=null&& !TextUtils.isEmpty(adver.getAdUrl())){
            IntentManager.openUrl(adver.getAdUrl());
            // Reports the click with the ad key, an empty second field, the ad id as a string,
            // "105" and a fixed tag string, in that order.
            EventBus.getDefault().post(new ClickAdEvent(adver.getAdkey(), "",
                    String.valueOf(adver.getId()),"105","onUserClick_AD_Mine"));
        }
    }

    /**
     * Both the copy icon and the QR icon run this handler. The toast appears only when
     * copyToClipboard reports success.
     */
    @OnClick({R.id.iv_copy_code, R.id.iv_qr_code})
    public void onClickCopyCode() {
        if (AppUtil.copyToClipboard(AppInfoSPManager.getInstance().getInviteCode())) {
            ToastManager.showShortToast("邀请码[" + AppInfoSPManager.getInstance().getInviteCode() + "]已经复制到剪切板");
        }
    }

    @OnClick(R.id.layout_service_download)
    public void onClickDownload() {
        AppConf appConf = App.getInstance().getAppConf();
        // Without loaded AppConf there is no website to open, so the tap is ignored.
        if (appConf == null) {
            return;
        }
        IntentManager.startWebViewActivity(getActivity(), "官网", appConf.getWebSite());
    }

    @OnClick(R.id.layout_info_collect)
    public void onClickFavor() {
        // Logged-out users are sent to IntentManager.emptyContextHook instead of the favourites
        // list. The history, download, sign and settings handlers use the same split.
        if (AppInfoSPManager.getInstance().isLoggedIn()) {
            IntentManager.startFavorListActivity(getActivity());
        } else {
            IntentManager.emptyContextHook(getActivity());
        }
    }

    @OnClick(R.id.layout_service_feedback)
    public void onClickFeedback() {
        IntentManager.startSuggestActivity(getActivity());
    }

    @OnClick(R.id.layout_invite)
    public void onClickInvite() {
        IntentManager.startNewInviteActivity(getActivity());
    }

    @OnClick(R.id.layout_invite_code)
    public void onClickInviteCode() {
        IntentManager.startFriendInviteCodeActivity(getActivity());
    }

    @OnClick(R.id.tv_login)
    public void onClickLogin() {
        IntentManager.emptyContextHook(getActivity());
    }

    @OnClick(R.id.layout_center_mission)
    public void onClickMission() {
        // The callback records when a reward video was closed or completed, and resets a
        // per-channel view count to 0.
        AdRewardVideoUtil.loadRewardVideo(getActivity(), new AdShowCallback() {
            @Override
            public void onAdShow() {
                try {
                    // The toast is shown only while the host activity is alive. The try/catch also
                    // absorbs the NullPointerException thrown if getActivity() returns null after
                    // the fragment detaches.
                    if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
                        ToastManager.showLongToast("广告播放出错，请稍后重试");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void callback() {

            }

            @Override
            public void onSjmAdClose() {
                // Closing the ad has the same effect as finishing it: the timestamp is updated and
                // the count for the channel whose id getIdByTitle returns for that title is reset.
                AppInfoSPManager.getInstance().setLastViewRewardAd(System.currentTimeMillis());
                AppInfoSPManager.getInstance().setViewCount(MovieChannelManager.INSTANCE.getIdByTitle("电视剧"), 0);
            }

            @Override
            public void onSjmAdVideoComplete() {
                try {
                    if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
                        ToastManager.showLongToast("广告播放完毕，获得一次观剧免广告权益");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // The timestamp and count reset run even if the toast above threw.
                AppInfoSPManager.getInstance().setLastViewRewardAd(System.currentTimeMillis());
                MovieChannelManager instance = MovieChannelManager.INSTANCE;
                MyLog.logWithTag("TEST", "TEST----getCid:" + instance.getIdByTitle("电视剧"));
                AppInfoSPManager.getInstance().setViewCount(instance.getIdByTitle("电视剧"), 0);
            }
        });
    }


    @OnClick(R.id.layout_service_qq)
    public void onClickQQ() {
        Intent intent = new Intent();
        // The intent has only data and no explicit target, so the system picks a handler for this
        // URI scheme.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3DYOUR_QQ_GROUP_KEY"));
        try {
            // startActivity throws ActivityNotFoundException when no installed app handles the
            // URI; the catch turns that into a toast.
            startActivity(intent);
        } catch (Exception e) {
            showToast("未安装手Q或安装的版本不支持");
        }
    }

    @OnClick(R.id.layout_info_history)
    public void onClickRecord() {
        if (AppInfoSPManager.getInstance().isLoggedIn()) {
            IntentManager.startViewHistoryListActivity(getActivity());
        } else {
            IntentManager.emptyContextHook(getActivity());
        }
    }

    @OnClick(R.id.tv_register)
    public void onClickRegister() {
        IntentManager.emptyContextStubHook(getActivity());
    }


    @OnClick(R.id.layout_service_screen)
    public void onClickRequestMovie() {
        IntentManager.startRequestMovieActivity(getActivity());

    }

    @OnClick(R.id.iv_setting)
    public void onClickSetting() {
        // The settings screen is reached only while logged in.
        if (!AppInfoSPManager.getInstance().isLoggedIn()) {
           IntentManager.emptyContextHook(getActivity());
            return;
        }
        IntentManager.startSettingActivity(getActivity());
    }

    @OnClick(R.id.btn_sign)
    public void onClickSign() {
        if (AppInfoSPManager.getInstance().isLoggedIn()) {
            sign();
        } else {
           IntentManager.emptyContextHook(getActivity());
        }

    }

    @OnClick(R.id.layout_mydownload)
    public void onClickStartDownload() {
        if (AppInfoSPManager.getInstance().isLoggedIn()) {
            IntentManager.startMyDownloadActivity(getActivity());
        } else {
            IntentManager.emptyContextHook(getActivity());
        }
    }

    @OnClick(R.id.layout_service_upload)
    public void onClickUploadMovie() {
        IntentManager.startMyUploadActivity(getActivity());
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so this fragment gets no events after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Draws immediately from current preferences, then draws again when getUserInfo's success
     * callback saves fresh data.
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        getUserInfo();
        setLoginAndVIpInfo();
    }

    /**
     * After logout isLoggedIn() is expected to be false, so this takes the placeholder branch.
     */
    public void onEventMainThread(LogoutEvent event) {
        setLoginAndVIpInfo();
    }


    @Override
    public void onItemClick(MyMenu myMenu, int position) {
        // The menu item's name is toasted before the login check, so it appears even for
        // logged-out users.
        showToast(myMenu.getName());
        if (!AppInfoSPManager.getInstance().isLoggedIn()) { //未登录
            IntentManager.emptyContextHook(getActivity());
        } else {
            // Only positions 1, 2 and 3 do anything; any other position is ignored.
            switch (position) {
                case 1: //观影历史
                    IntentManager.startViewHistoryListActivity(getActivity());
                    break;
                case 2: //意见反馈
                    IntentManager.startSuggestActivity(getActivity());
                    break;
                case 3: //分享有礼
                    // Opens the Umeng share panel with fixed text, limited to the Sina, QQ and
                    // WeChat targets. The listener's callbacks are all empty, so the result of the
                    // share is not handled.
                    new ShareAction(getActivity()).withText("hello")
                            .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
                            .setCallback(new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA platform) {
                                }

                                @Override
                                public void onResult(SHARE_MEDIA platform) {}

                                @Override
                                public void onError(SHARE_MEDIA platform, Throwable t) {}

                                @Override
                                public void onCancel(SHARE_MEDIA platform) {}
                            }).open();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the Umeng analytics page session started in onResume; the two must stay paired
        // under the same page name.
        MobclickAgent.onPageEnd("main_mine");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("main_mine");
        // Redrawing on resume picks up changes made in other activities, such as a login, a
        // sign-in or VIP updates saved to preferences.
        setLoginAndVIpInfo();

    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        MyLog.log("TEST----" + "==xxx==IndexMineFragment===setUserVisibleHint===" + isVisibleToUser);
        // Refetching each time the fragment becomes visible keeps the stored user data current;
        // logged-out users return early inside getUserInfo.
        if (isVisibleToUser) {
            getUserInfo();
        }
    }
}
