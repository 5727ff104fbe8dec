/*
 * Mutable static fields read and written across the app; only maxTaskNum has an initial value of
 * 3, and the others stay null or 0 until assigned.
 */
package com.ralviza.resource.util;

import com.ralviza.resource.bean.HomeBanner;
import com.ralviza.resource.bean.MovieAlbum;

import java.util.List;

public class ConstantConfig {
    /**
     * 线路探测得到的接口域名
     */
    public static String apiBaseUrl;
    /**
     * 游客试看时长（分钟）
     */
    public static int maxTaskCount;
    /**
     * 默认同时下载任务数
     */
    public static int maxTaskNum = 3;
    public static List<HomeBanner> homeBanners;
    public static List<MovieAlbum> movieAlbums;
}
