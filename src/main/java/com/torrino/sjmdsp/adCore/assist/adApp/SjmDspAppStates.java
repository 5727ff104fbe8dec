/*
 * Display labels used as the ad button's state; stateDownload and stateDownloadAgain hold
 * identical text.
 */
package com.torrino.sjmdsp.adCore.assist.adApp;

public interface SjmDspAppStates {
    String stateDownload = "下载";//默认状态
    String stateDownloading = "下载中...";//下载中
    String stateInstall = "安装";//安装
    String stateInstalling = "安装中...";
    String stateOpen = "打开";//可打开
    String stateDownloadAgain = "下载";//重新下载
    String stateUpdate = "更新";//可更新
}
