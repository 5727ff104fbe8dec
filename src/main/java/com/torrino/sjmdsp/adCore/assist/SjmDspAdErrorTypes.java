/*
 * Shared error constants with codes 10001 to 10005. SjmDspAd hands them to onAdFailed for a
 * missing init, network failure, no ad and missing device identifiers; each is one shared
 * instance.
 */
package com.torrino.sjmdsp.adCore.assist;

import com.torrino.sjmdsp.ad.assist.SjmDspAdError;

public interface SjmDspAdErrorTypes {
    public static final SjmDspAdError NOT_INITIALIZED = new SjmDspAdError(10001, "SDK尚未初始化");
    public static final SjmDspAdError NETWORK_ERROR = new SjmDspAdError(10002, "网络错误");
    public static final SjmDspAdError NO_AD = new SjmDspAdError(10003, "没有广告");
    public static final SjmDspAdError MATERIAL_PLAY_ERROR = new SjmDspAdError(10004, "素材播放错误");
    public static final SjmDspAdError DEVICE_INFO_ERROR = new SjmDspAdError(10005, "设备号信息获取失败");

}
