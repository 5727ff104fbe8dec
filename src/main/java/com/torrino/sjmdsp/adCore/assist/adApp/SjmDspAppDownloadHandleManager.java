/*
 * Keeps a process-wide map from download URL to SjmDspAppDownloadHandle, so ads sharing a URL
 * share one handle and its download state. getHandle creates and stores a handle on the first
 * request; removeHandle drops the entry. A static on-disk check for an ad's APK applies the same
 * path rule as the handle.
 */
package com.torrino.sjmdsp.adCore.assist.adApp;

import android.text.TextUtils;

import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.core.utils.SjmDspFileProvider;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class SjmDspAppDownloadHandleManager {
    private static SjmDspAppDownloadHandleManager instance = null;
    private HashMap<String,SjmDspAppDownloadHandle> handles;
    private static SjmDspAppDownloadHandleManager getInstance(){
        if(instance == null){
            synchronized (SjmDspAppDownloadHandleManager.class){
                if(instance == null)
                    instance = new SjmDspAppDownloadHandleManager();
            }
        }
        return instance;
    }
    private HashMap<String,SjmDspAppDownloadHandle> getHandles(){
        if(handles == null){
            handles = new HashMap<>();
        }
        return handles;
    }

    /**
     * Does nothing for a null ad, a null action or an empty download URL.
     */
    public static void removeHandle(SjmDspAdItemData adData){
        if(adData==null) return;
        if(adData.action==null) return;
        String url = adData.action.downloadUrl;//下载地址
        if(TextUtils.isEmpty(url)) return;
        SjmDspAppDownloadHandleManager handlesManager = SjmDspAppDownloadHandleManager.getInstance();

        if(handlesManager.getHandles().containsKey(url)){
            handlesManager.getHandles().remove(url);
        }
    }

    public static boolean fileExists(String url){
        try{
            File file  =new File(url);
            if(!file.exists()){
                return false;
            }
        }catch (Exception e){
            return false;
        }
        return true;
    }
    /**
     * Builds the same path as SjmDspAppDownloadHandle.getApkFilePath. Without that handle's
     * caching, this checks the disk on every call.
     */
    public static boolean isApkDownloaded(SjmDspAdItemData adData) {
        String dir = SjmDspFileProvider.getDownloadDir(null)+"/";
        String filePath = dir+adData.action.apkName+".apk";
        return isInsideDir(dir, filePath) && fileExists(filePath);
    }
    /**
     * A separator is appended to the base so a sibling directory with the same prefix fails.
     * Example: base /d becomes /d/, so /dx/a.apk is rejected.
     */
    private static boolean isInsideDir(String dir, String filePath){
        try{
            String basePath = new File(dir).getCanonicalPath();
            if(!basePath.endsWith(File.separator)) basePath += File.separator;
            return new File(filePath).getCanonicalPath().startsWith(basePath);
        }catch (IOException e){
            return false;
        }
    }
    /**
     * Returns null for a null ad, a null action or an empty download URL. Otherwise it returns the
     * existing handle for that URL or stores a new one.
     */
    public static SjmDspAppDownloadHandle getHandle(SjmDspAdItemData adData){
        if(adData==null) return null;
        if(adData.action==null) return null;
        String url = adData.action.downloadUrl;//下载地址
        if(TextUtils.isEmpty(url)) return null;
        SjmDspAppDownloadHandleManager handlesManager = SjmDspAppDownloadHandleManager.getInstance();

        if(handlesManager.getHandles().containsKey(url)){
            return handlesManager.getHandles().get(url);
        }
        SjmDspAppDownloadHandle download = new SjmDspAppDownloadHandle( adData);

        handlesManager.getHandles().put(url,download);
        return download;
    }
}
