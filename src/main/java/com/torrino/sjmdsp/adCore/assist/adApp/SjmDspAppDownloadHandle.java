/*
 * Runs the download and install flow for one ad's APK. download() first asks for storage
 * permission; on success startDownload creates a DownloadHttpItem that writes to a path under the
 * SDK download directory. DownloadHttpItem's callbacks update the downloading and downloaded
 * flags, report events and forward to the single DownloadHandleListener. A finished download is
 * installed at once through SjmDspAppInstall. The APK path is built from the ad's apkName and
 * rejected when it resolves outside the download directory.
 */
package com.torrino.sjmdsp.adCore.assist.adApp;

import android.app.Activity;
import android.util.Log;

import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.adCore.report.SjmDspReport;
import com.torrino.sjmdsp.core.config.SdkConfig;
import com.torrino.sjmdsp.core.utils.SjmDspFileProvider;
import com.torrino.sjmdsp.core.utils.SjmDspPermission;
import com.torrino.sjmdsp.core.utils.SjmDspToast;
import com.torrino.sjmdsp.net.download.DownloadHttpItem;

import java.io.File;
import java.io.IOException;

import org.xutils.ex.HttpException;

public class SjmDspAppDownloadHandle implements DownloadHttpItem.DownloadListener {
    public SjmDspAppDownloadHandle(SjmDspAdItemData adData) {
        this.adData = adData;
    }

    SjmDspAdItemData adData;

    /**
     * True from the moment download() is called until the permission is denied, the path is
     * rejected, or the transfer succeeds or fails.
     */
    private boolean downloading=false;
    public boolean isDownloading(){
        return downloading;
    }
    /**
     * 下载状态监听类
     */
    public interface DownloadHandleListener {
        void onStart();
        void onSuccess(File apkFile);
        void onFailure(String error);
        void onInstalling();
    }
    /**
     * Created once and reused, so a retry after onError restarts the same item.
     */
    DownloadHttpItem httpItem;
    public DownloadHandleListener listener;

    /**
     * 是否已经下载(文件是否存在)
     */
    private boolean downloaded=false;
    /**
     * 检查是否已经下载(文件是否存在)
     * @param url
     * @return
     */
    public boolean fileExists(String url){
        try{
            File file  =new File(url);
            if(!file.exists()){
                return false;
            }
            Log.d("test","SjmDspAdApp.fileIsExists="+file.exists());
            Log.d("test","SjmDspAdApp.fileIsExists1="+file.getAbsolutePath());
        }catch (Exception e){
            return false;
        }
        return true;
    }


    /**
     * 检查是否下载
     * @return
     */
    public boolean checkDownloaded(){
        if(!downloaded) {
            String filePath = getApkFilePath();
            downloaded = filePath != null && fileExists(filePath);
        }
        return downloaded;
    }

    /**
     * Example with a download dir of /d: apkName "app" gives /d/app.apk, whose canonical path
     * starts with /d/ and is returned. apkName "../app" resolves to /app.apk, so null is returned.
     * An IOException also gives null.
     */
    private String getApkFilePath(){
        String dir = SjmDspFileProvider.getDownloadDir(null) + "/";
        String filePath = dir + adData.action.apkName + ".apk";
        try{
            String basePath = new File(dir).getCanonicalPath();
            if(!basePath.endsWith(File.separator)) basePath += File.separator;
            if(new File(filePath).getCanonicalPath().startsWith(basePath)) return filePath;
        }catch (IOException e){
        }
        return null;
    }

    /**
     * 安装
     * @param file
     */
    public void install(File file){
        if(file==null){
            String filePath = getApkFilePath();
            if(filePath==null){
                downloaded=false;
                return;
            }
            file = new File(filePath);
        }
        Log.d("test","SjmDspAdApp.install="+file.exists());
        Log.d("test","SjmDspAdApp.install="+file.getAbsolutePath());
        if(file!=null&&file.exists()){
            SjmDspAppInstall.installWithPermission(SdkConfig.context,adData,file);
            if(listener!=null) listener.onInstalling();
        }else{
            downloaded=false;
        }
    }

    public void download(Activity activity){

       // Set before the asynchronous permission result, so calls arriving in the meantime see a
       // download in progress.
       downloading=true;

        SjmDspPermission.checkStoragePermission(SdkConfig.context
                ,new SjmDspPermission.CheckPermissionCallBack() {
                    @Override
                    protected void onResult(boolean hasPermission) {
                        if(hasPermission) {
                            startDownload();
                        }else{
                            downloading=false;
                            SjmDspReport.reportEvent(adData, "EVENT_DOWNLOAD_FAIL", "onFailure:NoStoragePermission");
                        }
                    }
                });


    }
    private void startDownload(){
        if(httpItem==null){
            String filePath = getApkFilePath();
            if(filePath==null){
                downloading=false;
                return;
            }
            httpItem = new DownloadHttpItem(adData.action.downloadUrl,
                    filePath,this);
        }
        httpItem.start();
    }

    @Override
    public void onStart() {
        if(listener!=null){
            listener.onStart();
        }
        SjmDspReport.reportEvent(adData, "EVENT_DOWNLOAD_START","onStart");
        SjmDspToast.show("开始下载");
    }

    @Override
    public void onProgress(long total, long current, boolean isDownloading) {

    }

    /**
     * Callbacks run in order: listener.onSuccess, which in SjmDspAdAppHandler sets the install
     * label and removes this handle from the manager. Then the event is reported and install()
     * runs, whose onInstalling callback moves the label to installing.
     */
    @Override
    public void onSuccess(File file) {
        downloading=false;
        if(listener!=null){
            listener.onSuccess(file);
        }
        SjmDspReport.reportEvent(adData, "EVENT_DOWNLOAD_SUCCESS","onSuccess");
        if(file!=null){
            downloaded=true;
            install(file);
        }


    }

    @Override
    public void onError(HttpException e, String message) {
        // Clearing the flag lets the next download() call start again with the existing httpItem.
        downloading=false;
        if(listener!=null){
            listener.onFailure(message);
        }
        SjmDspReport.reportEvent(adData, "EVENT_DOWNLOAD_FAIL","onFailure:"+message);
    }


}
