package com.ralviza.resource.activity;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.outer.StdJzvd;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonElement;
import com.ralviza.resource.AdManager;
import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.MovieFeedbackAdapter;
import com.ralviza.resource.adapter.MovieSuggestAdapter;
import com.ralviza.resource.adapter.SelectSpeedAdapter;
import com.ralviza.resource.adapter.SelectVideoItemAdapterFullScreen;
import com.ralviza.resource.adapter.SelectVideoItemAdapterPortrait;
import com.ralviza.resource.adapter.VideoDetailCommentAdapter;
import com.ralviza.resource.adapter.VideoPlayAdapter1;
import com.ralviza.resource.bean.Adver;
import com.ralviza.resource.bean.CommentListResult;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.bean.MovieFeedback;
import com.ralviza.resource.bean.Speed;
import com.ralviza.resource.bean.VideoDetail;
import com.ralviza.resource.bean.VideoDetailComment;
import com.ralviza.resource.bean.VideoDetailPlay;
import com.ralviza.resource.bean.VideoPlay;
import com.ralviza.resource.callback.AbstarctAdResultCallback;
import com.ralviza.resource.callback.AdShowCallback;
import com.ralviza.resource.callback.GetPlayInfoCallback;
import com.ralviza.resource.event.ClickAdEvent;
import com.ralviza.resource.event.NoNetworkEvent;
import com.ralviza.resource.event.RefreshHistoryEvent;
import com.ralviza.resource.event.TestEvent;
import com.ralviza.resource.event.UrgeChangeEvent;
import com.ralviza.resource.event.VideoPlayEvent1;
import com.ralviza.resource.fragment.SelectBottomShareFragment;
import com.ralviza.resource.fragment.SelectVideoItemDownloadFragment;
import com.ralviza.resource.fragment.SelectVideoItemFragment1;
import com.ralviza.resource.fragment.ShareDialogFragment;
import com.ralviza.resource.fragment.VideoDetailCommentMoreFragment;
import com.ralviza.resource.fragment.VideoDetailRecomendMoreFragment;
import com.ralviza.resource.fragment.ViewVideoDetailFragment;
import com.ralviza.resource.fragment.ViewVideoLoginTipBuilder;
import com.ralviza.resource.fragment.ViewVideoLoginTipFragment;
import com.ralviza.resource.fragment.dialog.MovieFeedbackDialogFragment;
import com.ralviza.resource.fragment.dialog.UrgeToChangeDialogFragment;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.lifecycle.AppLifeObserver;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.manager.MovieChannelManager;
import com.ralviza.resource.model.MovieSkip;
import com.ralviza.resource.model.MovieSkipService;
import com.ralviza.resource.model.VideoRecord;
import com.ralviza.resource.model.VideoService;
import com.ralviza.resource.permission.PermissionGuardDialogUtil;
import com.ralviza.resource.permission.bean.PermissionGroup;
import com.ralviza.resource.util.AdRewardVideoUtil;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.DateUtil;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.SystemUtil;
import com.ralviza.resource.util.ToastManager;
import com.ralviza.resource.widget.AbstractPopupWindow;
import com.ralviza.resource.widget.MyPopupWindow;
import com.ralviza.resource.widget.SpacesItemRightBottomDecoration;
import com.ralviza.resource.widget.SpacesItemRightDecoration;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@RuntimePermissions
public class MovieDetailActivity extends BaseActivity implements VideoPlayAdapter1.OnButtonClickListener,
        StdJzvd.OnShareClickListener, View.OnClickListener, SelectVideoItemAdapterPortrait.OnButtonClickListener,
        SelectVideoItemAdapterFullScreen.OnButtonClickListener, VideoDetailCommentAdapter.OnContentClickListener, SelectSpeedAdapter.OnSpeedClickListener, AppLifeObserver.IObserver {

    /**
     * Directory for saved pictures, chosen in initPath. It is static, so every instance of this
     * screen shares it and it keeps the value set by the most recent onCreate.
     */
    private static String rootPath;
    @BindView(R.id.videoplayer)
    StdJzvd videoPlayer;
    /**
     * Created in setVideoPlayers once the episode list is known and null until then; several click
     * handlers test it so taps that arrive before the movie has loaded are ignored.
     */
    private VideoPlayAdapter1 playAdapter;
    @BindView(R.id.iv_ad)
    ImageView ivAd;
    @BindView(R.id.iv_play_ad)
    ImageView ivAdPlay;
    @BindView(R.id.iv_upload_avator)
    ImageView ivUploadAvator;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_update_name)
    TextView tvUploadName;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_jump)
    TextView tvJump;
    @BindView(R.id.tv_jump_tt)
    TextView tvJumpTT;

    @BindView(R.id.recycleView_ji)
    RecyclerView recyclerViewJi;
    @BindView(R.id.layout_upload_info)
    RelativeLayout layoutUploadInfo;

    private NetworkChangeReceiver netWorkChangeReceiver;
    /**
     * True after registerReceiver succeeds in initNetworkChange; onStop unregisters only when it
     * is set, and a failed registration leaves it false so no unregister is attempted.
     */
    private boolean isRegister;
    /**
     * Read from the launch extras in handleIntent and parsed with Long.parseLong by getMovie,
     * favor, cancelFavor and initFavorState, so it has to be a decimal number string.
     */
    private String videoId;
    /**
     * Set by setData after the detail request succeeds. Most handlers dereference it without a
     * check, so they assume the movie has already loaded.
     */
    private VideoDetail videoDetailData;
    /**
     * Source number of the current episode. It is refreshed from the detail data, from the first
     * episode in setVideoPlayers and from each tapped episode, and passed as text to the TV search
     * screen.
     */
    private int source;
    private Adver playAd;
    private boolean isNeedRecheckPermission = false;
    private long enterTime = 0L;

    /**
     * URL and title last handed to the player, recorded through setCurrentMovieInfo and forwarded
     * to the TV search screen by showInit.
     */
    private String currentMovieUrl;
    private String currentMovieTitle;
    /**
     * Zero-based index of the playing episode, used both in plays and in
     * videoDetailData.getPlays(); getVideoPlayInfo and setVideoPlayers index those lists with it.
     */
    private int selectPos;
    /**
     * Position in milliseconds to resume at. It is restored from history or captured on an error
     * or a lost connection, and startPlay consumes it once and sets it to -1; 0 means there is
     * nothing to resume.
     */
    private long lastViewTime;
    /**
     * Makes onProgress count a view at most once per episode; every episode switch clears it.
     */
    private boolean isRecordViewCount;
    MyPopupWindow fullScreenSelectJi;
    private MyPopupWindow popupWindow;

    @BindView(R.id.iv_send_avator)
    ImageView ivSendAvator;
    @BindView(R.id.et_send_content)
    EditText etSendContent;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.recycleView_recommend)
    RecyclerView recyclerViewRecommend;
    @BindView(R.id.layout_recommend)
    LinearLayout layoutRecommend;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.iv_recommend)
    ImageView ivRecommend;
    @BindView(R.id.layout_comment_title)
    RelativeLayout layoutCommentTitle;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.tv_no_comment)
    TextView tvNoComment;
    @BindView(R.id.layout_comment)
    LinearLayout layoutComment;
    @BindView(R.id.recycleView_comment)
    RecyclerView recyclerViewComment;
    private VideoDetailCommentAdapter commentAdapter;
    /**
     * Comment list shared with commentAdapter. A successful load replaces it, and a newly posted
     * comment is inserted at its head before the adapter is notified.
     */
    private List<VideoDetailComment> comments = new ArrayList<>();
    private ViewVideoLoginTipFragment dialogFragment;
    /**
     * Set the first time showLimitTimeTip runs and not cleared anywhere in this class, so the
     * login tip appears at most once per screen instance.
     */
    private boolean isShowTip;
    private float money;
    /**
     * Marks that an image pre-roll has been started for the current episode so startPlayAdVideo
     * does not show it twice; episode switches and startNewMovie reset it.
     */
    private boolean isPlayAd = false;
    /**
     * Seconds left in the image pre-roll countdown; startPlayAdVideo resets it to 5 and each tick
     * shows it on the jump label.
     */
    private int recLen = 5;// 倒计时
    /**
     * Daemon timer that drives the countdown. startPlayAdVideo cancels it and creates a new one
     * each time, because a cancelled java.util.Timer rejects any further task; onDestroy cancels
     * it.
     */
    private Timer timer = new Timer(true);
    private int mode = 1;//1 分享 2 下载
    @BindView(R.id.scrollview)
    NestedScrollView scrollView;
    @BindView(R.id.layout_root)
    LinearLayout layoutRoot;

    @BindView(R.id.layout_ad)
    FrameLayout layoutAd;
    @BindView(R.id.layout_play_ad)
    FrameLayout layoutPlayAd;
    @BindView(R.id.tv_favor)
    ImageView tvFavor;
    @BindView(R.id.iv_gif_ad)
    ImageView ivGifAd;
    @BindView(R.id.iv_gif_play_ad)
    ImageView ivGifAdPlay;
    @BindView(R.id.layout_ji)
    LinearLayout layoutJi;
    @BindView(R.id.layout_play_tt_ad)
    FrameLayout layoutPlayTTAd;
    @BindView(R.id.layout_play_video_first)
    RelativeLayout layoutPlayVideoFirst;
    private boolean isFavor;
    private String selectPlayUrl;
    private VideoDetailPlay selectPlay;
    private int selectSource;
    List<VideoDetailPlay> plays;
    VideoDetailComment replyComment;
    int replyCommentPos;
    private String videoName;
    private String videoImg;
    private String videoDesc;
    private Adver bannerAd;
    /**
     * Count shown in the comment header: the server total after a successful load, 1 when only the
     * placeholder notice is shown, and the loaded list size after a new comment is posted.
     */
    private int totalCommentCount = 1;
    /**
     * Set by onReplyClick so the next send goes out as a reply to replyComment at row
     * replyCommentPos; cleared as soon as that reply request starts.
     */
    boolean isSendReply = false;
    /**
     * Trail of screen modes appended by onScreenChangge and read by onBack; startNewMovie replaces
     * it with an empty buffer.
     */
    StringBuffer stringBuffer = new StringBuffer("");
    /**
     * Keeps onPlayProgress from jumping to the next episode more than once; startPlay clears it.
     */
    boolean isAlreadySkipTail = false;
    /**
     * Head and tail skip settings for this video, loaded in setData and replaced when the user
     * saves new ones; null when none are stored.
     */
    MovieSkip movieSkip;
    /**
     * Episode index used for the first stream request in setVideoPlayerFirstGetPlayUrl; replaced
     * by the history index when a record exists and reset to 0 by startNewMovie.
     */
    int currentIndex = 0;
    private String title;
    /**
     * Container chosen by initTTPlayAd: the player's full-screen ad layout or layoutPlayTTAd,
     * depending on the screen mode.
     */
    ViewGroup nativeAdContainer = null;

    private int scrollTop = 0;
    /**
     * Favorite button of the full-screen options panel, kept so favor and cancelFavor can update
     * its icon along with tvFavor; null until onOperClick has opened the panel.
     */
    TextView tvLandFavor = null;
    /**
     * Seconds chosen on the skip-setting sliders, copied into a MovieSkip when the user confirms.
     */
    int headTime = 0;
    int tailTime = 0;
    MyPopupWindow speedWindow = null;
    /**
     * Length of stringBuffer at the previous onBack, used to tell a repeated back press from one
     * that follows a screen change.
     */
    private int lastAbcSize = 0;
    Bitmap shareImg = null;
    /**
     * Set the first time onSourceError falls back to the selected episode's playUrl, so that
     * fallback is tried once; nothing in this class clears it.
     */
    boolean isSwitchHotLink = false;

    /**
     * Opens the banner ad's link and posts a click event with the ad key, the video id and the ad
     * id. Nothing happens when no banner is configured or it has no link.
     */
    @OnClick({R.id.iv_ad, R.id.iv_gif_ad})
    public void onClickAd() {
        if (bannerAd != null && !TextUtils.isEmpty(bannerAd.getAdUrl())) {
            IntentManager.openUrl(bannerAd.getAdUrl());
            EventBus.getDefault().post(new ClickAdEvent(bannerAd.getAdkey(), videoId, bannerAd.getId() + "", "104",
                    "onUserClick_AD_Video_Detail"));
        }
    }

    /**
     * Same as the banner handler but for the play ad, with its own fixed event code; onFullAdClick
     * routes taps on the full-screen ad here as well.
     */
    @OnClick({R.id.iv_play_ad, R.id.iv_gif_play_ad})
    public void onClickPlayAd() {
        if (playAd != null && !TextUtils.isEmpty(playAd.getAdUrl())) {
            IntentManager.openUrl(playAd.getAdUrl());
            EventBus.getDefault().post(new ClickAdEvent(playAd.getAdkey(), videoId, playAd.getId() + "", "101",
                    "onUserClick_AD_Video_Play"));
        }
    }

    /**
     * Both back buttons go through finish, which saves watch history before the screen actually
     * closes.
     */
    @Override
    @OnClick({R.id.layout_back, R.id.layout_back_1})
    public void onClickBack() {
        finish();
    }

    /**
     * The right-hand button and the player's TV button share one path: location and microphone
     * permissions are requested first, and showInit opens the TV search screen once they are
     * granted.
     */
    @OnClick({R.id.btn_right})
    public void onClickRight() {
        MovieDetailActivityPermissionsDispatcher.showInitWithPermissionCheck(MovieDetailActivity.this);
    }

    @Override
    public void onScreenTv() {
        MovieDetailActivityPermissionsDispatcher.showInitWithPermissionCheck(MovieDetailActivity.this);
    }

    @OnClick({R.id.layout_upload_info})
    public void onClickUserUploadInfo() {
        if (videoDetailData != null) {
            IntentManager.startUserUploadActivity(this, videoDetailData.getUploadUser());
        }
    }

    /**
     * Opens the full episode picker with the adapter's list and the current index; ignored until
     * setVideoPlayers has created playAdapter. commitAllowingStateLoss lets the transaction run
     * even after the activity state has been saved.
     */
    @OnClick(R.id.tv_more)
    public void onClickItemMore() {
        if (playAdapter == null)
            return;
        SelectVideoItemFragment1 selectVideoItemFragment = SelectVideoItemFragment1.newInstance(selectPos, (ArrayList<VideoDetailPlay>) playAdapter.getPlays());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(selectVideoItemFragment, "SelectVideoItemFragment");
        ft.commitAllowingStateLoss();
    }

    /**
     * Opens the full comment list for the loaded video; ignored before the details arrive.
     */
    @OnClick(2131232820)
    public void onClickAllComment() {
        if (videoDetailData != null) {
            VideoDetailCommentMoreFragment fragment = VideoDetailCommentMoreFragment.newInstance("" + videoDetailData.getVideoId());
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(fragment, "VideoDetailCommentMoreFragment");
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Shows the description sheet built from videoDetailData.
     */
    @OnClick(2131232829)
    public void onClickDesc() {
        ViewVideoDetailFragment fragment = ViewVideoDetailFragment.newInstance(videoDetailData);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(fragment, "ViewVideoDetailFragment");
        ft.commitAllowingStateLoss();
    }

    /**
     * Scrolls the page to a fixed offset of 370 dp, converted to pixels for this screen's density;
     * the comment header's position is only logged.
     */
    @OnClick(2131232839)
    public void onClickSelectComment() {
        Log.d("TEST", "TEST---onClickSelectComment 1:" + layoutCommentTitle.getTop());
        scrollView.scrollTo(0, DisplayUtil.dip2px(this, 370));
    }

    /**
     * mode is set to 1 first so that, if storage permission has to be requested,
     * getStoragePermission opens the share dialogs once access is granted. With permission already
     * held both share fragments are shown at once.
     */
    @OnClick({R.id.layout_share, R.id.btn_share})
    public void onClickShare() {
        mode = 1;
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            MovieDetailActivityPermissionsDispatcher.getStoragePermissionWithPermissionCheck(this);
        } else {
            ShareDialogFragment fragment = ShareDialogFragment.newInstance(videoDetailData);
            fragment.show(this.getSupportFragmentManager(), ShareDialogFragment.class.getName());
            SelectBottomShareFragment selectBottomShareFragment = SelectBottomShareFragment.newInstance(videoName);
            selectBottomShareFragment.show(MovieDetailActivity.this.getSupportFragmentManager(), SelectBottomShareFragment.class.getName());
        }
    }

    /**
     * Toggles the favorite state on the server for a logged-in user; otherwise calls
     * IntentManager.emptyContextHook, the same branch the other login-gated handlers use.
     */
    @OnClick(R.id.layout_favor)
    public void onClickFavor() {
        if (AppInfoSPManager.getInstance().isLoggedIn()) {
            if (isFavor) {
                cancelFavor();
            } else {
                favor();
            }
        } else {
            IntentManager.emptyContextHook(this);
        }
    }


    /**
     * Checks in order: network, login, a loaded episode list, then storage permission. mode 2
     * routes the permission result to the download picker, which gets the details, the current
     * episode index and the full list.
     */
    @OnClick(R.id.layout_download)
    public void onClickDownload() {
        mode = 2;
        if (!AppUtil.isNetworkConnected(this)) {
            ToastManager.showShortToast("当前无网络");
            return;
        }
        if (!AppInfoSPManager.getInstance().isLoggedIn()) {
            IntentManager.emptyContextHook(this);
            return;
        }
        if (playAdapter == null) {
            return;
        }
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            MovieDetailActivityPermissionsDispatcher.getStoragePermissionWithPermissionCheck(this);
        } else {
            SelectVideoItemDownloadFragment selectVideoItemDownloadFragment = SelectVideoItemDownloadFragment.newInstance(videoDetailData, selectPos, (ArrayList<VideoDetailPlay>) playAdapter.getPlays());
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(selectVideoItemDownloadFragment, "SelectVideoItemDownloadFragment");
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Feedback dialog for the current video and episode; setCancelable(false) keeps back presses
     * and outside touches from closing it.
     */
    @OnClick(R.id.layout_feedback)
    public void onClickFeedback() {
        if (AppInfoSPManager.getInstance().isLoggedIn()) {
            MovieFeedbackDialogFragment fragment = MovieFeedbackDialogFragment.newInstance(videoDetailData, selectPlay);
            fragment.setCancelable(false);
            fragment.show(this.getSupportFragmentManager(), "");
        } else {
            IntentManager.emptyContextHook(this);
        }
    }

    /**
     * Shows the urge-update dialog to logged-in users; the update request itself is sent when an
     * UrgeChangeEvent is received.
     */
    @OnClick(R.id.layout_update)
    public void onClickUpdate() {
        if (AppInfoSPManager.getInstance().isLoggedIn()) {
            final UrgeToChangeDialogFragment sdialogFragment = new UrgeToChangeDialogFragment();
            sdialogFragment.setCancelable(false);
            sdialogFragment.show(this.getSupportFragmentManager(), "UrgeToChangeDialogFragment");
        } else {
            IntentManager.emptyContextHook(this);
        }
    }

    /**
     * Starts the reward video flow in playRewardVideoAd, whose callbacks hide the ad gate and
     * begin playback.
     */
    @OnClick(2131232900)
    public void onClickPlayVideoAd() {
        playRewardVideoAd();
    }

    /**
     * Opens the invite screen for logged-in users; guests take the login branch.
     */
    @OnClick(2131232901)
    public void onClickPlayVideoInvite() {
        if (AppInfoSPManager.getInstance().isLoggedIn()) {
            IntentManager.startNewInviteActivity(this);
        } else {
            IntentManager.emptyContextHook(this);
        }
    }

    /**
     * Runs once location and microphone access is granted. It falls back to the video title when
     * no episode title has been recorded, logs an analytics event with the video id, and opens the
     * TV search screen with the current stream, the source, the whole episode list and the current
     * index.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO})
    void showInit() {
        if (TextUtils.isEmpty(currentMovieTitle)) {
            if (videoDetailData != null)
                currentMovieTitle = videoDetailData.getTitle();
        }
        if (playAdapter == null) {
            showToast("没有获取到播放信息");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("vodId", videoId);
            Map<String, Object> objectMap = new HashMap<>();
            objectMap.put("vodId", videoId);
            MobclickAgent.onEventObject(MovieDetailActivity.this, "106", objectMap);
            IntentManager.startSearchTVActivity(this, currentMovieUrl, currentMovieTitle, String.valueOf(source), (ArrayList<VideoDetailPlay>) playAdapter.getPlays(), selectPos);
        }
    }

    /**
     * Builds the rationale dialog from only the permission groups still missing, so a user who
     * already granted the microphone sees just the location entry.
     */
    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO})
    void showRationaleForInit(PermissionRequest request) {
        List<PermissionGroup> permissionGroups = new ArrayList<>();
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            permissionGroups.add(new PermissionGroup(R.drawable.icon_permission_mp,
                    getResources().getString(R.string.str_permission_mp),
                    getResources().getString(R.string.str_permission_mp_desc)));
        }
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            permissionGroups.add(new PermissionGroup(R.drawable.icon_permission_loc,
                    getResources().getString(R.string.str_permission_loc),
                    getResources().getString(R.string.str_permission_loc_desc)));
        }
        PermissionGuardDialogUtil.showRationaleDialog(this, request, permissionGroups);
    }

    /**
     * Same grouping as the rationale, shown after the user chose never to be asked again.
     */
    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO})
    void onInitNeverAskAgain() {
        List<PermissionGroup> permissionGroups = new ArrayList<>();
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            permissionGroups.add(new PermissionGroup(R.drawable.icon_permission_mp,
                    getResources().getString(R.string.str_permission_mp),
                    getResources().getString(R.string.str_permission_mp_desc)));
        }
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            permissionGroups.add(new PermissionGroup(R.drawable.icon_permission_loc,
                    getResources().getString(R.string.str_permission_loc),
                    getResources().getString(R.string.str_permission_loc_desc)));
        }
        PermissionGuardDialogUtil.showNeverAskAgainDialog(this, permissionGroups);
    }

    /**
     * A denial asks again through the dispatcher straight away, so the request repeats until the
     * user grants it or chooses never to be asked.
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO})
    void onInitDenied() {
        MovieDetailActivityPermissionsDispatcher.showInitWithPermissionCheck(MovieDetailActivity.this);
    }

    /**
     * Runs with storage access granted; mode, set by the share or download handler, picks which
     * dialogs to open. The download branch reads playAdapter directly, relying on onClickDownload
     * having returned early while it was null.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void getStoragePermission() {
        if (mode == 1) {
            ShareDialogFragment fragment = ShareDialogFragment.newInstance(videoDetailData);
            fragment.show(this.getSupportFragmentManager(), ShareDialogFragment.class.getName());
            SelectBottomShareFragment selectBottomShareFragment = SelectBottomShareFragment.newInstance(videoName);
            selectBottomShareFragment.show(MovieDetailActivity.this.getSupportFragmentManager(), SelectBottomShareFragment.class.getName());
        } else {
            SelectVideoItemDownloadFragment selectVideoItemDownloadFragment = SelectVideoItemDownloadFragment.newInstance(videoDetailData, selectPos, (ArrayList<VideoDetailPlay>) playAdapter.getPlays());
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(selectVideoItemDownloadFragment, "SelectVideoItemDownloadFragment");
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Lists the storage entry only while read or write access is still missing.
     */
    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationaleForStorage(PermissionRequest request) {
        List<PermissionGroup> permissionGroups = new ArrayList<>();
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionGroups.add(new PermissionGroup(R.drawable.icon_permission_storage,
                    getResources().getString(R.string.str_permission_storage),
                    getResources().getString(R.string.str_permission_storage_desc)));
        }
        PermissionGuardDialogUtil.showRationaleDialogOptional(this, request, permissionGroups, false);
    }

    /**
     * Passes an empty callback, so this screen takes no action of its own after the never-ask
     * dialog.
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onInitNeverAskAgainStorage() {
        List<PermissionGroup> permissionGroups = new ArrayList<>();
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionGroups.add(new PermissionGroup(R.drawable.icon_permission_storage,
                    getResources().getString(R.string.str_permission_storage),
                    getResources().getString(R.string.str_permission_storage_desc)));
        }
        PermissionGuardDialogUtil.showNeverAskAgainDialogWithCallback(this, permissionGroups, new PermissionGuardDialogUtil.OpenSettingCallback() {
            @Override
            public void callback() {
            }
        });
    }

    /**
     * As with location, a storage denial is requested again at once.
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onInitDeniedStoreage() {
        MovieDetailActivityPermissionsDispatcher.getStoragePermissionWithPermissionCheck(MovieDetailActivity.this);
    }

    /**
     * Forwards the system result to the dispatcher, which calls the granted, denied or never-ask
     * method that matches the request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        MovieDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Order matters: views are bound before handleIntent touches tvFavor, videoId is read before
     * initUI and initFavorState use it, and initAd ends by calling getMovie, which starts the load
     * chain. The EventBus and lifecycle registrations here are undone in onDestroy.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        AppLifeObserver.getInstance().addObserver(this);
        handleIntent();
        initPath();
        initUI();
        initNetworkChange();
        initFavorState();
        initAd();
    }

    /**
     * Uses a picture directory under external storage when it is mounted, otherwise under the
     * app's private files directory, and creates it when missing; any exception is only logged.
     */
    private void initPath() {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                rootPath = Environment.getExternalStorageDirectory() + File.separator + "Chong" + File.separator + "Picture" + File.separator;
            } else {
                rootPath = getFilesDir() + File.separator + "Chong" + File.separator + "Picture" + File.separator;
            }
            File file = new File(rootPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Listens for connectivity broadcasts; a failed registration is caught and recorded as
     * isRegister false.
     */
    private void initNetworkChange() {
        try {
            netWorkChangeReceiver = new NetworkChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(netWorkChangeReceiver, filter);
            isRegister = true;
        } catch (Exception e) {
            isRegister = false;
            e.printStackTrace();
        }
    }

    /**
     * Reads videoId from the extras; with no extras it shows an error toast and leaves videoId as
     * it was. The favorite icon reflects the current isFavor, which initFavorState later replaces
     * with the server's answer for logged-in users.
     */
    private void handleIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            videoId = bundle.getString("videoId");
        } else {
            showToast("数据错误");
        }
        MyLog.log("TEST----videoId:" + videoId);
        if (isFavor) {
            tvFavor.setImageResource(R.drawable.ic_video_collection_select);
        } else {
            tvFavor.setImageResource(R.drawable.ic_video_collection);
        }
    }

    /**
     * Scans the app-wide ad list for the two keys this screen uses; when a key appears more than
     * once the last entry wins. Banner type 10 goes through the feed ad path, type 1 shows an
     * image, and anything else hides both image views. getMovie sits after the try block, so the
     * movie loads even if ad setup throws.
     */
    private void initAd() {
        try {
            List<Adver> adverList = App.getInstance().getAdverList();
            if (adverList != null && adverList.size() > 0) {
                for (Adver adver : adverList) {
                    if (TextUtils.equals(adver.getAdkey(), "movie_detail_play_ad")) {
                        playAd = adver;
                    }
                    if (TextUtils.equals(adver.getAdkey(), "movie_detail_banner_ad")) {
                        bannerAd = adver;
                    }
                }
            }
            if (bannerAd != null && bannerAd.getType() == 10) {
                initTTBannerAd();
            } else if (bannerAd != null && bannerAd.getType() == 1) {
                // GIF banners are downloaded to a file by Glide and set by URI instead of being
                // loaded straight into the view.
                if (bannerAd.getAdImgUrl().endsWith("gif")) {
                    ivAd.setVisibility(View.GONE);
                    ivGifAd.setVisibility(View.VISIBLE);
                    Glide.with(this).download(bannerAd.getAdImgUrl()).into(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                            ivGifAd.setImageURI(Uri.fromFile(resource));
                        }
                    });
                } else {
                    ivAd.setVisibility(View.VISIBLE);
                    ivGifAd.setVisibility(View.GONE);
                    Glide.with(this).load(bannerAd.getAdImgUrl()).into(ivAd);
                }
            } else {
                ivGifAd.setVisibility(View.GONE);
                ivAd.setVisibility(View.GONE);
            }
            // Types 10 and 1 both show the play ad layout here; startPlayAdVideo later decides
            // what goes into it.
            if (playAd != null && playAd.getType() == 10) {
                layoutPlayAd.setVisibility(View.VISIBLE);
            } else if (playAd != null && playAd.getType() == 1) {
                layoutPlayAd.setVisibility(View.VISIBLE);
            } else {
                layoutPlayAd.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getMovie();
    }

    /**
     * Sizes the express ad to the full screen width, shows the container and asks AdManager for a
     * feed ad in it. onAdRequest clears and hides the container, and a click posts the same
     * detail-page event as the image banner with a fixed slot string in the id position.
     */
    private void initTTBannerAd() {
        AppUtil.setExpressViewWidth(this, AppUtil.getScreenWidth(this));
        layoutAd.setVisibility(View.VISIBLE);
        AdManager.showFeedAd(this, layoutAd, new AbstarctAdResultCallback() {
            @Override
            public void onAdRequest() {
                try {
                    layoutAd.removeAllViews();
                    layoutAd.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClick() {
                EventBus.getDefault().post(new ClickAdEvent("", videoId, "YOUR_AD_SLOT_ID", "104",
                        "onUserClick_AD_Video_Detail"));
            }
        });
    }

    /**
     * Requests the first page of up to 50 comments. Every outcome leaves at least one entry: an
     * empty list gets a placeholder notice and a count of 1. On failure the adapter is refreshed
     * only if it already exists, while success rebuilds it through setCommentData.
     */
    private void getCommentData() {
        // Nested scrolling is off so the list moves with the outer NestedScrollView rather than
        // scrolling on its own.
        recyclerViewComment.setNestedScrollingEnabled(false);
        RalviZaApiProvider.getInstance().provideApiService().movieCommentList(videoDetailData.getVideoId() + "", AppInfoSPManager.getInstance().getUserId(), AppUtil.getAndroidIdOrEmpty(), "1", "50").compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<CommentListResult>() {

                    @Override
                    protected void onFail(int code, String message, CommentListResult data) {
                        totalCommentCount = 1;
                        if (comments == null || comments.size() == 0) {
                            comments.add(new VideoDetailComment(0L, "0", "官方回复", "", "刚刚",
                                    "如遇任何APP使用异常，如无法播放、剧集错乱等，请访问\r\n" +
                                            "https://www.video-app.example/index.html 下载最新版本。\r\n" +
                                            "如浏览器禁止访问，请更换其他浏览器试试。\r\n" +
                                            "删除重写安装可解决大部分问题。"));
                        }
                        if (commentAdapter != null)
                            commentAdapter.setItems(comments);
                    }

                    @Override
                    protected void onSuccess(CommentListResult data, String message) {
                        totalCommentCount = data.getTotalCount();
                        // The server page replaces the local list, including any comments added
                        // since the previous load.
                        comments = data.getItems();
                        if (comments == null)
                            comments = new ArrayList<>();
                        if (comments == null || comments.size() == 0) {
                            comments.add(new VideoDetailComment(0L, "0", "官方回复", "", "刚刚",
                                    "如遇任何APP使用异常，如无法播放、剧集错乱等，请访问\r\n" +
                                            "https://www.video-app.example/index.html 下载最新版本。\r\n" +
                                            "如浏览器禁止访问，请更换其他浏览器试试。\r\n" +
                                            "删除重写安装可解决大部分问题。"));
                        }
                        setCommentData();
                    }

                    @Override
                    protected void onException(Throwable e) {
                        totalCommentCount = 1;
                        if (comments == null || comments.size() == 0) {
                            comments.add(new VideoDetailComment(0L, "0", "官方回复", "", "刚刚",
                                    "如遇任何APP使用异常，如无法播放、剧集错乱等，请访问\r\n" +
                                            "https://www.video-app.example/index.html 下载最新版本。\r\n" +
                                            "如浏览器禁止访问，请更换其他浏览器试试。\r\n" +
                                            "删除重写安装可解决大部分问题。"));
                        }
                        if (commentAdapter != null)
                            commentAdapter.setItems(comments);
                    }
                });
    }

    /**
     * Builds a new layout manager and adapter on each call, bound to the current comments list;
     * with an empty list the comment section is hidden and the empty label shown.
     */
    private void setCommentData() {
        if (comments != null && comments.size() > 0) {
            layoutComment.setVisibility(View.VISIBLE);
            recyclerViewComment.setVisibility(View.VISIBLE);
            tvNoComment.setVisibility(View.GONE);
            tvComment.setText(totalCommentCount + "条评论");
            tvCommentCount.setText("(" + totalCommentCount + ")");
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            mLayoutManager.setSmoothScrollbarEnabled(true);
            mLayoutManager.setAutoMeasureEnabled(true);
            recyclerViewComment.setLayoutManager(mLayoutManager);
            commentAdapter = new VideoDetailCommentAdapter(this, comments);
            commentAdapter.setVideoId("" + videoDetailData.getVideoId());
            commentAdapter.setItemClickListener(this);
            recyclerViewComment.setAdapter(commentAdapter);
        } else {
            layoutComment.setVisibility(View.GONE);
            recyclerViewComment.setVisibility(View.GONE);
            tvNoComment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops with an error toast when no video id arrived. Otherwise it records enterTime, routes
     * the player's share button to onShareClick and loads the user's avatar, cropped to a circle,
     * beside the comment box.
     */
    private void initUI() {
        if (TextUtils.isEmpty(videoId)) {
            showToast("数据错误");
            return;
        }
        enterTime = System.currentTimeMillis();
        videoPlayer.setShareClickListener(this);
        if (!TextUtils.isEmpty(AppInfoSPManager.getInstance().getUserAvatar())) {
            Glide.with(this).load(AppInfoSPManager.getInstance().getUserAvatar()).placeholder(R.drawable.ic_commennt_head).circleCrop().into(ivSendAvator);
        }
    }

    /**
     * Type 0 goes to the normal share flow; any other type opens a right-side panel 160 dp wide
     * and the full screen height, whose options are handled by onClick below.
     */
    @Override
    public void onShareClick(int type) {
        if (type == 0) {
            onClickShare();
        } else {
            final MyPopupWindow popupWindow = new MyPopupWindow(this);
            int width = DisplayUtil.dip2px(MovieDetailActivity.this, 160);
            popupWindow.showPopupRight(R.layout.window_play_share, R.id.layout_root, width, DisplayUtil.getScreenHeight(MovieDetailActivity.this), 0, new MyPopupWindow.CallbackListener() {
                @Override
                public void callback() {

                }
            }, new AbstractPopupWindow.DismissCallbackListener() {
                @Override
                public void onDismiss() {

                }
            });
            TextView tvWx = popupWindow.contentView.findViewById(R.id.tv_share_wx);
            TextView tvWxc = popupWindow.contentView.findViewById(R.id.tv_share_wxc);
            TextView tvSaveQrCode = popupWindow.contentView.findViewById(R.id.tv_save_qrcode);
            TextView tvSaveLink = popupWindow.contentView.findViewById(R.id.tv_save_link);
            tvWx.setOnClickListener(this);
            tvWxc.setOnClickListener(this);
            tvSaveQrCode.setOnClickListener(this);
            tvSaveLink.setOnClickListener(this);
        }
    }

    /**
     * Handles the share panel options. The first also starts ShareActivity with the details in a
     * bundle, and the link option copies the app's share text and confirms only when copying
     * succeeded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share_wx:
                startShare(0);
                Intent intentShare = new Intent(MovieDetailActivity.this, ShareActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("movie", videoDetailData);
                intentShare.putExtras(bundle);
                startActivity(intentShare);
                break;
            case R.id.tv_share_wxc:
                startShare(1);
                break;
            case R.id.tv_save_qrcode:
                startShare(2);
                break;
            case R.id.tv_save_link:
                boolean isCopy = AppUtil.copyToClipboard(AppUtil.getShareText());
                if (isCopy) {
                    ToastManager.showShortToast("官网链接已经复制成功");
                }
                break;
            default:
                break;
        }
    }

    private void startShare(final int platform) {
    }

    @Override
    public void onContentClick(VideoDetailComment comment) {

    }

    @Override
    public void retry() {
    }

    /**
     * Loads recommendations for videoId and fills the section only for a non-empty result; an
     * empty result leaves the section unchanged. Errors show the server message, or the exception
     * text plus a generic failure toast.
     */
    private void getVideoSuggest() {
        RalviZaApiProvider.getInstance().provideApiService().videoSuggest(videoId).compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<List<Movie>>() {

                    @Override
                    protected void onFail(int code, String message, List<Movie> data) {
                        dismissLoadingDialog();
                        showToast(message);
                    }

                    @Override
                    protected void onSuccess(List<Movie> data, String message) {
                        dismissLoadingDialog();
                        if (data != null && data.size() > 0) {
                            setVideoSuggest(data);
                        }
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                        showToast(e.getMessage());
                        Toast.makeText(MovieDetailActivity.this, getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Writes one history record on an IO thread and hands it to the callback on the main thread.
     * Without a selected episode URL nothing runs and no callback fires, so callers test
     * selectPlayUrl first. The producer emits the record through onNext only, so callers continue
     * in onSaved, with onError covering a failed write.
     */
    private void saveHistoryMovie(SaveMovieCallback saveMovieCallback) {
        if (!TextUtils.isEmpty(selectPlayUrl)) {
            Observable.create(new Observable.OnSubscribe<VideoRecord>() {
                @Override
                public void call(final Subscriber<? super VideoRecord> subscriber) {
                    VideoRecord dbmovie = new VideoRecord();
                    dbmovie.setVideoId(videoId);
                    dbmovie.setTitle(videoDetailData.getTitle());
                    dbmovie.setImgUrl(videoDetailData.getImgUrl());
                    dbmovie.setViewTime(DateUtil.formatDateTime(new Date()));
                    dbmovie.setUserId(AppInfoSPManager.getInstance().getUserId());
                    dbmovie.setLastViewJi(selectPos);
                    MyLog.log("TEST---ji:" + selectPos);
                    dbmovie.setLastPlayUrl(selectPlayUrl);
                    // Position and duration, in milliseconds, are stored only when the player has
                    // a media interface; otherwise the record is saved without them.
                    if (videoPlayer != null && videoPlayer.mediaInterface != null) {
                        if (videoPlayer != null && videoPlayer.mediaInterface != null) {
                            MyLog.log("TEST--currentposion:" + videoPlayer.mediaInterface.getCurrentPosition());
                            MyLog.log("TEST--currentposion:" + JZUtils.stringForTime(videoPlayer.mediaInterface.getCurrentPosition()));
                            dbmovie.setLastViewTime(videoPlayer.mediaInterface.getCurrentPosition());
                            dbmovie.setTotalTime(videoPlayer.mediaInterface.getDuration());
                            MyLog.log("TEST---dbmovie.setLastViewTime:" + dbmovie.getLastViewTime());
                        }
                    }
                    VideoService.getInstance().saveMovie(dbmovie);
                    subscriber.onNext(dbmovie);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<VideoRecord>() {

                        @Override
                        public void onNext(VideoRecord dbmovie) {
                            if (saveMovieCallback != null)
                                saveMovieCallback.onSaved(dbmovie);
                        }

                        @Override
                        public void onCompleted() {
                            if (saveMovieCallback != null)
                                saveMovieCallback.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (saveMovieCallback != null)
                                saveMovieCallback.onError();
                        }
                    });
        }
    }

    /**
     * Pauses playback through the player's static helper, saves history without waiting for the
     * result and pauses ads.
     */
    @Override
    public void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
        MyLog.logWithTag("TEST", "TEST---moviedetial--onPause");
        if (!TextUtils.isEmpty(selectPlayUrl))
            saveHistoryMovie(null);
        AdManager.pauseAds();
    }

    /**
     * A login tip still open after the user logged in elsewhere is dismissed on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
        if (AppInfoSPManager.getInstance().isLoggedIn() && dialogFragment != null && dialogFragment.isVisible()) {
            dialogFragment.dismissAllowingStateLoss();
        }
        AdManager.resumeAds();
    }

    /**
     * onStop unregisters the network receiver, so it is registered again when the screen comes
     * back.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initNetworkChange();
    }

    /**
     * Closes the popupWindow field if one is set and unregisters the connectivity receiver; an
     * exception from unregistering is caught and logged.
     */
    @Override
    protected void onStop() {
        super.onStop();
        MyLog.logWithTag("TEST", "TEST---moviedetial--onStop");
        if (popupWindow != null) {
            popupWindow.dismissPopup();
        }
        if (isRegister) {
            if (netWorkChangeReceiver != null)
                try {
                    unregisterReceiver(netWorkChangeReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Closing waits for the history write so the record holds the final position; the saved record
     * is broadcast in a RefreshHistoryEvent before the screen closes. Each callback path calls
     * super.finish, and with no episode selected the screen closes at once.
     */
    @Override
    public void finish() {
        MyLog.log("TEST---this.selectPlayUrl:"+this.selectPlayUrl);
        if (!TextUtils.isEmpty(selectPlayUrl)) {
            saveHistoryMovie(new SaveMovieCallback() {
                @Override
                public void onSaved(VideoRecord dbmovie) {
                    EventBus.getDefault().post(new RefreshHistoryEvent(dbmovie));
                    MovieDetailActivity.super.finish();
                }

                @Override
                public void onCompleted() {
                    MovieDetailActivity.super.finish();
                }

                @Override
                public void onError() {
                    MovieDetailActivity.super.finish();
                }
            });
        } else {
            super.finish();
        }
    }

    /**
     * Releases every player, stops the ad countdown timer and destroys ads; the EventBus and
     * observer removals match the registrations in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyLog.log("TEST-----onDestory");
        Jzvd.releaseAllVideos();
        EventBus.getDefault().unregister(this);
        timer.cancel();
        AdManager.destroyAds();
        AppLifeObserver.getInstance().removeObserver(this);
    }

    /**
     * Episode tap from the portrait picker. selectPos is assigned before setItem because
     * getVideoPlayInfo looks up the sub id at that index.
     */
    @Override
    public void onBtnClick(int selectPos, VideoDetailPlay videoDetailPlay) {
        MyLog.log("TEST-----selectPos-0:" + selectPos);
        isRecordViewCount = false;
        this.selectPos = selectPos;
        selectPlayUrl = videoDetailPlay.getVip_plays();
        selectSource = videoDetailPlay.getSource();
        selectPlay = videoDetailPlay;
        setItem(videoDetailPlay);
    }

    /**
     * Episode tap from the main list, also used by onNextMovie. After fresh URLs arrive the player
     * is set up in the current screen mode and started directly unless the ad gate is needed; this
     * path shows no image pre-roll.
     */
    @Override
    public void onBtnClick(final VideoDetailPlay detailPlay, int selectPos) {
        MyLog.log("TEST---onBtnClick --pos:" + selectPos);
        MyLog.log("TEST---onBtnClick --select item:" + JSON.toJSONString(detailPlay));
        isRecordViewCount = false;
        isPlayAd = false;
        this.selectPos = selectPos;
        selectPlayUrl = detailPlay.getVip_plays();
        selectSource = detailPlay.getSource();
        selectPlay = detailPlay;
        source = detailPlay.getSource();
        getVideoPlayInfo(new GetPlayInfoCallback() {
            @Override
            public void onPlayInfoLoaded(VideoPlay data) {
                isPlayAd = false;
                // The fetched URLs are written back into the shared VideoDetailPlay, so the
                // adapters and later selections see them.
                detailPlay.setSubId(data.getSub_id());
                detailPlay.setVip_plays(data.getVip_plays());
                detailPlay.setPlayUrl(data.getPlayUrl());
                selectPlayUrl = detailPlay.getVip_plays();
                videoPlayer.startProgressTimer();
                videoPlayer.setUp(detailPlay.getVip_plays(), title + " " + detailPlay.getEpisodeName(), getScreen());
                setCurrentMovieInfo(detailPlay.getVip_plays(), title + " " + detailPlay.getEpisodeName());
                if (checkNeedPlayAd()) {
                    layoutPlayVideoFirst.setVisibility(View.VISIBLE);
                } else {
                    videoPlayer.startButton.performClick();
                }
            }
        });
    }

    /**
     * Keeps the given time as the resume point only when something has already played, so
     * startPlay can seek back after the error.
     */
    @Override
    public void onChangeUIToError(long time) {
        if (videoPlayer.mediaInterface.getCurrentPosition() > 0)
            lastViewTime = time;
        MyLog.log("TEST---lastViewTime:" + lastViewTime);
    }

    @Override
    public void onSourceError(int what, int extra) {
        MyLog.logWithTag("TEST", "TEST onSourceError:");

        // These what and extra codes end the handler without switching URL or sending a report.
        if (what == 38
                || extra == -38
                || what == -38
                || extra == 38
                || extra == -19) {
            return;
        }

        /**热点*/
        if (!TextUtils.isEmpty(selectPlay.getPlayUrl()) && !isSwitchHotLink) {
            // First fallback in this screen: when the selected episode has a separate playUrl the
            // player is set up with it and started, using the current screen mode.
            isSwitchHotLink = true;
            videoPlayer.setUp(selectPlay.getPlayUrl(), title + " " + selectPlay.getEpisodeName(), getScreen());
            videoPlayer.startButton.performClick();
        }

        // The report carries an empty user id for guests, and the position stays "0" when the
        // player has no media interface or reading it throws.
        String useId = AppInfoSPManager.getInstance().isLoggedIn() ? AppInfoSPManager.getInstance().getUserId() : "";
        String seekTo = "0";
        try {
            if (videoPlayer != null && videoPlayer.mediaInterface != null) {
                seekTo = String.valueOf(videoPlayer.mediaInterface.getCurrentPosition());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        RalviZaApiProvider.getInstance().provideApiService().videoError("106", useId, videoId, videoDetailData.getTitle() + " " + selectPlay.getEpisodeName(), seekTo).compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onFail(int code, String message, JsonElement data) {
                        MyLog.log("TEST----videoError data:" + data);
                    }

                    @Override
                    protected void onSuccess(JsonElement data, String message) {
                        MyLog.log("TEST----videoError data:" + data);
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Called after the player has moved to a position; startPlay then applies the resume point or
     * the head skip.
     */
    @Override
    public void onAfterPlaySeekToPos() {
        MyLog.logWithTag("TEST", "TEST----onAfterPlaySeekToPos");
        startPlay();
    }

    /**
     * Closes the screen on back only in two cases. With just "0-" recorded it finishes at once.
     * After a trip to full screen, e.g. "0-1-0-", the first onBack only stores the length 6; a
     * second onBack with no screen change between them sees the same length and finishes.
     */
    @Override
    public void onBack() {
        MyLog.log("TEST1----onBack:" + stringBuffer.toString());
        // stringBuffer records the screen modes passed through, e.g. "1-0-"
        String screens = stringBuffer.toString();
        if (screens != null) {
            if (TextUtils.equals(screens, "0-")) {
                finish();
            } else if (screens.endsWith("1-0-") && lastAbcSize == screens.length()) {
                finish();
            }
            lastAbcSize = screens.length();
        }
    }

    @Override
    public void onFullAdClick() {
        onClickPlayAd();
    }

    /**
     * Advances to the following episode and highlights it in the list, starting it through
     * onBtnClick so fresh URLs are fetched first.
     */
    @Override
    public void onNextMovie() {
        MyLog.logWithTag("TEST", "TEST----onNextMovie");
        if (playAdapter == null) {
            return;
        }
        // Stops at the last episode: with 10 episodes and selectPos 9, 9 >= 9 returns.
        if (selectPos >= plays.size() - 1) {
            return;
        }

        selectPos++;
        selectPlayUrl = plays.get(selectPos).getVip_plays();
        selectSource = plays.get(selectPos).getSource();
        selectPlay = plays.get(selectPos);
        if (selectPos >= plays.size()) {
            ToastManager.showShortToast("没有下一集了");
            return;
        }
        onBtnClick(plays.get(selectPos), selectPos);
        playAdapter.refreshPlay(selectPos);
    }


    /**
     * Counts a view for the channel once the episode has played long enough. totalSeconds is
     * measured from the resume point, and the check runs only on multiples of 10 seconds. Example:
     * position 185000 ms after resuming at 5000 ms gives 180 s, 180 % 10 is 0 and minutes is 3;
     * with a channel minimum of 3, the stored count goes from -1 (unset) to 1, or from n to n+1.
     */
    @Override
    public void onProgress(int state, long position, long duration) {
        long totalSeconds = 0;
        if (lastViewTime != 0) {
            totalSeconds = (position - lastViewTime) / 1000;
        } else {
            totalSeconds = position / 1000;
        }
        MyLog.logWithTag("TEST", "TEST---onProgress-totalSeconds:" + totalSeconds);
        if ((totalSeconds % 10) != 0) {
            return;
        }
        // minutes wraps every hour: 3720 s gives 62 minutes, reduced to 2.
        int minutes = (int) (totalSeconds / 60 % 60);
        MyLog.logWithTag("TEST", "TEST---onProgress-minutes:" + minutes);
        if (!isRecordViewCount && minutes >= MovieChannelManager.INSTANCE.getChannel(videoDetailData.getCid()).getAd_min_minutes()) {
            isRecordViewCount = true;
            int viewCount = AppInfoSPManager.getInstance().getViewCount(videoDetailData.getCid());
            viewCount = viewCount == -1 ? 0 : viewCount;
            viewCount++;
            MyLog.logWithTag("TEST", "TEST---onProgress-minutes count:" + viewCount);
            AppInfoSPManager.getInstance().setViewCount(videoDetailData.getCid(), viewCount);
        }
    }

    /**
     * Jumps to the next episode when a tail skip is set, the network is up and the player has a
     * media interface; isAlreadySkipTail limits this to once until startPlay clears it.
     */
    @Override
    public void onPlayProgress(long pos, long duration) {
        if (AppUtil.isNetworkConnected(MovieDetailActivity.this) && movieSkip != null && movieSkip.getTail() > 0 && movieSkip.getTail() >= pos && !isAlreadySkipTail) {
            if (videoPlayer != null && videoPlayer.mediaInterface != null) {
                try {
                    isAlreadySkipTail = true;
                    MyLog.log("TEST-----seekToLast:" + duration);
                    onNextMovie();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Appends each new screen mode with a dash, building the trail that onBack reads.
     */
    @Override
    public void onScreenChangge(int screen) {
        stringBuffer.append(screen + "-");
    }

    /**
     * Accepts 1 to 200 characters. In reply mode the flag is cleared before the request, so the
     * next send is a plain comment whatever the outcome. A new comment is shown as posted just now
     * under the user's name, or a name built from the user id when none is stored.
     */
    @OnClick(R.id.btn_send)
    public void onClickSendComment() {
        String content = etSendContent.getText().toString();
        if (TextUtils.isEmpty(content) || content.length() <= 0) {
            ToastManager.showShortToast("请输入评论内容");
            return;
        }
        if (content.length() > 200) {
            ToastManager.showShortToast("评论内容最长不超过200个字符");
            return;
        }
        if (isSendReply) {
            isSendReply = false;
            RalviZaApiProvider.getInstance().provideApiService().replyComment(String.valueOf(videoDetailData.getVideoId()), AppInfoSPManager.getInstance().getUserId(),
                    AppUtil.getAndroidIdOrEmpty(), replyComment.getComment_id() + "", content).compose(RxUtil.ioToMainTransformer())
                    .subscribe(new ApiResultCallBack<JsonElement>() {
                        @Override
                        protected void onFail(int code, String message, JsonElement data) {
                            AppUtil.toggleSoftInput2(MovieDetailActivity.this);
                            etSendContent.setText("");
                            ToastManager.showShortToast("评论发表失败");
                        }

                        @Override
                        protected void onSuccess(JsonElement data, String message) {
                            etSendContent.setText("");
                            AppUtil.toggleSoftInput2(MovieDetailActivity.this);
                            ToastManager.showShortToast("回复发表成功");
                            String userName = AppInfoSPManager.getInstance().getUsername();
                            userName = TextUtils.isEmpty(userName) ? "用户" + AppInfoSPManager.getInstance().getUserId() : userName;
                            // getReplys has to be a mutable list because the new reply is inserted
                            // at index 0; only that comment's row is refreshed.
                            replyComment.getReplys().add(0,new VideoDetailComment.Reply(AppInfoSPManager.getInstance().getUserId(), userName, content));
                            commentAdapter.notifyItemChanged(replyCommentPos);
                        }

                        @Override
                        protected void onException(Throwable e) {
                            etSendContent.setText("");
                            AppUtil.toggleSoftInput2(MovieDetailActivity.this);
                            ToastManager.showShortToast("评论发表失败");
                        }
                    });
        } else {
            RalviZaApiProvider.getInstance().provideApiService().commentMovie(String.valueOf(videoDetailData.getVideoId()), AppInfoSPManager.getInstance().getUserId(),
                    AppUtil.getAndroidIdOrEmpty(), content).compose(RxUtil.ioToMainTransformer())
                    .subscribe(new ApiResultCallBack<JsonElement>() {
                        @Override
                        protected void onFail(int code, String message, JsonElement data) {
                            AppUtil.toggleSoftInput2(MovieDetailActivity.this);
                            etSendContent.setText("");
                            ToastManager.showShortToast("评论发表失败");
                        }

                        @Override
                        protected void onSuccess(JsonElement data, String message) {
                            etSendContent.setText("");
                            AppUtil.toggleSoftInput2(MovieDetailActivity.this);
                            ToastManager.showShortToast("评论发表成功");
                            String userName = AppInfoSPManager.getInstance().getUsername();
                            userName = TextUtils.isEmpty(userName) ? "用户" + AppInfoSPManager.getInstance().getUserId() : userName;
                            VideoDetailComment videoDetailComment = new VideoDetailComment(0L, AppInfoSPManager.getInstance().getUserId(),
                                    userName, AppInfoSPManager.getInstance().getUserAvatar(), "刚刚", content);
                            // The new comment goes to the head of the shared list;
                            // notifyCommentDataChanged then sets the header to the list size, so
                            // with 50 of 120 loaded it shows 51.
                            comments.add(0, videoDetailComment);
                            notifyCommentDataChanged();
                        }

                        @Override
                        protected void onException(Throwable e) {
                            etSendContent.setText("");
                            AppUtil.toggleSoftInput2(MovieDetailActivity.this);
                            ToastManager.showShortToast("评论发表失败");
                        }
                    });
        }

    }

    /**
     * When the comment list failed to load, commentAdapter does not exist yet and setCommentData
     * creates it.
     */
    private void notifyCommentDataChanged() {
        if (comments != null && comments.size() > 0) {
            layoutComment.setVisibility(View.VISIBLE);
            recyclerViewComment.setVisibility(View.VISIBLE);
            tvNoComment.setVisibility(View.GONE);
            totalCommentCount = comments.size();
            tvComment.setText(totalCommentCount + "条评论");
            tvCommentCount.setText("(" + totalCommentCount + ")");
            if (commentAdapter == null)
                setCommentData();
            else
                commentAdapter.notifyDataSetChanged();
        } else {
            layoutComment.setVisibility(View.GONE);
            recyclerViewComment.setVisibility(View.GONE);
            tvNoComment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches fresh stream URLs for the episode at selectPos in videoDetailData, so callers set
     * selectPos first. The callback runs only on success with a body; failures dismiss the loader
     * and show a toast.
     */
    private void getVideoPlayInfo(GetPlayInfoCallback playInfoCallback) {
        long subid = videoDetailData.getPlays().get(selectPos).getSub_id();
        RalviZaApiProvider.getInstance().provideApiService().getMoviePlayUrl(subid)
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<VideoPlay>() {

                    @Override
                    protected void onFail(int code, String message, VideoPlay data) {
                        dismissLoadingDialog();
                        showToast(message);
                    }

                    @Override
                    protected void onSuccess(VideoPlay data, String message) {
                        dismissLoadingDialog();
                        if (data != null && playInfoCallback != null) {
                            playInfoCallback.onPlayInfoLoaded(data);
                        }
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                        showToast(e.getMessage());
                        Toast.makeText(MovieDetailActivity.this, getResources().getString(R.string.request_playurl_failed), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Result of saveHistoryMovie, delivered on the main thread; finish and onNewIntent use it to
     * continue after the write.
     */
    private interface SaveMovieCallback {
        void onSaved(VideoRecord dbmovie);

        void onCompleted();

        void onError();

    }


    /**
     * Converts the server's plays into VideoDetailPlay items carrying title, sub id, episode
     * number and name and both URLs, then trims each URL and passes the list to setVideoPlayers.
     * plays is replaced by a new list, so the adapter built afterwards holds these new objects.
     */
    private void getVideoPlays(final VideoDetail data) {
        List<VideoPlay> vipPlays = data.getPlays();
        if (vipPlays != null) {
            plays = new ArrayList<>();
        }
        for (VideoPlay videoPlay : vipPlays) {
            VideoDetailPlay detailPlay = new VideoDetailPlay();
            detailPlay.setTitle(videoPlay.getTitle());
            detailPlay.setSubId(videoPlay.getSub_id());
            detailPlay.setEpisode(videoPlay.getCollect());
            detailPlay.setEpisodeName(videoPlay.getCollect_name());
            if (data.getVip_is_enable() == 0) {
                MyLog.log("TEST--getPlayurl------000:" + videoPlay.getPlayUrl());
                MyLog.log("TEST--getVip_plays------000:" + videoPlay.getVip_plays());
                detailPlay.setPlayUrl(videoPlay.getPlayUrl());
                detailPlay.setVip_plays(videoPlay.getVip_plays());
            } else {

                if (AppInfoSPManager.getInstance().isLoggedIn() && AppInfoSPManager.getInstance().getVip() == 1 &&
                        videoPlay.getVip_plays_tag() == 1 && videoPlay.getVip_plays() != null && videoPlay.getVip_plays().length() > 0) {
                    MyLog.log("TEST--getPlayurl------222:" + videoPlay.getPlayUrl());
                    MyLog.log("TEST--getVip_plays------2222:" + videoPlay.getVip_plays());
                    detailPlay.setPlayUrl(videoPlay.getPlayUrl());
                    detailPlay.setVip_plays(videoPlay.getVip_plays());
                } else if (!AppInfoSPManager.getInstance().isLoggedIn() && videoPlay.getVip_plays_tag() == 1 && videoPlay.getVip_plays() != null && videoPlay.getVip_plays().length() > 0) {
                    MyLog.log("TEST--getPlayurl------222:" + videoPlay.getPlayUrl());
                    MyLog.log("TEST--getVip_plays------2222:" + videoPlay.getVip_plays());
                    detailPlay.setPlayUrl(videoPlay.getPlayUrl());
                    detailPlay.setVip_plays(videoPlay.getVip_plays());
                } else {
                    MyLog.log("TEST--getPlayurl------222:" + videoPlay.getPlayUrl());
                    MyLog.log("TEST--getVip_plays------2222:" + videoPlay.getVip_plays());
                    detailPlay.setPlayUrl(videoPlay.getPlayUrl());
                    detailPlay.setVip_plays(videoPlay.getVip_plays());
                }
            }
            plays.add(detailPlay);
        }

        if (plays != null && plays.size() > 0) {

            for (VideoDetailPlay play : plays) {
                MyLog.log("TEST----getPlayurl:" + play.getPlayUrl());
                MyLog.log("TEST----getVip_plays:" + play.getVip_plays());
                String playUrlTmp = "";
                if (play != null && !TextUtils.isEmpty(play.getPlayUrl())) {
                    playUrlTmp = play.getPlayUrl();
                    // The pattern is a regular expression, so the dot matches any character. For
                    // "a/index.m3u8?t=1" the pieces are "a/index" and "?t=1", giving
                    // "a/index.m3u8"; a URL with no match comes back whole as element 0 and gets
                    // ".m3u8" appended.
                    String[] playUrls = playUrlTmp.split(".m3u8");
                    if (playUrls.length >= 1) {
                        playUrlTmp = playUrls[0] + ".m3u8";
                    }
                    MyLog.log("TEST----playUrlTmp:" + playUrlTmp);
                    play.setPlayUrl(playUrlTmp);
                }
                String vipPlayUrlTmp = "";
                if (play != null && !TextUtils.isEmpty(play.getVip_plays())) {
                    vipPlayUrlTmp = play.getVip_plays();
                    String[] vipPlayUrls = vipPlayUrlTmp.split(".m3u8");
                    if (vipPlayUrls.length >= 1) {
                        vipPlayUrlTmp = vipPlayUrls[0] + ".m3u8";
                    }
                    MyLog.log("TEST----playUrlTmp:" + vipPlayUrlTmp);
                    play.setVip_plays(vipPlayUrlTmp);
                }
            }

            setVideoPlayers(plays);
        }
    }

    /**
     * Shows the loader and requests the details; a null body on success leaves the screen
     * unchanged, and a movie without episodes stops in setVideoPlayerFirstGetPlayUrl.
     */
    private void getMovie() {
        showLoadingDialog();
        RalviZaApiProvider.getInstance().provideApiService().getMovieNewV2(Long.parseLong(videoId)).compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<VideoDetail>() {

                    @Override
                    protected void onFail(int code, String message, VideoDetail data) {
                        dismissLoadingDialog();
                        showToast(message);
                    }

                    @Override
                    protected void onSuccess(VideoDetail data, String message) {
                        dismissLoadingDialog();
                        if (data != null) {
                            setVideoPlayerFirstGetPlayUrl(data);
                        }
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                        showToast(e.getMessage());
                        Toast.makeText(MovieDetailActivity.this, getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * On success sets isFavor and updates the page icon and, if the options panel has been opened,
     * its icon too; failures keep the previous state.
     */
    private void favor() {
        RalviZaApiProvider.getInstance().provideApiService().favor(Long.parseLong(videoId))
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<JsonElement>() {

                    @Override
                    protected void onFail(int code, String message, JsonElement data) {
                        dismissLoadingDialog();
                        showToast(message);
                    }

                    @Override
                    protected void onSuccess(JsonElement data, String message) {
                        dismissLoadingDialog();
                        isFavor = true;
                        tvFavor.setImageResource(R.drawable.ic_video_collection_select);
                        if (tvLandFavor != null) {
                            tvLandFavor.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_video_land_collection_select), null, null);
                        }
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                        showToast(e.getMessage());
                        Toast.makeText(MovieDetailActivity.this, getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Mirror of favor: clears isFavor and switches both icons back.
     */
    private void cancelFavor() {
        RalviZaApiProvider.getInstance().provideApiService().cancelFavor(Long.parseLong(videoId))
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<JsonElement>() {

                    @Override
                    protected void onFail(int code, String message, JsonElement data) {
                        dismissLoadingDialog();
                        showToast(message);
                    }

                    @Override
                    protected void onSuccess(JsonElement data, String message) {
                        dismissLoadingDialog();
                        isFavor = false;
                        tvFavor.setImageResource(R.drawable.ic_video_collection);
                        if (tvLandFavor != null) {
                            tvLandFavor.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_video_land_collection), null, null);
                        }
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                        showToast(e.getMessage());
                        Toast.makeText(MovieDetailActivity.this, getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Skipped for guests. Reads the favorite field of the response object; 1 means favored and any
     * other number not favored.
     */
    private void initFavorState() {
        if (!AppInfoSPManager.getInstance().isLoggedIn()) {
            return;
        }
        RalviZaApiProvider.getInstance().provideApiService().favorState(Long.parseLong(videoId))
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<JsonElement>() {

                    @Override
                    protected void onFail(int code, String message, JsonElement data) {
                        dismissLoadingDialog();
                        showToast(message);
                    }

                    @Override
                    protected void onSuccess(JsonElement data, String message) {
                        dismissLoadingDialog();
                        if (data != null) {
                            int favorite = data.getAsJsonObject().get("favorite").getAsInt();
                            if (favorite == 1) {
                                isFavor = true;
                                tvFavor.setImageResource(R.drawable.ic_video_collection_select);
                            } else {
                                isFavor = false;
                                tvFavor.setImageResource(R.drawable.ic_video_collection);
                            }
                        }
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                        showToast(e.getMessage());
                        Toast.makeText(MovieDetailActivity.this, getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With no episode selected there is nothing to save, so the new video starts at once.
        if (TextUtils.isEmpty(selectPlayUrl)) {
            startNewMovie(intent);
            return;
        }
        saveHistoryMovie(new SaveMovieCallback() {
            @Override
            public void onSaved(VideoRecord dbmovie) {
                startNewMovie(intent);
            }

            @Override
            public void onCompleted() {
                startNewMovie(intent);
            }

            @Override
            public void onError() {
                startNewMovie(intent);
            }
        });
    }

    /**
     * Resets per-video state and reruns the load chain for the new intent; setIntent comes first
     * so handleIntent reads the new extras. The ads chosen in initAd are not reloaded.
     */
    private void startNewMovie(Intent intent) {
        isPlayAd = false;
        currentIndex = 0;
        setIntent(intent);
        stringBuffer = new StringBuffer();
        handleIntent();
        initUI();
        initFavorState();
        getMovie();
    }

    /**
     * Caches the title, cover and source, fills the header texts and loads the stored skip
     * settings for this video; the uploader row is shown only when the details name an uploader.
     */
    private void setData(VideoDetail data) {
        if (data == null) {
            return;
        }
        videoName = data.getTitle();
        videoImg = data.getImgUrl();
        source = data.getSource();
        videoDetailData = data;
        title = data.getTitle();
        tvName.setText(data.getTitle());
        tvScore.setText(data.getScore() + "分");
        tvArea.setText(data.getArea());
        tvType.setText(data.getType());
        try {
            movieSkip = MovieSkipService.getInstance().getMovieSkip(this.videoDetailData.getVideoId() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (videoDetailData != null && videoDetailData.getUploadUser() != null) {
            layoutUploadInfo.setVisibility(View.VISIBLE);
            Glide.with(this).load(videoDetailData.getUploadUser().getUserAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivUploadAvator);
            tvUploadName.setText(videoDetailData.getUploadUser().getUserName());
        } else {
            layoutUploadInfo.setVisibility(View.GONE);
        }

    }

    private void skipHeadAndTail() {
        try {
            MovieSkipService.getInstance().getMovieSkip(String.valueOf(videoDetailData.getVideoId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for a movie without episodes. After filling the page and starting the comment
     * and recommendation loads, it resolves the stream of one episode only, the one from history
     * or else currentIndex, so the other episodes keep the URLs from the detail response until
     * they are selected.
     */
    private void setVideoPlayerFirstGetPlayUrl(final VideoDetail data) {
        if (data == null) {
            return;
        }
        if (data.getPlays() == null || data.getPlays().size() <= 0) {
            return;
        }
        setData(data);
        getCommentData();
        getVideoSuggest();

        /**有历史记录,播放历史记录*/
        long subId = data.getPlays().get(currentIndex).getSub_id();
        String videoId = String.valueOf(videoDetailData.getVideoId());
        VideoRecord record = VideoService.getInstance().getMovie(videoId);
        // A stored record overrides currentIndex with the episode last watched.
        if (record != null) {
            // The stored episode index is used directly as a list index, so it must be within
            // range of the current episode list.
            currentIndex = record.getLastViewJi();
            subId = data.getPlays().get(currentIndex).getSub_id();
        }
        RalviZaApiProvider.getInstance().provideApiService().getMoviePlayUrl(subId)
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<VideoPlay>() {
                    @Override
                    protected void onFail(int code, String message, VideoPlay play) {
                        dismissLoadingDialog();
                        showToast(message);
                    }

                    @Override
                    protected void onSuccess(VideoPlay play, String message) {
                        dismissLoadingDialog();
                        if (play != null) {
                            // The resolved VideoPlay replaces the entry at currentIndex in the
                            // detail's own list, so getVideoPlays builds that episode from the
                            // fresh URLs.
                            data.getPlays().set(currentIndex, play);
                            getVideoPlays(data);
                        }
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                        showToast(e.getMessage());
                        Toast.makeText(MovieDetailActivity.this, getResources().getString(R.string.request_playurl_failed), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Used by the portrait picker: after fetching URLs the player is set up in normal screen mode
     * with the bare title, then either the ad gate is shown or startPlayAdVideo runs the pre-roll
     * and starts playback.
     */
    private void setItem(final VideoDetailPlay detailPlay) {
        getVideoPlayInfo(new GetPlayInfoCallback() {
            @Override
            public void onPlayInfoLoaded(VideoPlay data) {
                isPlayAd = false;
                detailPlay.setSubId(data.getSub_id());
                detailPlay.setVip_plays(data.getVip_plays());
                detailPlay.setPlayUrl(data.getPlayUrl());
                selectPlayUrl = detailPlay.getVip_plays();
                videoPlayer.startProgressTimer();
                videoPlayer.setUp(detailPlay.getVip_plays(), title, 0);
                setCurrentMovieInfo(detailPlay.getVip_plays(), title);
                videoPlayer.titleTextView.setVisibility(View.GONE);
                if (checkNeedPlayAd()) {
                    layoutPlayVideoFirst.setVisibility(View.VISIBLE);
                } else {
                    startPlayAdVideo();
                }
            }
        });
    }

    /**
     * Highlights the episode in the horizontal list and scrolls to it; does nothing before the
     * list exists.
     */
    private void changeItem(VideoDetailPlay detailPlay, int selectPos) {
        if (playAdapter != null) {
            playAdapter.selectItem(detailPlay);
            recyclerViewJi.scrollToPosition(selectPos);
        }
    }

    /**
     * Type 10 always goes to the native ad without checking isPlayAd. Type 1 with an image runs
     * once per episode: the image goes into the full-screen ad layout when the screen mode is 1,
     * otherwise into the page's play ad layout. Any other case hides the ad layout and starts
     * playback at once.
     */
    private void startPlayAdVideo() {
        MyLog.log("TEST---startPlayAdVideo isPlayAd:" + isPlayAd + ";playAd:" + playAd);
        if (playAd != null && playAd.getType() == 10) {
            MyLog.log("TEST-----111");
            isPlayAd = true;
            initTTPlayAd();
        } else if (!isPlayAd && playAd != null && playAd.getType() == 1 && !TextUtils.isEmpty(playAd.getAdImgUrl())) {
            MyLog.log("TEST-----222");
            isPlayAd = true;
            if (getScreen() == 1) {
                FrameLayout fullAdLayout = videoPlayer.layoutFullAd;
                if (fullAdLayout != null && videoPlayer.ivPlayAdFull != null) {
                    videoPlayer.layoutFullAd.setVisibility(View.VISIBLE);
                    Glide.with(MovieDetailActivity.this).load(playAd.getAdImgUrl()).into(videoPlayer.ivPlayAdFull);
                }
            } else {
                layoutPlayAd.setVisibility(View.VISIBLE);
                if (playAd.getAdImgUrl().endsWith("gif")) {
                    ivGifAdPlay.setVisibility(View.VISIBLE);
                    ivAdPlay.setVisibility(View.GONE);
                    Glide.with(this).download(playAd.getAdImgUrl()).into(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                            ivGifAdPlay.setImageURI(Uri.fromFile(resource));
                        }
                    });
                } else {
                    ivGifAdPlay.setVisibility(View.GONE);
                    ivAdPlay.setVisibility(View.VISIBLE);
                    Glide.with(this).load(playAd.getAdImgUrl()).into(ivAdPlay);
                }
            }
            MyLog.log("TEST-----333");
            // Each pre-roll restarts the count at 5 and shows it on the label of the current
            // screen mode before the first tick.
            recLen = 5;
            if (getScreen() == 1) {
                videoPlayer.tvJumpFull.setText(recLen + " s");
            } else {
                tvJump.setText(recLen + " s");
            }
            // The first tick comes after 1 s and then every second: 5 becomes 4, 3, 2, 1, 0, and
            // on the fifth tick the ad is hidden and start is pressed. The screen mode is checked
            // again on every tick, so the label and layout follow a screen change during the
            // countdown.
            timer.cancel();
            timer = new Timer(true);
            // 每秒倒计时一次，结束后关闭广告并开始播放
            TimerTask task = new TimerTask() {
                public void run() {
                    // TimerTask runs on the timer's thread, so view updates are posted to the UI
                    // thread.
                    runOnUiThread(new Runnable() {       // UI thread
                        @Override
                        public void run() {
                            MyLog.log("TEST---666");
                            recLen--;
                            // Clamping at 0 keeps a late tick from showing a negative count.
                            if (recLen <= 0)
                                recLen = 0;
                            if (getScreen() == 1) {
                                videoPlayer.tvJumpFull.setText(recLen + " s");
                            } else {
                                tvJump.setText(recLen + " s");
                            }
                            if (recLen <= 0) {
                                MyLog.log("TEST---666 cancel");
                                timer.cancel();
                                if (getScreen() == 1) {
                                    MyLog.log("TEST---55555559999:" + videoPlayer.layoutFullAd);
                                    if (videoPlayer.layoutFullAd != null)
                                        videoPlayer.layoutFullAd.setVisibility(View.GONE);
                                } else {
                                    layoutPlayAd.setVisibility(View.GONE);
                                }
                                videoPlayer.startButton.performClick();
                            }

                        }
                    });
                }
            };
            timer.schedule(task, 1000, 1000);
        } else {
            layoutPlayAd.setVisibility(View.GONE);
            videoPlayer.startButton.performClick();
        }
    }

    /**
     * Picks the container by screen mode, hides the jump label of that mode and shows the native
     * ad in it. If the full-screen container is missing, nativeAdContainer keeps its previous
     * value. onAdRequest, onAdError and onAdReward each clear the container and start playback.
     */
    private void initTTPlayAd() {
        if (getScreen() == 1) {
            FrameLayout fullTTAdLayout = videoPlayer.layoutFullTTAd;
            if (fullTTAdLayout != null) {
                nativeAdContainer = videoPlayer.layoutFullTTAd;
                videoPlayer.tvJumpFull.setVisibility(View.GONE);
            }
        } else {
            nativeAdContainer = layoutPlayTTAd;
            tvJumpTT.setVisibility(View.GONE);
        }
        nativeAdContainer.setVisibility(View.VISIBLE);
        nativeAdContainer.removeAllViews();
        layoutPlayAd.setVisibility(View.GONE);


        AdManager.showVideoAd(MovieDetailActivity.this, nativeAdContainer, new AbstarctAdResultCallback() {
            @Override
            public void onAdRequest() {
                super.onAdRequest();
                nativeAdContainer.setVisibility(View.GONE);
                nativeAdContainer.removeAllViews();
                layoutPlayAd.setVisibility(View.GONE);
                videoPlayer.startButton.performClick();
            }


            @Override
            public void onAdError() {
                super.onAdError();
                nativeAdContainer.setVisibility(View.GONE);
                nativeAdContainer.removeAllViews();
                layoutPlayAd.setVisibility(View.GONE);
                videoPlayer.startButton.performClick();
            }

            @Override
            public void onAdClick() {
                super.onAdClick();
                EventBus.getDefault().post(new ClickAdEvent("", videoId, "YOUR_AD_SLOT_ID", "104",
                        "onUserClick_AD_Video_Detail"));
            }

            @Override
            public void onAdReward() {
                super.onAdReward();
                nativeAdContainer.setVisibility(View.GONE);
                nativeAdContainer.removeAllViews();
                layoutPlayAd.setVisibility(View.GONE);
                videoPlayer.startButton.performClick();
            }
        });
    }

    /**
     * Shows the subtitle above the list, or a total such as 12 episodes when there are more than
     * 6. The episode from history is set up with a title numbered from 1 (index 2 shows episode 3)
     * and its saved position becomes lastViewTime for startPlay; its vip URL is used when present,
     * else playUrl. Without history the first episode is set up. Either way
     * startPlayRewardAdVideoFirst decides how playback starts, and the adapter is then built with
     * the chosen episode marked.
     */
    private void setVideoPlayers(List<VideoDetailPlay> plays) {
        if (plays == null || plays.size() < 1) {
            layoutJi.setVisibility(View.GONE);
        } else {
            layoutJi.setVisibility(View.VISIBLE);
            if (videoDetailData != null && !TextUtils.isEmpty(videoDetailData.getSubTitle())) {
                tvMore.setVisibility(View.VISIBLE);
                tvMore.setText(videoDetailData.getSubTitle());
            } else if (plays.size() > 6) {
                tvMore.setVisibility(View.VISIBLE);
                tvMore.setText("共" + (plays.size()) + "集");
            } else {
                tvMore.setVisibility(View.GONE);
            }
            MyLog.log("TEST----source:" + source);
            source = plays.get(0).getSource();


            int index = 0;
            VideoRecord dbmovie = VideoService.getInstance().getMovie(String.valueOf(videoDetailData.getVideoId()));
            if (dbmovie != null) {
                index = dbmovie.getLastViewJi();
                selectPos = index;
                selectPlayUrl = plays.get(selectPos).getVip_plays();
                selectPlay = plays.get(index);
                videoPlayer.startProgressTimer();
                if (!TextUtils.isEmpty(plays.get(selectPos).getVip_plays()))
                    videoPlayer.setUp(plays.get(selectPos).getVip_plays(), title + " 第" + (index + 1) + "集", 0);
                else
                    videoPlayer.setUp(plays.get(selectPos).getPlayUrl(), title + " 第" + (index + 1) + "集", 0);
                setCurrentMovieInfo(plays.get(selectPos).getVip_plays(), title + " " + plays.get(selectPos).getEpisodeName());
                startPlayRewardAdVideoFirst();
                MyLog.log("TEST------1");
                lastViewTime = dbmovie.getLastViewTime();
                MyLog.log("TEST------lastViewTime:" + lastViewTime);
            } else {
                selectPos = 0;
                selectPlayUrl = plays.get(0).getVip_plays();
                selectPlay = plays.get(0);
                videoPlayer.startProgressTimer();
                videoPlayer.setUp(plays.get(0).getVip_plays(), title + " " + plays.get(0).getEpisodeName(), 0);
                setCurrentMovieInfo(plays.get(0).getVip_plays(), title + " " + plays.get(0).getEpisodeName());
                startPlayRewardAdVideoFirst();

            }
            videoPlayer.titleTextView.setVisibility(View.GONE);

            /**设置封面*/
            if (!TextUtils.isEmpty(videoDetailData.getImgUrl()))
                videoPlayer.posterImageView.setImageURI(Uri.parse(videoDetailData.getImgUrl()));
        }
        if (plays != null && plays.size() > 0) {
            recyclerViewJi.setVisibility(View.VISIBLE);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            recyclerViewJi.setLayoutManager(mLayoutManager);
            recyclerViewJi.addItemDecoration(new SpacesItemRightDecoration(DisplayUtil.dip2px(this, 10)));
            // Marks the chosen episode before the adapter is created so it renders highlighted;
            // scrolling is needed only when it is not the first item.
            plays.get(selectPos).setSelected(1);
            playAdapter = new VideoPlayAdapter1(this, plays);
            playAdapter.setItemClickListener(this);
            recyclerViewJi.setAdapter(playAdapter);
            if (selectPos != 0)
                recyclerViewJi.scrollToPosition(selectPos);
        } else {
            recyclerViewJi.setVisibility(View.GONE);
        }
    }

    /**
     * With more than 6 items the header shows an arrow and opens the full list; otherwise its
     * click listener is removed, so a reused header keeps no old handler.
     */
    private void setVideoSuggest(List<Movie> data) {

        if (data == null || data.size() <= 0) {
            layoutRecommend.setVisibility(View.GONE);
            recyclerViewRecommend.setVisibility(View.GONE);
        } else {
            layoutRecommend.setVisibility(View.VISIBLE);
            recyclerViewRecommend.setVisibility(View.VISIBLE);
            if (data.size() > 6) {
                ivRecommend.setVisibility(View.VISIBLE);
                layoutRecommend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoDetailRecomendMoreFragment fragment = VideoDetailRecomendMoreFragment.newInstance((ArrayList<Movie>) data);
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.add(fragment, "VideoDetailRecomendMoreFragment");
                        ft.commitAllowingStateLoss();
                    }
                });
            } else {
                ivRecommend.setVisibility(View.GONE);
                layoutRecommend.setOnClickListener(null);
            }
            MovieSuggestAdapter movieSuggestAdapter = new MovieSuggestAdapter(this, data);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerViewRecommend.setLayoutManager(mLayoutManager);
            recyclerViewRecommend.setAdapter(movieSuggestAdapter);
        }
    }

    /**
     * Episode chosen through an event that carries the episode and its index. State is set before
     * the URL request so getVideoPlayInfo reads the right index; after loading, the main list
     * highlights the episode and the ad gate or pre-roll follows.
     */
    public void onEventMainThread(final VideoPlayEvent1 event) {
        MyLog.log("TEST-----selectPos-1:" + event.index);
        isRecordViewCount = false;
        isPlayAd = false;
        if (event != null) {
            final VideoDetailPlay detailPlay = event.videoDetailPlay;
            selectPos = event.index;
            selectPlayUrl = detailPlay.getVip_plays();
            selectPlay = detailPlay;
            getVideoPlayInfo(new GetPlayInfoCallback() {
                @Override
                public void onPlayInfoLoaded(VideoPlay data) {
                    detailPlay.setSubId(data.getSub_id());
                    detailPlay.setVip_plays(data.getVip_plays());
                    detailPlay.setPlayUrl(data.getPlayUrl());
                    selectPlayUrl = detailPlay.getVip_plays();
                    videoPlayer.startProgressTimer();
                    videoPlayer.setUp(detailPlay.getVip_plays(), videoDetailData.getTitle() + " " + detailPlay.getEpisodeName(), 0);
                    setCurrentMovieInfo(detailPlay.getVip_plays(), videoDetailData.getTitle() + " " + detailPlay.getEpisodeName());
                    changeItem(detailPlay, selectPos);
                    videoPlayer.titleTextView.setVisibility(View.GONE);
                    if (checkNeedPlayAd()) {
                        layoutPlayVideoFirst.setVisibility(View.VISIBLE);
                    } else {
                        startPlayAdVideo();
                    }

                }
            });
        }
    }

    private void setCurrentMovieInfo(String url, String title) {
        currentMovieTitle = title;
        currentMovieUrl = url;
    }

    /**
     * Loads a reward video. Closing it posts a TestEvent, whose handler resets the ad counters and
     * starts playback. onAdShow hides the gate and starts playback right away, and a completed
     * video records the time and resets the channel's view count, both read by checkNeedPlayAd.
     */
    public void playRewardVideoAd() {
        AdRewardVideoUtil.loadRewardVideo(this, new AdShowCallback() {
            @Override
            public void callback() {

            }

            @Override
            public void onSjmAdClose() {
                EventBus.getDefault().post(new TestEvent());
            }

            @Override
            public void onAdShow() {
                try {
                    // The toast is skipped once the screen is finishing or destroyed.
                    if (!isFinishing() && !isDestroyed()) {
                        ToastManager.showLongToast("广告播放出错，本次可以正常观影");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                layoutPlayVideoFirst.setVisibility(View.GONE);
                startPlayAdVideo();
            }

            @Override
            public void onSjmAdVideoComplete() {
                try {
                    if (!isFinishing() && !isDestroyed()) {
                        ToastManager.showLongToast("广告播放完毕，您可以正常观影了");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppInfoSPManager.getInstance().setLastViewRewardAd(System.currentTimeMillis());
                AppInfoSPManager.getInstance().setViewCount(videoDetailData.getCid(), 0);
            }
        });
    }

    /**
     * Full-screen episode picker, half the screen wide, or full width when FULLSCREEN_ORIENTATION
     * is 1. It clears every selected flag in the adapter's list and marks selectPos before
     * building its own adapter on the same items, so the main list's items change too.
     */
    @Override
    public void onSelectPlayClick() {
        fullScreenSelectJi = new MyPopupWindow(MovieDetailActivity.this);
        int width = 0;
        int height = 0;
        height = DisplayUtil.getScreenHeight(MovieDetailActivity.this);
        width = DisplayUtil.getScreenWidth(this) / 2;
        if (videoPlayer != null && Jzvd.FULLSCREEN_ORIENTATION == 1) {
            width = DisplayUtil.getScreenWidth(this);
        }
        fullScreenSelectJi.showPopupRight(R.layout.window_play_select_video, R.id.layout_root, width, height, 0, new MyPopupWindow.CallbackListener() {
            @Override
            public void callback() {
            }
        }, new AbstractPopupWindow.DismissCallbackListener() {
            @Override
            public void onDismiss() {

            }
        });
        RecyclerView mRecyclerView = fullScreenSelectJi.contentView.findViewById(R.id.recycleView);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        /**设置为四分*/
        if (playAdapter != null && playAdapter.getPlays() != null && playAdapter.getPlays().size() > 0) {
            String content = playAdapter.getPlays().get(0).getEpisodeName();
            // For names that start with 第 and end with 集, e.g. 第12集, the grid gets 4 columns
            // instead of 3.
            if (!TextUtils.isEmpty(content) && content.startsWith("第") && content.endsWith("集")) {
                mLayoutManager = new GridLayoutManager(this, 4);
            }
        }
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new SpacesItemRightBottomDecoration(DisplayUtil.dip2px(this, 10)));
        ArrayList<VideoDetailPlay> videoDetailPlays = (ArrayList<VideoDetailPlay>) playAdapter.getPlays();
        for (int i = 0; i < videoDetailPlays.size(); i++) {
            videoDetailPlays.get(i).setSelected(0);
        }
        videoDetailPlays.get(selectPos).setSelected(1);
        SelectVideoItemAdapterFullScreen fullScreenAdapter = new SelectVideoItemAdapterFullScreen(this, (ArrayList<VideoDetailPlay>) playAdapter.getPlays());
        fullScreenAdapter.setItemClickListener(this);
        mRecyclerView.setAdapter(fullScreenAdapter);
    }

    /**
     * Closes the picker and loads the episode, setting up the player with screen 1 so playback
     * stays full screen.
     */
    @Override
    public void onBtnClickFullScreen(final VideoDetailPlay videoDetailPlay, final int pos) {
        MyLog.log("TEST-----selectPos-onBtnClickFullScreen:" + pos);
        isRecordViewCount = false;
        if (fullScreenSelectJi != null) {
            fullScreenSelectJi.dismissPopup();
        }
        isPlayAd = false;
        this.selectPos = pos;
        selectPlayUrl = videoDetailPlay.getVip_plays();
        this.selectPlay = videoDetailPlay;
        if (videoDetailPlay != null) {
            getVideoPlayInfo(new GetPlayInfoCallback() {
                @Override
                public void onPlayInfoLoaded(VideoPlay data) {
                    videoDetailPlay.setSubId(data.getSub_id());
                    videoDetailPlay.setVip_plays(data.getVip_plays());
                    videoDetailPlay.setPlayUrl(data.getPlayUrl());
                    selectPlayUrl = videoDetailPlay.getVip_plays();
                    videoPlayer.setUp(videoDetailPlay.getVip_plays(), videoDetailData.getTitle() + " " + videoDetailPlay.getEpisodeName(), 1);
                    setCurrentMovieInfo(videoDetailPlay.getVip_plays(), videoDetailData.getTitle() + " " + videoDetailPlay.getEpisodeName());
                    videoPlayer.titleTextView.setVisibility(View.GONE);
                    changeItem(videoDetailPlay, pos);
                    if (checkNeedPlayAd()) {
                        layoutPlayVideoFirst.setVisibility(View.VISIBLE);
                    } else {
                        startPlayAdVideo();
                    }
                }
            });
        }
    }

    /**
     * Returns the player's screen mode with -1 mapped to 0; callers treat 1 as full screen and
     * anything else as the normal page.
     */
    private int getScreen() {
        int screen = videoPlayer.screen;
        if (screen == -1) {
            screen = 0;
        }
        return screen;
    }


    public void onEventMainThread(NoNetworkEvent event) {
        MyLog.log("TEST-----no network");
        if (event != null) {
            // Keeps the position at the moment the connection dropped, so startPlay can seek back
            // to it later. Before anything has played there is no media interface and no position.
            if (videoPlayer.mediaInterface != null && videoPlayer.mediaInterface.getCurrentPosition() > 0)
                lastViewTime = videoPlayer.mediaInterface.getCurrentPosition();
            MyLog.log("TEST---lastViewTime:" + lastViewTime);
        }
    }

    /**
     * Logs the minutes since the last reward ad, then shows the gate or runs the pre-roll and
     * playback.
     */
    private void startPlayRewardAdVideoFirst() {
        MyLog.logWithTag("TEST", "TEST---时间间隔1:" + (System.currentTimeMillis()));
        MyLog.logWithTag("TEST", "TEST---时间间隔2:" + (AppInfoSPManager.getInstance().getLastViewRewardAd()));
        MyLog.logWithTag("TEST", "TEST---时间间隔:" + ((System.currentTimeMillis() - AppInfoSPManager.getInstance().getLastViewRewardAd()) / 1000 / 60));
        if (checkNeedPlayAd()) {
            layoutPlayVideoFirst.setVisibility(View.VISIBLE);
        } else {
            layoutPlayVideoFirst.setVisibility(View.GONE);
            startPlayAdVideo();
        }
    }

    /**
     * Returns true when the reward-ad gate must be shown. Lifetime VIPs, VIPs with days left and
     * an app config moviePlay of 1 skip it. In time mode (step switch 1) it is needed when no
     * reward ad was ever watched or at least vodStep minutes have passed: watched 45 minutes ago
     * with a step of 30 gives true. In count mode it is needed when the channel's count is unset
     * (-1) or has reached its ad-free number, e.g. 3 views against a limit of 3.
     */
    private boolean checkNeedPlayAd() {

        /**先判断权限*/
        boolean isLifeVip = AppInfoSPManager.getInstance().getLifeVip() == 1 ? true : false;
        boolean isVip = AppInfoSPManager.getInstance().getVip() == 1 ? true : false;
        boolean canSpecialPlay = (isLifeVip || (isVip && AppInfoSPManager.getInstance().getVipDay() > 0));
        /**特殊用户权限,可以直接免广告,不用判断*/
        if (canSpecialPlay || App.getInstance().getAppConf().getMoviePlay() == 1) {
            return false;
        }
        if (AppInfoSPManager.getInstance().getVodStepSwitch() == 1) {
            if (AppInfoSPManager.getInstance().getLastViewRewardAd() == 0 || (System.currentTimeMillis() - AppInfoSPManager.getInstance().getLastViewRewardAd()) / 1000 / 60 >= AppInfoSPManager.getInstance().getVodStep()) {
                return true;
            } else {
                return false;
            }
        } else {
            if (AppInfoSPManager.getInstance().getViewCount(videoDetailData.getCid()) == -1 || AppInfoSPManager.getInstance().getViewCount(videoDetailData.getCid()) >= MovieChannelManager.INSTANCE.getChannel(videoDetailData.getCid()).getAd_free_num()) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Posted when the reward video closes: records the time, resets the channel's count, hides the
     * gate and starts playback. These writes make checkNeedPlayAd return false for the next
     * episode until the step or count limit is reached again.
     */
    public void onEventMainThread(TestEvent event) {
        MyLog.logWithTag("TEST", "TEST---AdRewardVideoUtil onRewardedVideoAdClosed----hahahhahhah11");
        AppInfoSPManager.getInstance().setLastViewRewardAd(System.currentTimeMillis());
        AppInfoSPManager.getInstance().setViewCount(videoDetailData.getCid(), 0);
        layoutPlayVideoFirst.setVisibility(View.GONE);
        MyLog.logWithTag("TEST", "TEST---AdRewardVideoUtil onRewardedVideoAdClosed----hahahhahhah11:" + layoutPlayVideoFirst.getVisibility());
        startPlayAdVideo();
    }

    /**
     * Sends the update request for this video with the user and device ids; on success the body is
     * read as a string and shown in a centered toast, and a body that cannot be read as a string
     * is ignored.
     */
    public void onEventMainThread(UrgeChangeEvent event) {
        if (event == null) {
            return;
        }
        showLoadingDialog();
        RalviZaApiProvider.getInstance().provideApiService().userUpdateMovie(AppInfoSPManager.getInstance().getUserId(), AppUtil.getAndroidIdOrEmpty(), videoId, "106")
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<JsonElement>() {

                    @Override
                    protected void onFail(int code, String message, JsonElement data) {
                        dismissLoadingDialog();
                        showToast(message);
                    }

                    @Override
                    protected void onSuccess(JsonElement data, String message) {
                        dismissLoadingDialog();
                        try {
                            String toastContent = data.getAsString();
                            ToastManager.showCenterToast(toastContent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                        showToast(e.getMessage());
                        Toast.makeText(MovieDetailActivity.this, getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Switches the input to reply mode for the given comment and row; the hint names the
     * commenter, or a name built from their id.
     */
    @Override
    public void onReplyClick(VideoDetailComment comment, int pos) {
        isSendReply = true;
        this.replyComment = comment;
        this.replyCommentPos = pos;
        String userName = comment.getUser_name();
        userName = TextUtils.isEmpty(userName) ? "用户" + comment.getUser_id() : userName;
        etSendContent.setHint("回复：" + userName);
    }

    /**
     * Full-screen feedback panel with six fixed problem types in 3 columns; tapping the panel
     * background closes it. The description starts as the title and episode name, and both a
     * selected type and text are required before the report is sent.
     */
    private void showFeedbackPopupWindow() {
        MyPopupWindow popupWindow = new MyPopupWindow(MovieDetailActivity.this);
        int width = DisplayUtil.getScreenWidth(this);
        int height = DisplayUtil.getScreenHeight(MovieDetailActivity.this);
        popupWindow.showPopupRight(R.layout.window_land_feedback, R.id.layout_root, width, height, 0, new MyPopupWindow.CallbackListener() {
            @Override
            public void callback() {

            }
        }, new AbstractPopupWindow.DismissCallbackListener() {
            @Override
            public void onDismiss() {

            }
        });
        popupWindow.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismissPopup();
            }
        });
        RecyclerView recyclerView = popupWindow.contentView.findViewById(R.id.rv_items);
        List<MovieFeedback> contents = new ArrayList<>();
        contents.add(new MovieFeedback("播放卡顿"));
        contents.add(new MovieFeedback("片源错误"));
        contents.add(new MovieFeedback("弹幕无法显示"));
        contents.add(new MovieFeedback("字幕有问题"));
        contents.add(new MovieFeedback("音画不同步"));
        contents.add(new MovieFeedback("反动涉政"));
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new MovieFeedbackAdapter(this, contents));

        EditText editText = popupWindow.contentView.findViewById(R.id.et_content);
        editText.setText(videoDetailData.getTitle() + " " + selectPlay.getEpisodeName());
        Button submitBtn = popupWindow.contentView.findViewById(R.id.btn_submit);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String selectProblem = null;
                // selectProblem keeps the last selected item in list order.
                for (MovieFeedback mf : contents) {
                    if (mf.isSelect()) {
                        selectProblem = mf.getContent();
                    }
                }
                if (TextUtils.isEmpty(selectProblem)) {
                    ToastManager.showShortToast("请选择问题");
                    return;
                }
                String desc = editText.getText().toString();
                if (TextUtils.isEmpty(desc)) {
                    ToastManager.showShortToast("请输入内容");
                    return;
                }
                showLoadingDialog();
                RalviZaApiProvider.getInstance().provideApiService().reportMovie(videoDetailData.getVideoId() + "",
                        AppInfoSPManager.getInstance().getUserId(), AppUtil.getAndroidIdOrEmpty(), selectProblem, desc)
                        .compose(RxUtil.ioToMainTransformer()).subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onFail(int code, String message, JsonElement data) {
                        dismissLoadingDialog();
                        ToastManager.showShortToast(message);
                    }

                    @Override
                    protected void onSuccess(JsonElement data, String message) {
                        ToastManager.showShortToast("反馈成功");
                        dismissLoadingDialog();
                        popupWindow.dismissPopup();
                    }

                    @Override
                    protected void onException(Throwable e) {
                        dismissLoadingDialog();
                        ToastManager.showShortToast(e.getMessage());
                    }
                });
            }
        });
    }

    /**
     * Full-screen options panel, a third of the screen wide or full width when
     * FULLSCREEN_ORIENTATION is 1, holding the favorite toggle, feedback, skip settings, aspect
     * choices and volume and brightness sliders. The highlight starts on the default aspect each
     * time the panel opens.
     */
    @Override
    public void onOperClick(int currentItem) {
        MyPopupWindow fullScreenOper = new MyPopupWindow(MovieDetailActivity.this);
        int width = 0;
        int height = 0;
        height = DisplayUtil.getScreenHeight(MovieDetailActivity.this);
        width = DisplayUtil.getScreenWidth(this) / 3;
        if (videoPlayer != null && Jzvd.FULLSCREEN_ORIENTATION == 1) {
            width = DisplayUtil.getScreenWidth(this);
        }
        fullScreenOper.showPopupRight(R.layout.window_play_select_oper, R.id.layout_root, width, height, 0, new MyPopupWindow.CallbackListener() {
            @Override
            public void callback() {
            }
        }, new AbstractPopupWindow.DismissCallbackListener() {
            @Override
            public void onDismiss() {

            }
        });

        tvLandFavor = fullScreenOper.contentView.findViewById(R.id.tv_land_favor);
        if (isFavor) {
            tvLandFavor.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_video_land_collection_select), null, null);
        } else {
            tvLandFavor.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_video_land_collection), null, null);
        }
        tvLandFavor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFavor) {
                    cancelFavor();
                } else {
                    favor();
                }
            }
        });
        TextView tvFeedback = fullScreenOper.contentView.findViewById(R.id.tv_land_feedback);
        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFeedbackPopupWindow();
                fullScreenOper.dismissPopup();
            }
        });
        TextView tvHeadTail = fullScreenOper.contentView.findViewById(R.id.tv_skip_headtail);
        tvHeadTail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSkipHeadAndTail();
                fullScreenOper.dismissPopup();
            }
        });
        TextView tvDefault = fullScreenOper.contentView.findViewById(R.id.tv_land_scale_default);
        tvDefault.setTextColor(getResources().getColor(R.color.color_3784DD));
        TextView tvFill = fullScreenOper.contentView.findViewById(R.id.tv_land_scale_fill);
        TextView tv169 = fullScreenOper.contentView.findViewById(R.id.tv_land_scale_169);
        TextView tv43 = fullScreenOper.contentView.findViewById(R.id.tv_land_scale_43);
        // The video's own size is captured when the panel opens, so the default option can restore
        // it.
        int originalHeight = videoPlayer.textureView.currentVideoHeight;
        int originalWidth = videoPlayer.textureView.currentVideoWidth;
        tvDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvDefault.setTextColor(getResources().getColor(R.color.color_3784DD));
                tvFill.setTextColor(getResources().getColor(R.color.white));
                tv169.setTextColor(getResources().getColor(R.color.white));
                tv43.setTextColor(getResources().getColor(R.color.white));
                videoPlayer.onVideoSizeChanged(originalWidth, originalHeight);
            }
        });
        tvFill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvDefault.setTextColor(getResources().getColor(R.color.white));
                tvFill.setTextColor(getResources().getColor(R.color.color_3784DD));
                tv169.setTextColor(getResources().getColor(R.color.white));
                tv43.setTextColor(getResources().getColor(R.color.white));
                // Fill passes the screen size; the 16:9 and 4:3 options pass fixed sizes with
                // those ratios, 1920x1080 and 1200x900.
                videoPlayer.onVideoSizeChanged(DisplayUtil.getScreenWidth(MovieDetailActivity.this), DisplayUtil.getScreenHeight(MovieDetailActivity.this));
            }
        });
        tv169.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvDefault.setTextColor(getResources().getColor(R.color.white));
                tvFill.setTextColor(getResources().getColor(R.color.white));
                tv169.setTextColor(getResources().getColor(R.color.color_3784DD));
                tv43.setTextColor(getResources().getColor(R.color.white));
                videoPlayer.onVideoSizeChanged(1920, 1080);
            }
        });
        tv43.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvDefault.setTextColor(getResources().getColor(R.color.white));
                tvFill.setTextColor(getResources().getColor(R.color.white));
                tv169.setTextColor(getResources().getColor(R.color.white));
                tv43.setTextColor(getResources().getColor(R.color.color_3784DD));
                videoPlayer.onVideoSizeChanged(1200, 900);
            }
        });
        SeekBar seekBarVolum = fullScreenOper.contentView.findViewById(R.id.seekbar_volum);
        SeekBar seekBarBri = fullScreenOper.contentView.findViewById(R.id.seekbar_brightness);
        // Slider ranges come from the system maxima and start at the current values; each change
        // is applied immediately.
        seekBarVolum.setMax(SystemUtil.getMaxVolume(this));
        seekBarBri.setMax(SystemUtil.getMaxScreenBrightness(this));
        seekBarVolum.setProgress(SystemUtil.getMediaVolume(this));
        seekBarBri.setProgress(SystemUtil.getScreenBrightness(this));

        seekBarVolum.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SystemUtil.setVolume(MovieDetailActivity.this, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekBarBri.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SystemUtil.setWindowBrightness(MovieDetailActivity.this, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Pauses playback and shows the login tip once; onResume closes it when the user is logged in
     * on return.
     */
    @Override
    public void showLimitTimeTip() {
        if (!isShowTip) {
            isShowTip = true;
            Jzvd.goOnPlayOnPause();
            dialogFragment = new ViewVideoLoginTipBuilder().createFragment();
            dialogFragment.setCancelable(true);
            dialogFragment.show(getSupportFragmentManager(), "ViewVideoLoginTipFragment");
        }
    }

    /**
     * Lists five speeds with positions 0 to 4, position 1 being normal, and hands the current
     * position to the adapter with the list.
     */
    @Override
    public void onSpeedClick(int selectPos) {
        speedWindow = new MyPopupWindow(MovieDetailActivity.this);
        int width = 0;
        int height = 0;
        height = DisplayUtil.getScreenHeight(MovieDetailActivity.this);
        width = DisplayUtil.getScreenWidth(this) / 3;
        if (videoPlayer != null && Jzvd.FULLSCREEN_ORIENTATION == 1) {
            width = DisplayUtil.getScreenWidth(this) / 2;
        }
        speedWindow.showPopupRight(R.layout.window_play_select_speed, R.id.layout_root, width, height, 0, new MyPopupWindow.CallbackListener() {
            @Override
            public void callback() {
            }
        }, new AbstractPopupWindow.DismissCallbackListener() {
            @Override
            public void onDismiss() {

            }
        });
        RecyclerView mRecyclerView = speedWindow.contentView.findViewById(R.id.recycleView);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        List<Speed> speeds = new ArrayList<>();
        speeds.add(new Speed(0, "0.5X"));
        speeds.add(new Speed(1, "正常"));
        speeds.add(new Speed(2, "1.25X"));
        speeds.add(new Speed(3, "1.5X"));
        speeds.add(new Speed(4, "2.0X"));
        SelectSpeedAdapter adapter = new SelectSpeedAdapter(this, speeds, selectPos);
        adapter.setItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackground() {
        MyLog.logWithTag("TEST", "TEST-----MovieDetail----onBackground");
    }

    @Override
    public void onFront() {
        MyLog.logWithTag("TEST", "TEST-----MovieDetail----onFront");
    }

    /**
     * Closes the speed list and passes the chosen position to the player.
     */
    @Override
    public void onSpeedClick(Speed speed) {
        if (speedWindow != null)
            speedWindow.dismissPopup();
        if (videoPlayer != null) {
            videoPlayer.setSpeed(speed.getPosition());
        }
    }

    /**
     * Panel with head and tail sliders prefilled from the stored settings. OK saves a new record
     * for this video and user and replaces the movieSkip field, so tail skipping in onPlayProgress
     * uses it at once.
     */
    private void showSkipHeadAndTail() {
        final MyPopupWindow popupWindow1 = new MyPopupWindow(MovieDetailActivity.this);
        int width = DisplayUtil.getScreenWidth(this) / 3;
        int height = 0;
        height = DisplayUtil.getScreenHeight(MovieDetailActivity.this);
        if (videoPlayer != null && Jzvd.FULLSCREEN_ORIENTATION == 1) {
            width = DisplayUtil.getScreenWidth(this);
        }
        popupWindow1.showPopupRight(R.layout.window_play_skip_setting, R.id.layout_root, width, height, 0, new MyPopupWindow.CallbackListener() {
            @Override
            public void callback() {

            }
        }, new AbstractPopupWindow.DismissCallbackListener() {
            @Override
            public void onDismiss() {

            }
        });

        final TextView headTextView = popupWindow1.contentView.findViewById(R.id.tv_data_head);
        final TextView tailTextView = popupWindow1.contentView.findViewById(R.id.tv_data_tail);

        final SeekBar seekbarHead = popupWindow1.contentView.findViewById(R.id.seekbar_skip_head);
        final SeekBar seekbarTail = popupWindow1.contentView.findViewById(R.id.seekbar_skip_tail);
        if (this.movieSkip != null) {
            seekbarHead.setProgress(movieSkip.getHead());
            seekbarTail.setProgress(movieSkip.getTail());
            headTextView.setText("跳过片头 " + movieSkip.getHead() + "s");
            tailTextView.setText("跳过片尾 " + movieSkip.getTail() + "s");
        }
        seekbarHead.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                headTime = progress;
                headTextView.setText("跳过片头 " + progress + "s");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        seekbarTail.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tailTime = progress;
                tailTextView.setText("跳过片尾 " + progress + "s");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        TextView cancel = popupWindow1.contentView.findViewById(R.id.tv_cancel);
        TextView ok = popupWindow1.contentView.findViewById(R.id.tv_ok);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismissPopup();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MovieSkip movieSkip = new MovieSkip();
                movieSkip.setVideoId("" + videoDetailData.getVideoId());
                movieSkip.setVideoName(videoDetailData.getTitle());
                movieSkip.setUserId(AppInfoSPManager.getInstance().getUserId());
                movieSkip.setHead(headTime);
                movieSkip.setTail(tailTime);
                MovieSkipService.getInstance().saveMovieSkip(movieSkip);
                MovieDetailActivity.this.movieSkip = movieSkip;
                // The toast and dismissal are posted 300 ms later on the main looper.
                Handler handler = new Handler(getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastManager.showShortToast("片头片尾设置成功");
                        popupWindow1.dismissPopup();
                    }
                }, 300);
            }
        });
    }

    /**
     * Called from onAfterPlaySeekToPos and clears isAlreadySkipTail for the new play. A resume
     * point wins: it seeks there and sets lastViewTime to -1 so it applies once. Otherwise it
     * skips the opening when the stored head is ahead of the position: head 90 s at position 12000
     * ms gives 12 < 90, so it seeks to 90000 ms. Without network only a toast is shown.
     */
    @Override
    public void startPlay() {
        MyLog.log("TEST-----startPlay method lastViewTime:" + lastViewTime);
        isAlreadySkipTail = false;
        if (AppUtil.isNetworkConnected(MovieDetailActivity.this)) {
            if (videoPlayer != null && videoPlayer.mediaInterface != null) {
                // A lastViewTime of 0 or -1 means there is no resume point, which falls through to
                // the head skip.
                if (lastViewTime > 0) {
                    try {
                        MyLog.log("TEST-----seekToHistory:" + lastViewTime);
                        videoPlayer.mediaInterface.seekTo(lastViewTime);
                        lastViewTime = -1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        MovieSkip movieSkip = MovieSkipService.getInstance().getMovieSkip(String.valueOf(videoDetailData.getVideoId()));
                        if (movieSkip != null && movieSkip.getHead() > 0 &&
                                (videoPlayer.mediaInterface.getCurrentPosition() / 1000) < movieSkip.getHead()) {
                            MyLog.log("TEST-----seekToHeadtail:" + movieSkip.getHead() * 1000);
                            videoPlayer.mediaInterface.seekTo(movieSkip.getHead() * 1000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            ToastManager.showShortToast("网络不好,请稍后再试");
        }
    }

}
