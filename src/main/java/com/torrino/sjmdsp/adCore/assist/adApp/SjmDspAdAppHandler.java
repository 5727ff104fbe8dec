/*
 * Drives the button for an app-install ad. The constructor picks a state label (open, install or
 * download) from two checks: whether the target package is installed and whether the APK is
 * already on disk. open() then launches the app, opens a web page, installs the saved APK or
 * starts a download, in that order of preference. Downloads go through one SjmDspAppDownloadHandle
 * per download URL, fetched lazily from SjmDspAppDownloadHandleManager. This handler registers as
 * that handle's listener, so download and install callbacks move the label forward. After a
 * successful download the shared handle is dropped from the manager.
 */
package com.torrino.sjmdsp.adCore.assist.adApp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.torrino.sjmdsp.adCore.assist.SjmDspActivityManager;
import com.torrino.sjmdsp.adCore.assist.SjmDspAdHandler;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;

import java.io.File;
import java.util.List;

public class SjmDspAdAppHandler extends SjmDspAdHandler implements SjmDspAppDownloadHandle.DownloadHandleListener {
    public SjmDspAdAppHandler(SjmDspAdItemData data,HandlerCallbacks callbacks) {
        super(data,callbacks);
        initState();
    }

    public SjmDspAdAppHandler(SjmDspAdItemData data) {
        super(data);
        initState();
    }

    /**
     * Cached per handler, so the handle stays reachable here even after the manager has removed
     * its entry.
     */
    private SjmDspAppDownloadHandle downloadHandle;
    /**
     * The manager keys handles by download URL, so handlers for ads with the same URL share one
     * handle. Assigning listener replaces whichever handler registered last, so only that handler
     * receives later callbacks.
     */
    private SjmDspAppDownloadHandle getDownloadHandle(){
        if(downloadHandle==null){
            downloadHandle=SjmDspAppDownloadHandleManager.getHandle(adItem);
            downloadHandle.listener=this;
        }
        return downloadHandle;
    }

    /**
     * Chooses the first state that applies. Open requires both an installed package and a deep
     * link; an installed app without a deep link falls through to the download checks. When none
     * apply, no state is set and getTargetUrl falls back to stateDownload. Example: package
     * installed, deepLink empty, APK already on disk gives stateInstall.
     */
    private void initState(){
        if(!TextUtils.isEmpty(adItem.action.packageName)){//跳转应用的包名
            // A null activity makes isAppInstalled use the current activity from
            // SjmDspActivityManager, and it reports false when there is none.
            boolean  isOpen = isAppInstalled(null,adItem.action.packageName);//判断是否安装App
            if(!TextUtils.isEmpty(adItem.action.deepLink)){
                if(isOpen){
                    updateUrl(SjmDspAppStates.stateOpen);
                    return;
                }
            }
        }
        if(!TextUtils.isEmpty(adItem.action.downloadUrl)){//下载地址存在
            boolean hasDownload=getDownloadHandle().checkDownloaded();
            if(hasDownload){ //已经下载
                updateUrl(SjmDspAppStates.stateInstall);
                return;
            }
        }
        if(!TextUtils.isEmpty(adItem.action.downloadUrl)){//下载地址存在
            updateUrl(SjmDspAppStates.stateDownload);
            return;
        }
    }

    @Override
    public void execute() {

    }

    /**
     * Tries the branches in order: an installed app (deep link first, otherwise the launcher
     * intent); then the web URL when the app is missing; then the saved APK; then a new download.
     * Each branch that acts returns, so the later ones are skipped.
     */
    @Override
    public void open(Activity activity) {
        boolean  isOpen=false;
        if(!TextUtils.isEmpty(adItem.action.packageName)){//跳转应用的包名
            isOpen = isAppInstalled(activity,adItem.action.packageName);//判断是否安装App
        }

        if(isOpen){  //安装了打开应用
            if(!TextUtils.isEmpty(adItem.action.deepLink)){
                openUrl(activity,adItem.action.deepLink);
            }else{
                launchApp(activity,adItem.action.packageName);
            }
            return;
        }else{ //没安装
            if(!TextUtils.isEmpty(adItem.action.webUrl)){//跳转链接地址  h5跳转
                openUrl(activity,adItem.action.webUrl);
                return;
            }
        }

            // The state label guards against a second download while one is in progress;
            // isDownloading below checks again using the handle's own flag.
            String state = currentUrl;
            Log.d("test","SjmDspAdApp.state="+state);
            // 如果已经在下载中,中断
            if(SjmDspAppStates.stateDownloading.equals(state)){
                return;
            }
        try{
            Log.d("test","SjmDspAdApp.hasDownload="+getDownloadHandle().checkDownloaded());
            // An APK already on disk is installed instead of being downloaded again; passing null
            // makes install rebuild the path from apkName.
            if(getDownloadHandle().checkDownloaded()){ //已经下载
                getDownloadHandle().install(null);
                return;
            }
            Log.d("test","SjmDspAdApp.isDownloading="+getDownloadHandle().isDownloading());
            if(!getDownloadHandle().isDownloading()){//未在下载状态
                 getDownloadHandle().download(activity);
            }
        }catch (Exception e){
            e.printStackTrace();;
        }
    }

    @Override
    public String getTargetUrl() {
        // Before any state has been set, callers see the download label.
        if(currentUrl==null) return SjmDspAppStates.stateDownload;
        return currentUrl;
    }
    /**
     * 启动一个app
     * @param context
     * @param packagename
     */
    private static void launchApp(Activity context, String packagename) {
        if (packagename != null && packagename.length() > 0) {
            try{
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(packagename);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY);
                if (list != null && list.size() > 0) {
                    context.startActivity(intent);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    /**
     * 通过url打开activity
     * @param context
     * @param url
     */
    public static void openUrl(Activity context, String url) {
        try {
            if (url != null && !url.equals("")) {
                Intent intent = new Intent();
                intent.setData(android.net.Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY);
                if (list != null && list.size() > 0) {
                    context.startActivity(intent);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onInstalling() {
        updateUrl(SjmDspAppStates.stateInstalling);
    }

    /**
     * Failure returns the label to download, so the next open() tries the download again.
     */
    @Override
    public void onFailure(String error) {
        updateUrl(SjmDspAppStates.stateDownload);
    }

    @Override
    public void onStart() {
        updateUrl(SjmDspAppStates.stateDownloading);
    }

    /**
     * Removing the handle means the next getHandle call for this URL builds a fresh handle. This
     * handler keeps using its cached one.
     */
    @Override
    public void onSuccess(File apkFile) {
        updateUrl(SjmDspAppStates.stateInstall);
        SjmDspAppDownloadHandleManager.removeHandle(adItem);
    }

    /**
     * 检查安装App
     * @return
     */
    public boolean isAppInstalled(Activity context,String url) {
        boolean installed = false;
        try {
            if(context==null){
                context= SjmDspActivityManager.getInstance().getCurrentActivity();
                if(context==null) return installed;
            }
            PackageManager pm = context.getPackageManager();
            ApplicationInfo pkg = pm.getApplicationInfo( url, PackageManager.GET_UNINSTALLED_PACKAGES);
            installed = (pkg != null);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return installed;
    }
}
