/*
 * Both values are fixed when the class first loads: the app's external Movies folder and that day
 * as yyyyMMdd, each ending in '/'.
 */
package com.ralviza.resource.util;

import android.os.Environment;

import com.ralviza.resource.App;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 视频下载目录：downloadDir + dateFolder（按下载日期分目录）
 */
public class DownloadUtil {
    public static String downloadDir = App.getContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES).getAbsolutePath() + "/";
    public static String dateFolder = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + "/";
}
