/*
 * Holds string constants for ad unit ids, one per ad placement; AdRewardVideoUtil passes
 * REWARD_VIDEO_AD_ID when it creates its reward video ad. They are compile-time constants, so a
 * changed value needs a rebuild of code that uses it.
 */
package com.ralviza.resource.util;

/**
 * 广告SDK常量类
 */
public class ADSDKConstant {

    public static final String UNKNOWN_AD_ID = "unknow";
    public static final String SPLASH_AD_ID = "YOUR_SJM_SPLASH_AD_ID";
    public static final String FEED_AD_ID = "YOUR_SJM_FEED_AD_ID";
    public static final String LAUNCH_END_AD_ID = "YOUR_SJM_LAUNCH_END_AD_ID";
    public static final String LIST_INSERT_AD_ID = "YOUR_SJM_LIST_INSERT_AD_ID";
    public static final String REWARD_VIDEO_AD_ID = "YOUR_SJM_REWARD_VIDEO_AD_ID";
    public static final String INCENTIVE_VIDEO_AD_ID = "YOUR_SJM_INCENTIVE_VIDEO_AD_ID";
    public static final String VIDEO_PAUSE_AD_ID = "YOUR_SJM_VIDEO_PAUSE_AD_ID";
}
