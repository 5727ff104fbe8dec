/*
 * Wraps Android logging so each message is prefixed with the calling thread's numeric id, which
 * lets interleaved output from different threads be told apart. Each method returns whatever the
 * matching android.util.Log call returns.
 */
package com.torrino.sjmdsp.VideoPlayerManager.utils;

import android.util.Log;

public class Logger {
    /**
     * For thread id 12 and info "start" the result is "12 start".
     */
    private static String prefixThreadId(String info) {
        long threadId = Thread.currentThread().getId();
        return threadId + " " + info;
    }

    public static int logDebug(String tag, String msg) {
        return Log.d(tag, prefixThreadId(msg));
    }

    public static int logError(String tag, String msg) {
        return Log.e(tag, prefixThreadId(msg));
    }

    public static int logErrorWithThrowable(String tag, String msg, Throwable tr) {
        return Log.e(tag, prefixThreadId(msg), tr);
    }

    public static int logInfo(String tag, String msg) {
        return Log.i(tag, prefixThreadId(msg));
    }

    public static int logVerbose(String tag, String msg) {
        return Log.v(tag, prefixThreadId(msg));
    }

    public static int logWarn(String tag, String msg) {
        return Log.w(tag, prefixThreadId(msg));
    }
}
