/*
 * Returns a fixed channel name, and the same launcher drawable for the invite share image, the QR
 * icon and the share background; nothing varies at run time.
 */
package com.ralviza.resource.util;

import com.ralviza.resource.R;

/**
 * 渠道信息：渠道名与渠道的分享图片资源（官方渠道均用应用图标）
 */
public class ChannelUtil {
    private static final String CHANNEL_NAME = "Official";

    public static String getChannelName() {
        return CHANNEL_NAME;
    }

    public static int getInviteShareRes() {
        return R.drawable.ic_launcher;
    }

    public static int getQrIconRes() {
        return R.drawable.ic_launcher;
    }

    public static int getShareBgRes() {
        return R.drawable.ic_launcher;
    }
}
