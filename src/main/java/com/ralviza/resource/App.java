/*
 * Application subclass that keeps a static reference to itself for app-wide context access. It
 * also holds shared in-memory state: home channel titles, app config, advert list, and a service
 * manager and service info from the browse API. onCreate sets the static instance before anything
 * else, then sets up storage, downloads and lifecycle tracking. The SDK start runs only when the
 * stored agreement flag is true.
 */
package com.ralviza.resource;

import android.app.Application;
import android.content.Context;

import com.arialyy.aria.core.Aria;
import com.hpplay.sdk.source.browse.api.ILelinkServiceManager;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.ralviza.resource.bean.Adver;
import com.ralviza.resource.bean.AppConf;
import com.ralviza.resource.lifecycle.AppLifeObserver;
import com.ralviza.resource.lifecycle.AppLifecycleHandler;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.manager.InitManager;
import com.ralviza.resource.model.DBManager;
import com.ralviza.resource.util.ActivityManager;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {
    /**
     * Null until onCreate runs. getContext() and getInstance() both return it, so a caller that
     * runs before onCreate gets null.
     */
    private static App instance;
    /**
     * 首页频道标题
     */
    public static List<String> stringList = new ArrayList<>();

    /**
     * Other code sets these through the setters below. They are not persisted, so they start null
     * in every new process.
     */
    private AppConf appConf;
    private List<Adver> adverList;
    private ILelinkServiceManager lelinkManager;
    private LelinkServiceInfo lelinkServiceInfo;

    public static Context getContext() {
        return instance;
    }

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The preference and database singletons are created before the lifecycle observer is
        // attached and before the agreement check, which reads AppInfoSPManager.
        AppInfoSPManager.getInstance();
        DBManager.getInstance();
        Aria.init(this);
        ActivityManager.init(this);
        AppLifecycleHandler.init(this);
        AppLifecycleHandler.getInstance().addObserver(AppLifeObserver.getInstance());
        // 已同意隐私协议：启动各 SDK 与安全检测（首次由同意弹窗启动）
        if (AppInfoSPManager.getInstance().isAgreement()) {
            InitManager.INSTANCE.init(this);
        }
    }

    public AppConf getAppConf() {
        return appConf;
    }

    public void setAppConf(AppConf appConf) {
        this.appConf = appConf;
    }

    public List<Adver> getAdverList() {
        return adverList;
    }

    public void setAdverList(List<Adver> adverList) {
        this.adverList = adverList;
    }

    public ILelinkServiceManager getLelinkManager() {
        return lelinkManager;
    }

    public void setLelinkManager(ILelinkServiceManager lelinkManager) {
        this.lelinkManager = lelinkManager;
    }

    public LelinkServiceInfo getLelinkServiceInfo() {
        return lelinkServiceInfo;
    }

    public void setLelinkServiceInfo(LelinkServiceInfo lelinkServiceInfo) {
        this.lelinkServiceInfo = lelinkServiceInfo;
    }
}
