/*
 * Runs the app's main tabbed screen: a FragmentTabHost row of tabs whose clicks move a
 * CustomViewPager of fragments, and the pager itself consumes every touch. onCreate settles the
 * tab arrays (a game tab is added when the app config enables it), builds tabs and pager, then
 * starts the upgrade checks, a local M3U8 server, a saved ad URL and, under config, an
 * interstitial ad whose outcome leads to the reply-message dialog and a "last watched" snackbar.
 * IndexActivityPermissionsDispatcher drives the permission flow and calls back into the annotated
 * methods here. EventBus events select the first tab, log ad clicks or load a reward video, and
 * mCurrentTabIndex is the tab and page index that all of these paths update together.
 */
package com.ralviza.resource.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JZUtils;

import com.arialyy.aria.core.Aria;
import com.google.gson.JsonElement;
import com.tencent.bugly.beta.Beta;
import com.ralviza.resource.AdManager;
import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.MainViewPagerAdapter;
import com.ralviza.resource.bean.AppConf;
import com.ralviza.resource.bean.UpgradeInfo;
import com.ralviza.resource.bean.UserReplyMsg;
import com.ralviza.resource.callback.AbstarctAdResultCallback;
import com.ralviza.resource.callback.AdShowCallback;
import com.ralviza.resource.event.ClickAdEvent;
import com.ralviza.resource.event.SelectIndexEvent;
import com.ralviza.resource.event.VideoAdPlayEvent;
import com.ralviza.resource.fragment.dialog.ShowUserReplyMsgDialog;
import com.ralviza.resource.fragment.dialog.V2UpgradeDialogFragment;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.model.VideoRecord;
import com.ralviza.resource.model.VideoService;
import com.ralviza.resource.permission.PermissionGuardDialogUtil;
import com.ralviza.resource.permission.bean.PermissionGroup;
import com.ralviza.resource.server.M3U8Server;
import com.ralviza.resource.util.AdRewardVideoUtil;
import com.ralviza.resource.util.CustomToastManager;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.widget.CustomViewPager;
import com.ralviza.resource.widget.DummyTabFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class IndexActivity extends BaseStatusBarActivity implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {

    public static final String TAB_TAG_INDEX = "index";
    public static final String TAB_TAG_GAME = "game";
    public static final String TAB_TAG_DISCOVER = "discover";
    public static final String TAB_TAG_SHARE = "share";
    public static final String TAB_TAG_MY = "my";
    /**
     * Static, so it is shared by every instance: set true in onResume and false in onPause.
     */
    public static boolean isForeground;
    MainViewPagerAdapter mAdapter;
    FragmentTabHost mTabHost;
    @BindView(R.id.view_pager)
    CustomViewPager mViewPager;
    /**
     * Set when the user goes to settings from the never-ask-again dialog; onResume then asks for
     * the permissions one more time and clears it.
     */
    private boolean isNeedRecheckPermission = false;

    private Handler handler = new Handler();

    /**
     * Index into the three tab arrays, also used as the ViewPager page; it starts at 0, the first
     * tab.
     */
    private int mCurrentTabIndex = 0;
    /**
     * Starts at 0, so the first back press is always far more than 3000 ms after it and only shows
     * the exit toast.
     */
    private long mBackPressedTime = 0;
    private Timer timer = new Timer(true);

    /**
     * mTabTag, mTabString and mTabDrawables are parallel arrays read with the same index i in
     * setupTabHost, so they must keep the same length and order; initData may replace all three
     * with five-entry versions.
     */
    private String[] mTabTag = new String[]{TAB_TAG_INDEX, TAB_TAG_DISCOVER, TAB_TAG_SHARE, TAB_TAG_MY};
    private String[] mTabString = new String[]{"首页", "发现", "分享", "我的"};
    @DrawableRes
    private int[] mTabDrawables = new int[]{
            R.drawable.main_tab_index,
            R.drawable.main_tab_discover,
            R.drawable.main_tab_share,
            R.drawable.main_tab_my
    };

    private void checkUpgrade() {
        Beta.checkUpgrade(false, true);
    }

    private void getReplyMessage() {
        // Asks the server for a reply message; a dialog appears only when data is non-null and has
        // a non-empty title, and it is not cancelable, so back or an outside tap won't dismiss it.
        RalviZaApiProvider.getInstance().provideApiService()
                .userReplyMessage()
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<UserReplyMsg>() {
                    @Override
                    protected void onSuccess(UserReplyMsg data, String message) {
                        if (data == null || TextUtils.isEmpty(data.getTitle())) {
                            return;
                        }
                        DialogFragment df = ShowUserReplyMsgDialog.newInstance(data);
                        df.setCancelable(false);
                        df.show(getSupportFragmentManager(), "ShowUserReplyMsgDialog");
                    }

                    @Override
                    protected void onFail(int code, String message, UserReplyMsg data) {
                    }

                    @Override
                    protected void onException(Throwable e) {
                        // A network exception is only logged; the reply check is not repeated.
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Inflates the indicator for tab index, whose tag is that tab's tag; index must be below the
     * length of all three arrays.
     */
    private View getTabItemView(final int index) {
        View view = View.inflate(this, R.layout.layout_tab_content, null);
        view.setTag(mTabTag[index]);

        ImageView image = (ImageView) view.findViewById(R.id.image);
        TextView textView = (TextView) view.findViewById(R.id.text_view);
        image.setBackgroundResource(mTabDrawables[index]);
        textView.setText(mTabString[index]);

        return view;
    }

    /**
     * Must run before initUI, because setupTabHost and setupViewPager read the arrays' lengths;
     * with no config, or showGame not 1, the four default tabs stay, and with it the game tab sits
     * at index 3 and "my" moves to 4.
     */
    private void initData() {
        AppConf conf = App.getInstance().getAppConf();
        if (conf != null && conf.getShowGame() == 1) {
            mTabTag = new String[]{TAB_TAG_INDEX, TAB_TAG_DISCOVER, TAB_TAG_SHARE, TAB_TAG_GAME, TAB_TAG_MY};
            mTabString = new String[]{"首页", "发现", "分享", "游戏", "我的"};
            mTabDrawables = new int[]{
                    R.drawable.main_tab_index,
                    R.drawable.main_tab_discover,
                    R.drawable.main_tab_share,
                    R.drawable.main_tab_game,
                    R.drawable.main_tab_my
            };
        }
    }

    private void initUI() {
        // Applies the stored download task limit before the tabs and pages are built.
        Aria.get(this).getDownloadConfig().setMaxTaskNum(AppInfoSPManager.getInstance().getTaskNum());
        setupTabHost();
        setupViewPager();

        // mCurrentTabIndex is still 0 when onCreate calls this, so the jump happens only if the
        // index was changed earlier.
        if (mCurrentTabIndex != 0) {
            mViewPager.setCurrentItem(mCurrentTabIndex, false);
        }
    }

    /**
     * The body is empty; the dispatcher calls this method when all three permissions are already
     * held or have just been granted.
     */
    @NeedsPermission({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    })
    void getStoragePermission() {
    }

    private void requestPermission() {
        IndexActivityPermissionsDispatcher.requestInitPermissions(this);
    }

    private void setupTabHost() {
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // R.id.view_pager is given as the content container, and each tab's content comes from
        // DummyTabFactory, so the pages shown come from the ViewPager's adapter.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.view_pager);
        mTabHost.getTabWidget().setDividerDrawable(null);

        for (int i = 0; i < mTabString.length; i++) {
            // A final copy, so that each tab's click listener keeps its own index rather than the
            // loop variable.
            final int tabIndex = i;
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTabTag[i]).setIndicator(getTabItemView(i)).setContent(new DummyTabFactory(this));
            mTabHost.addTab(tabSpec);
            // The tab's own click listener is replaced, so a click sets the index, the tab and the
            // pager page directly, with no smooth scroll.
            mTabHost.getTabWidget().getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = (String) v.getTag();
                    mCurrentTabIndex = tabIndex;
                    mTabHost.setCurrentTab(mCurrentTabIndex);
                    mViewPager.setCurrentItem(mCurrentTabIndex, false);
                }
            });
        }
    }

    private void setupViewPager() {
        mAdapter = new MainViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);
        // The offscreen limit equals the tab count, so once created no tab page is dropped when
        // the user moves to another tab.
        mViewPager.setOffscreenPageLimit(mTabString.length);
        mViewPager.setShouldIntercept(true);
        // Returning true consumes every touch, so the pager cannot be swiped; pages change only
        // through setCurrentItem.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    private void showLastViewMovie() {
        // Asks VideoService for at most one record and shows nothing unless exactly one comes
        // back.
        List<VideoRecord> list = VideoService.getInstance().getAllMoviesLimit(1);
        if (list.size() == 1) {
            final VideoRecord local = list.get(0);
            if (local == null) {
                return;
            }
            // The message joins a fixed label, the title and the last view position formatted by
            // JZUtils.stringForTime; tapping the snackbar action opens that video's detail screen.
            CustomToastManager.showSnackBarMessage(true, new StringBuffer("上次观看到 ").append(local.getTitle()).append(" ").append(JZUtils.stringForTime(local.getLastViewTime())).toString(), mViewPager, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view) {
                    IntentManager.startMovieDetailActivity(IndexActivity.this, local.getVideoId());
                    return null;
                }
            });
        }
    }

    private void startAdPlay() {
        // A stored ad URL is opened with ACTION_VIEW in a new task and then cleared, so it is
        // opened only once; an empty or null URL does nothing.
        String adUrl = AppInfoSPManager.getInstance().getAdUrl();
        if (!TextUtils.isEmpty(adUrl)) {
            Intent i = new Intent();
            i.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(adUrl);
            i.setData(uri);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            AppInfoSPManager.getInstance().clearAdUrl();
        }
    }

    private void startChapingAd() {
        // The interstitial is shown only for a logged-in user when the config is loaded and its
        // open-play flag is 1; otherwise the else branch runs the same two follow-ups at once.
        if (AppInfoSPManager.getInstance().isLoggedIn() && App.getInstance().getAppConf() != null && App.getInstance().getAppConf().getAppOpenplayAd() == 1) {
            MyLog.logWithTag("TEST", "TEST----startChapingAd");

            AdManager.showInterstitialAd(this, null, new AbstarctAdResultCallback() {
                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdClick() {
                }

                // onAdRequest, onAdLoadTimeout and onAdClose each run the reply check and the
                // last-watched snackbar, while onAdSkip only logs.
                @Override
                public void onAdRequest() {
                    getReplyMessage();
                    MyLog.logWithTag("TEST", "TEST----showChaPinAd onError");
                    showLastViewMovie();
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdLoadTimeout() {
                    getReplyMessage();
                    MyLog.logWithTag("TEST", "TEST----showChaPinAd onAdLoadTimeout");
                    showLastViewMovie();
                }

                @Override
                public void onAdClose() {
                    getReplyMessage();
                    showLastViewMovie();
                }

                @Override
                public void onAdSkip() {
                    MyLog.logWithTag("TEST", "TEST----showChaPinAd onAdTickOver");
                }
            });

        } else {
            getReplyMessage();
            showLastViewMovie();
        }
    }

    private void startGetInviteCode() {
        // Called one second after each resume; the clipboard's first item is used only if its text
        // starts with the invite token.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clipData = clipboard.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                ClipData.Item item = clipData.getItemAt(0);
                if (item != null && item.getText() != null) {
                    String token = "ralviza-invite:";
                    String text = item.getText().toString();
                    if (text.startsWith(token)) {
                        // 15 is the length of "ralviza-invite:" (7 + 1 + 6 + 1). For
                        // "ralviza-invite:AB12" this yields "AB12".
                        String inviteCode = text.substring(15);
                        // The code is submitted only if no flag is stored for it yet;
                        // submitInviteCode sets that flag on success.
                        if (!AppInfoSPManager.getInstance().getFlag(inviteCode)) {
                            submitInviteCode(inviteCode);
                        }
                    }
                }
            }
        }
    }

    private void startServer() {
        // A new server task is started on each onCreate.
        new M3U8Server().execute();
    }

    /**
     * Only onSuccess stores the flag, so after a failure or exception the same clipboard code is
     * tried again on the next resume.
     */
    private void submitInviteCode(final String inviteCode) {
        RalviZaApiProvider.getInstance().provideApiService()
                .inputInviteCode(inviteCode)
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onSuccess(JsonElement data, final String message) {
                        AppInfoSPManager.getInstance().setFlag(inviteCode);
                    }

                    @Override
                    protected void onFail(int code, String message, JsonElement data) {
                    }

                    @Override
                    protected void onException(Throwable e) {
                    }
                });
    }

    private void updateApk() {
        // Any non-null result opens the upgrade dialog, not cancelable and shown with an empty
        // tag.
        RalviZaApiProvider.getInstance().provideApiService()
                .appcheck("106")
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<UpgradeInfo>() {
                    @Override
                    protected void onSuccess(UpgradeInfo data, String message) {
                        MyLog.log("TEST----api success:" + message + ";data:" + data);
                        if (data != null) {
                            DialogFragment df = V2UpgradeDialogFragment.newInstance(data);
                            df.setCancelable(false);
                            df.show(getSupportFragmentManager(), "");
                        }
                    }

                    @Override
                    protected void onFail(int code, String message, UpgradeInfo data) {
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is passed to UMShareAPI so that share flows started from this screen get
        // their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Exits on a second press within 3000 ms: a press at 10000 shows the toast, and one at
        // 12500 gives 2500 < 3000 and exits; one at 13500 instead shows the toast again and resets
        // the time.
        long now = System.currentTimeMillis();
        if (now - mBackPressedTime < 3 * 1000) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, R.string.exit_app, Toast.LENGTH_SHORT).show();
            mBackPressedTime = now;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the layout must be set and ButterKnife must fill mViewPager before
        // initUI uses it, and initData must fix the tab arrays before the tabs are built.
        setContentView(R.layout.activity_index);
        ButterKnife.bind(this);
        // Registers for the onEventMainThread handlers below; onDestroy unregisters.
        EventBus.getDefault().register(this);

        initData();
        initUI();
        checkUpgrade();
        updateApk();
        startServer();
        startAdPlay();
        startChapingAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the daemon Timer created with the field.
        if (timer != null) {
            timer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Moves both tab and pager to index 0; it does nothing before the tab host and pager exist.
     */
    public void onEventMainThread(SelectIndexEvent event) {
        if (event == null) {
            return;
        }

        if (mTabHost != null && mViewPager != null) {
            mCurrentTabIndex = 0;
            mTabHost.setCurrentTab(mCurrentTabIndex);
            mViewPager.setCurrentItem(mCurrentTabIndex, false);
        }
    }

    /**
     * 初始化权限失败时回调
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    void onInitDenied() {
        // A denial asks again at once through the dispatcher, so the request or the rationale
        // comes back until the user grants or picks "never ask again".
        IndexActivityPermissionsDispatcher.requestInitPermissions(this);
    }

    /**
     * 再次确认缺少的权限
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    void onInitNeverAskAgain() {
        // Lists only the groups still missing, phone first and then storage (read and write); with
        // only the phone permission granted, the list holds just storage.
        List<PermissionGroup> permissionGroups = new ArrayList<>();
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
            permissionGroups.add(new PermissionGroup(R.drawable.icon_permission_phone, getResources().getString(R.string.str_permission_phone), getResources().getString(R.string.str_permission_phone_desc)));
        }
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionGroups.add(new PermissionGroup(R.drawable.icon_permission_storage, getResources().getString(R.string.str_permission_storage), getResources().getString(R.string.str_permission_storage_desc)));
        }
        PermissionGuardDialogUtil.showNeverAskAgainDialogWithCallback(this, permissionGroups, new PermissionGuardDialogUtil.OpenSettingCallback() {
            @Override
            public void callback() {
                // This flag is read and cleared in onResume after the user comes back from
                // settings.
                isNeedRecheckPermission = true;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        isForeground = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The dispatcher handles request code 0; then each non-null fragment gets the same result,
        // so requests made by fragments also reach them.
        IndexActivityPermissionsDispatcher.handlePermissionResult(this, requestCode, grantResults);

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }
        for (Fragment frg : fragments) {
            if (frg != null) {
                frg.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
        // Posted on every resume; the clipboard is read one second later on the main thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startGetInviteCode();
            }
        }, 1000);

        // Runs once after a return from settings, because the flag is cleared before the request.
        if (this.isNeedRecheckPermission) {
            this.isNeedRecheckPermission = false;
            IndexActivityPermissionsDispatcher.requestInitPermissions(this);
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        // Returns if the tab is already current; otherwise a linear search finds its index, and an
        // unknown tag leaves the index unchanged before the pager is set.
        if (TextUtils.equals(tabId, mTabTag[mCurrentTabIndex])) {
            return;
        }
        for (int i = 0, len = mTabTag.length; i < len; i++) {
            if (TextUtils.equals(tabId, mTabTag[i])) {
                mCurrentTabIndex = i;
                break;
            }
        }
        mViewPager.setCurrentItem(mCurrentTabIndex, false);
    }

    /**
     * 权限说明
     */
    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    void showRationaleForInit(PermissionRequest request) {
        // Same missing-permission list as onInitNeverAskAgain; the request is handed to the dialog
        // so that it can proceed or cancel.
        List<PermissionGroup> permissionGroups = new ArrayList<>();
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
            permissionGroups.add(new PermissionGroup(R.drawable.icon_permission_phone, getResources().getString(R.string.str_permission_phone), getResources().getString(R.string.str_permission_phone_desc)));
        }
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionGroups.add(new PermissionGroup(R.drawable.icon_permission_storage, getResources().getString(R.string.str_permission_storage), getResources().getString(R.string.str_permission_storage_desc)));
        }
        PermissionGuardDialogUtil.showRationaleDialogWithSettings(this, request, permissionGroups);
    }

    public void onEventMainThread(ClickAdEvent event) {
        if (event == null) {
            return;
        }
        String cAdId = null;
        String cVodId = null;
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(event.adId)) {
            cAdId = event.adId;
            map.put("adId", cAdId);
        }
        if (!TextUtils.isEmpty(event.vodId)) {
            cVodId = event.vodId;
            map.put("vodId", cVodId);
        }
        // Only this map is sent, with event.eventId; keys are added only for a non-empty adId or
        // vodId, so with both empty it is empty.
        Map<String, Object> maplong = new HashMap<>();
        if (!TextUtils.isEmpty(event.adId)) {
            cAdId = event.adId;
            maplong.put("adId", cAdId);
        }
        if (!TextUtils.isEmpty(event.vodId)) {
            cVodId = event.vodId;
            maplong.put("vodId", cVodId);
        }
        MobclickAgent.onEventObject(this, event.eventId, maplong);
    }

    public void onEventMainThread(VideoAdPlayEvent event) {
        if (event == null) {
            return;
        }
        // The event's fields are not read; every callback passed to the reward video loader is
        // empty.
        AdRewardVideoUtil.loadRewardVideo(this, new AdShowCallback() {
            @Override
            public void callback() {
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onSjmAdVideoComplete() {
            }

            @Override
            public void onSjmAdClose() {
            }
        });
    }

}
