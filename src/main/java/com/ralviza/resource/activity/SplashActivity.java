/*
 * Runs the launch screen: once privacy consent is stored, either already or through a dialog that
 * records it, and a series of device and network checks pass, it finds the API base url by trying
 * each comma-separated domain kept in preferences. It then fetches the app config, registers the
 * device when no login is stored, and loads the ad list. Each step starts the next from its
 * success callback, and a failure in config, login or ads opens a retry dialog that re-runs that
 * same step by number. The splash ad entry decides how the screen leaves: an image ad with a
 * countdown and skip label, a splash view from AdManager, or a jump to the index screen after one
 * second. Home movie data and its first images are fetched alongside, into static ConstantConfig
 * fields.
 */
package com.ralviza.resource.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.wellalin.sdk.security.ChongNativeUtil;
import com.wellalin.sdk.security.WBSecurityManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralviza.resource.AdManager;
import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.Adver;
import com.ralviza.resource.bean.AppConf;
import com.ralviza.resource.bean.HomeBanner;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.bean.MovieAlbum;
import com.ralviza.resource.callback.AbstarctAdResultCallback;
import com.ralviza.resource.fragment.dialog.PrivacyDialogFragment;
import com.ralviza.resource.fragment.dialog.RetryDialogFragment;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.manager.InitManager;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.ConstantConfig;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.ToastManager;
import com.ralviza.resource.util.WifiUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SplashActivity extends BaseStatusBarActivity {

    /**
     * Sent as the analytics ad id when the AdManager splash ad is clicked, in place of the server
     * splash ad id.
     */
    private static final String TTCodeId = "YOUR_TT_CODE_ID";

    @BindView(R.id.layout_ad)
    FrameLayout layouAd;
    @BindView(R.id.iv_ad)
    ImageView ivAd;
    @BindView(R.id.tv_jump)
    TextView tvJump;

    private boolean isNeedRecheckPermission = false;
    /**
     * Countdown for the image ad; the first tick after one second sets it to 4, and the screen
     * leaves on the tick that takes it to -1, so about six seconds after scheduling.
     */
    private int recLen = 5;

    /**
     * Shared by the countdown task and cancelled on skip, ad click, countdown end and onDestroy;
     * java.util.Timer cannot schedule new tasks once cancelled, and a TimerTask can be scheduled
     * only once.
     */
    Timer timer = new Timer();
    private Adver splashAd = null;
    /**
     * Maps each domain url to whether it has been tried; requestConfigDomain sets one entry to
     * true per attempt, so each domain is requested at most once per launch.
     */
    private HashMap<String, Boolean> maps = new HashMap<>();

    private final Handler delayHandler = new Handler();


    /**
     * Used only for the domain lookup and kept apart from the API provider; connect, read and
     * write each time out after 10 seconds before the next domain is tried.
     */
    private OkHttpClient client = new OkHttpClient().newBuilder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build();
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // The task runs on the timer's own background thread, so the label update and the
            // navigation are posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recLen--;
                    tvJump.setText("跳过 " + recLen);
                    // At the end the timer is cancelled first so no further tick calls start2Main
                    // again.
                    if (recLen < 0) {
                        timer.cancel();
                        tvJump.setVisibility(View.GONE);//隐藏控件
                        start2Main();
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        hideSystemNavigationBar();

        // With stored consent the checks run at once; otherwise the privacy dialog's accept button
        // stores consent, runs InitManager and then calls showInit itself.
        if (AppInfoSPManager.getInstance().isAgreement()) {
            showInit();
        } else {
            showPrivacyDialog();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the countdown and removing pending delayed jumps keeps either from opening the
        // index screen after this activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        delayHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    void showInit() {
        // An active proxy or a VPN connection both lead to a dialog that only closes the screen.
        // Device checks and network calls run only when neither holds.
        if (WifiUtil.isProxyEnabled(this) || WifiUtil.isVpnConnected()) {
            showProxyDialog();
        } else {
            // refuse to run on emulators, rooted or hooked devices and repackaged builds
            if (WBSecurityManager.getInstance().isEmulator()) {
                showErrorDialog(getResources().getString(R.string.str_tip_emulator));
            } else if (WBSecurityManager.getInstance().isRooted()) {
                showErrorDialog(getResources().getString(R.string.str_tip_root));
            } else if (WBSecurityManager.getInstance().isXposedHooked()) {
                showErrorDialog(getResources().getString(R.string.str_tip_xposed));
            } else if (WBSecurityManager.getInstance().hasSignatureMismatchWithStoredContext(ChongNativeUtil.getMethod7())) {
                showErrorDialog(getResources().getString(R.string.str_tip_twicebuild, AppUtil.getShareUrl()));
            } else {
                getBaseUrl();
            }
        }
    }


    private void hideSystemNavigationBar() {
        // Below API 19 only the navigation bar is hidden; from 19 on, immersive-sticky together
        // with fullscreen hides the bars again after the user swipes them into view.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    private void getBaseUrl() {
        String baseUrl = AppInfoSPManager.getInstance().getBaseUrl();
        // A stored value such as "a,b" yields two domain entries, both starting as untried.
        String[] urls = baseUrl.split(",");
        if (urls == null || urls.length == 0)
            initConfig();
        else {
            for (String url : urls) {
                maps.put(url, false);
            }
            requestConfigDomain();
        }
    }

    // tries each configured domain in turn until one returns a usable base url
    private void requestConfigDomain() {
        final String key;
        String tempKey = "";
        // HashMap iteration does not keep insertion order, so domains are tried in hash order
        // rather than in the order they were stored.
        Set<String> keys = maps.keySet();
        for (String k : keys) {
            MyLog.logWithTag("TEST", "TEST-----key----:" + k);
            // The first untried domain is marked as tried before its request, so the recursive
            // calls from the callbacks move on to another one.
            if (!maps.get(k)) {
                tempKey = k;
                maps.put(k, true);
                break;
            }
        }
        key = tempKey;
        // When no untried domain is left, whether each one failed or returned an unusable body,
        // the config request goes ahead with whatever ConstantConfig.apiBaseUrl already holds.
        if (TextUtils.isEmpty(key)) {
            initConfig();
            return;
        }
        Request request = new Request.Builder()
                .url(key)
                .get()
                .build();
        MyLog.logWithTag("TEST", "TEST----start requestbaseurl:" + key);
        // OkHttp delivers these callbacks on a worker thread, and both of them either recurse into
        // the next domain or move on to initConfig.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                e.printStackTrace();
                requestConfigDomain();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                MyLog.log("TEST---获取domain成功：response = " + responseStr);
                // A body counts only when it is non-blank and starts with "http"; an HTML error
                // page, for example, fails the prefix test and the next domain is tried.
                if (!TextUtils.isEmpty(responseStr.trim()) && responseStr.startsWith("http")) {
                    ConstantConfig.apiBaseUrl = responseStr;
                    MyLog.log("TEST---API_CONFIG_REQUEST_DOMIAN = " + ConstantConfig.apiBaseUrl);

                    initConfig();
                } else {
                    requestConfigDomain();
                }

            }
        });
    }

    /**
     * Step 1 of the chain; RxUtil's transformer delivers results on the main thread, success
     * stores the config and calls loginDevice, and a failure or exception offers a retry of step
     * 1.
     */
    private void initConfig() {
        RalviZaApiProvider.getInstance().provideApiService()
                .configV2()
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<AppConf>() {

                    @Override
                    protected void onFail(int code, String msg, AppConf data) {
                        dismissLoadingDialog();
                        ToastManager.showShortToast(msg);
                        reloadGetData(1);
                    }

                    @Override
                    protected void onSuccess(AppConf data, String msg) {
                        dismissLoadingDialog();
                        // The home movie preload starts on every success, before the config is
                        // stored, and runs independently of the login and ad chain.
                        getIndexMovieData();
                        if (data != null) {
                            // If storing any field throws, the rest of the block is skipped and
                            // the error is logged, but loginDevice still runs.
                            try {
                                AppInfoSPManager.getInstance().setApiUrl(data.getApiUrl());
                                AppInfoSPManager.getInstance().setDownloadUrl(data.getDownloadUrl());
                                AppInfoSPManager.getInstance().setAgreementUrl(data.getAgreementUrl());
                                AppInfoSPManager.getInstance().setShareUrl(data.getShareUrl());
                                AppInfoSPManager.getInstance().setSuperTaskUrl(data.getSuperTask());
                                AppInfoSPManager.getInstance().setQrUrl(data.getQuickUrl());
                                AppInfoSPManager.getInstance().setVodStep(data.getVodstep());
                                AppInfoSPManager.getInstance().setVodStepSwitch(data.getVodstepSwitch());
                                AppInfoSPManager.getInstance().setBaseUrl(data.getBaseURL());
                                AppInfoSPManager.getInstance().setDownloadVodNumAd(data.getDownloadVodNumAd());
                                AppInfoSPManager.getInstance().setUserAgreementUrl(data.getAgreementUrl());
                                AppInfoSPManager.getInstance().setUserPrivacyUrl(data.getZhengceUrl());
                                AppInfoSPManager.getInstance().setConfigJson(JSON.toJSONString(data));
                                // Integer division: a poptime of 150 gives 2, and anything below
                                // 60 gives 0.
                                ConstantConfig.maxTaskCount = data.getPoptime() / 60;
                                App.getInstance().setAppConf(data);
                                // The API provider is reset only on first install, after the new
                                // config is stored, and clearing the flag keeps the reset to one
                                // time.
                                if (AppInfoSPManager.getInstance().isFirstInstall()) {
                                    RalviZaApiProvider.resetApiProvider();
                                    AppInfoSPManager.getInstance().markFirstInstallDone();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        loginDevice();

                    }

                    @Override
                    protected void onException(Throwable ex) {
                        dismissLoadingDialog();
                        ex.printStackTrace();
                        reloadGetData(1);
                    }
                });
    }

    /**
     * Step 2: a stored login skips registration; otherwise the device registers with its Android
     * id or an empty string, and with the same "106" value the ad calls pass.
     */
    private void loginDevice() {
        if (AppInfoSPManager.getInstance().isLoggedIn()) {
            getAds();
        } else {
            RalviZaApiProvider.getInstance().provideApiService()
                    .loginDevice(AppUtil.getAndroidIdOrEmpty(), "", "", "", "", "106")
                    .compose(RxUtil.ioToMainTransformer())
                    .subscribe(new ApiResultCallBack<JsonElement>() {

                        @Override
                        protected void onFail(int code, String msg, JsonElement data) {
                            dismissLoadingDialog();
                            ToastManager.showShortToast(msg);
                            reloadGetData(2);
                        }

                        @Override
                        protected void onSuccess(JsonElement data, String msg) {
                            dismissLoadingDialog();
                            try {
                                // Expects an object holding "userid" and "api_token"; a missing
                                // key or another shape throws and is logged, and the ads still
                                // load with no credentials stored.
                                JsonObject jsonObject = data.getAsJsonObject();
                                Long userId = jsonObject.get("userid").getAsLong();
                                String token = jsonObject.get("api_token").getAsString();
                                AppInfoSPManager.getInstance().setUserId(userId + "");
                                AppInfoSPManager.getInstance().setAipToken(token);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            getAds();
                        }

                        @Override
                        protected void onException(Throwable ex) {
                            dismissLoadingDialog();
                            ex.printStackTrace();
                            reloadGetData(2);

                        }
                    });
        }
    }

    /**
     * Step 3: loads the ad list and keeps the first entry whose adkey is "splash_ad", which
     * decides how the screen leaves.
     */
    private void getAds() {
        RalviZaApiProvider.getInstance().provideApiService()
                .ads("106")
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<List<Adver>>() {

                    @Override
                    protected void onFail(int code, String msg, List<Adver> data) {
                        showToast(msg);
                        reloadGetData(3);
                    }

                    @Override
                    protected void onSuccess(List<Adver> data, String msg) {
                        //解析数据
                        if (data != null && data.size() > 0) {
                            App.getInstance().setAdverList(data);
                            for (Adver ad : data) {
                                if (TextUtils.equals(ad.getAdkey(), "splash_ad")) {
                                    splashAd = ad;
                                    break;
                                }
                            }
                            if (splashAd != null) {
                                // Type 1 shows the image and starts the countdown, and the user
                                // leaves by skip, ad click or countdown end; type 10 hands the
                                // container to AdManager; any other type, no splash entry or an
                                // empty list leaves after one second.
                                if (splashAd.getType() == 1) {
                                    layouAd.setVisibility(View.VISIBLE);
                                    Glide.with(SplashActivity.this).load(splashAd.getAdImgUrl()).into(ivAd);
                                    // First tick after one second, then one every second.
                                    timer.schedule(task, 1000, 1000);
                                } else if (splashAd.getType() == 10) {
                                    //头条广告
                                    getToutiaoAds();
                                } else {
                                    start2MainDelay();
                                }
                            } else {
                                layouAd.setVisibility(View.GONE);
                                start2MainDelay();
                            }

                        } else {
                            start2MainDelay();
                        }
                    }

                    @Override
                    protected void onException(Throwable ex) {
                        ex.printStackTrace();
                        reloadGetData(3);
                    }
                });
    }

    /**
     * Fetches the home slide banners into ConstantConfig.homeBanners; a failure or an empty result
     * keeps the previous value and shows nothing to the user.
     */
    private void getIndexBanners() {
        RalviZaApiProvider.getInstance().provideApiService()
                .homeBanner("106", "home_slide")
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<List<HomeBanner>>() {

                    @Override
                    protected void onFail(int code, String msg, List<HomeBanner> data) {
                    }

                    @Override
                    protected void onSuccess(List<HomeBanner> data, String msg) {
                        if (data != null && data.size() > 0) {
                            ConstantConfig.homeBanners = data;
                        }
                    }

                    @Override
                    protected void onException(Throwable ex) {
                        ex.printStackTrace();
                    }
                });
    }

    /**
     * onAdRequest itself schedules the one-second exit; skip, close, timeout and a thrown
     * exception also lead to the delayed exit, while a click leaves at once and records the event.
     */
    private void getToutiaoAds() {
        try {
            AdManager.showSplashAd(this, layouAd, new AbstarctAdResultCallback() {
                @Override
                public void onAdRequest() {
                    start2MainDelay();
                }

                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdSkip() {
                    start2MainDelay();
                }

                @Override
                public void onAdClick() {
                    onTTAdClick();
                }

                @Override
                public void onAdClose() {
                    start2MainDelay();
                }

                @Override
                public void onAdLoadTimeout() {
                    start2MainDelay();
                }
            });
        } catch (Exception e) {
            MyLog.log("ad exception---------");
            e.printStackTrace();
            start2MainDelay();
        }
    }

    /**
     * Stores the albums in ConstantConfig even when the list is null or empty, then preloads cover
     * images from the first album's videos; the loop count is the number of albums capped at six,
     * and each index also needs that many videos, e.g. 3 albums with 10 videos preload 3 images,
     * and 8 albums with 4 videos preload 4.
     */
    private void getIndexMovieData() {
        //请求首页热点推荐
        RalviZaApiProvider.getInstance().provideApiService()
                .homeMovie("0")
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<List<MovieAlbum>>() {

                    @Override
                    protected void onFail(int code, String msg, List<MovieAlbum> data) {
                    }

                    @Override
                    protected void onSuccess(List<MovieAlbum> data, String msg) {
                        //解析数据
                        ConstantConfig.movieAlbums = data;
                        for (int i = 0; data != null && i < (data.size() >= 6 ? 6 : data.size()); i++) {
                            if (data.size() > 0 && data.get(0).getVideoList() != null && data.get(0).getVideoList().size() > i) {
                                // The application context ties the preload to the app, not to this
                                // activity, which finishes soon after.
                                Glide.with(App.getContext())
                                        .load(((Movie) data.get(0).getVideoList().get(i)).getImgUrl())
                                        .preload();
                            }
                        }
                    }

                    @Override
                    protected void onException(Throwable ex) {
                        ex.printStackTrace();
                    }
                });
    }

    // shows a fatal error and kills the process once confirmed
    private void showErrorDialog(String message) {
        // Not cancelable and with no cancel button, so OK is the only way out.
        RetryDialogFragment retryDialogFragment = (RetryDialogFragment) RetryDialogFragment.createBuilder(this, getSupportFragmentManager()).setCancelable(false).setTitle("").
                setShowCancel(false).setMessage(message).build();
        retryDialogFragment.setOkOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryDialogFragment.dismiss();
                finish();
                // Killing the process, not only finishing, also ends any other activities and work
                // running in it.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }


    private void showPrivacyDialog() {
        final WeakReference<SplashActivity> reference = new WeakReference<>(this);
        String title = "用户协议和隐私政策";
        String message = getResources().getString(R.string.str_privacy_content);
        // Not cancelable, so the user must either accept or decline.
        PrivacyDialogFragment retryDialogFragment = (PrivacyDialogFragment) PrivacyDialogFragment.createBuilder(this, getSupportFragmentManager()).setCancelable(false).setTitle(title).setShowCancel(true).setMessage(message).build();
        retryDialogFragment.setOkOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryDialogFragment.dismiss();
                // Consent is stored first so later launches skip this dialog; InitManager runs
                // before the checks in showInit.
                AppInfoSPManager.getInstance().setAgreed();
                InitManager.INSTANCE.init(App.getInstance());
                showInit();
            }
        });
        retryDialogFragment.setCancelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryDialogFragment.dismiss();
                // Declining only finishes the screen; consent stays unset, so the dialog shows
                // again on the next launch.
                finish();
            }
        });
    }

    private void showProxyDialog() {
        final WeakReference<SplashActivity> reference = new WeakReference<>(this);
        RetryDialogFragment retryDialogFragment = (RetryDialogFragment) RetryDialogFragment.createBuilder(this, getSupportFragmentManager()).setCancelable(false).setTitle("").
                setShowCancel(false).setMessage(getResources().getString(R.string.str_tip_proxy)).build();
        retryDialogFragment.setOkOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryDialogFragment.dismiss();
                finish();
            }
        });
    }

    /**
     * type picks the step to retry: 1 is config, 2 is device login, and any other value is the ad
     * list; a retried step that succeeds continues the rest of the chain as usual.
     */
    private void reloadGetData(final int type) {
        final WeakReference<SplashActivity> reference = new WeakReference<>(this);
        RetryDialogFragment retryDialogFragment = (RetryDialogFragment) RetryDialogFragment.createBuilder(this, getSupportFragmentManager()).setCancelable(false).setTitle(getResources().getString(R.string.str_tip_net_error)).
                setMessage(getResources().getString(R.string.str_tip_server_error)).build();
        retryDialogFragment.setOkOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryDialogFragment.dismiss();
                if (type == 1) {
                    initConfig();
                } else if (type == 2) {
                    loginDevice();
                } else {
                    getAds();
                }
            }
        });
        retryDialogFragment.setCancelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The weak reference is checked, so a cancel after the activity is gone or already
                // finishing does nothing.
                Activity activity = reference.get();
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * Leaves at once and logs the click under the fixed code id rather than the server ad id.
     */
    private void onTTAdClick() {
        start2Main();
        adClick(TTCodeId);
    }

    @OnClick(R.id.tv_jump)
    public void onClickJump() {
        // Stopping the countdown keeps its task from calling start2Main again after this jump.
        timer.cancel();
        start2Main();
    }

    @OnClick(R.id.iv_ad)
    public void onClickAd() {
        // A click counts only when the ad has a target url, which is stored in preferences before
        // the countdown stops and the index screen opens.
        if (splashAd != null && !TextUtils.isEmpty(splashAd.getAdUrl())) {
            AppInfoSPManager.getInstance().setAdUrl(splashAd.getAdUrl());
            timer.cancel();
            start2Main();
            adClick(null);
        }
    }

    /**
     * Sends analytics event "100" with adId set to the given code id if it is non-empty, otherwise
     * to the server splash ad id, otherwise with no id.
     */
    private void adClick(String codeId) {
        int adId = 0;
        if (splashAd != null)
            adId = splashAd.getId();
        Map<String, String> baiduMap = new HashMap<>();
        if (splashAd != null)
            baiduMap.put("adId", String.valueOf(adId));
        Map<String, Object> adMap = new HashMap<>();
        if (!TextUtils.isEmpty(codeId))
            adMap.put("adId", codeId);
        else if (splashAd != null)
            adMap.put("adId", String.valueOf(adId));
        MobclickAgent.onEventObject(SplashActivity.this, "100", adMap);
    }

    /**
     * Finishing takes the splash off the back stack, so Back from the index screen does not return
     * here.
     */
    private void start2Main() {
        IntentManager.startIndexActivity(SplashActivity.this);
        finish();
    }

    private void start2MainDelay() {
        // delayHandler is bound to the UI thread's looper, and its pending runnables are removed in
        // onDestroy.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                IntentManager.startIndexActivity(SplashActivity.this);
                finish();
            }
        }, 1000);
    }

    public interface SuccessCallback {
        void onSuccess();
    }

}
