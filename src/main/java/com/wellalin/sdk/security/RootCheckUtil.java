/*
 * Decides whether the device is rooted from a "test-keys" build tag or from a file present at one
 * of the known su or Superuser paths. A true result is cached in a volatile flag.
 * startCheckingIfEnabled rechecks every five seconds on a background thread until root is found.
 */
package com.wellalin.sdk.security;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.File;

/**
 * 检测设备是否 root
 */
public final class RootCheckUtil {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/xbin/su", "/data/local/bin/su", "/data/local/su", "/su/bin/su",
            "/system/app/Superuser.apk"};
    private static HandlerThread handlerThread;
    private static volatile boolean rooted;

    /**
     * 每 5 秒检测一次，发现 root 后记下结果并停止
     */
    public static void startCheckingIfEnabled(boolean isOpen) {
        // A non-null handlerThread means polling has started, so later enabled calls return here,
        // even after the thread has quit.
        if (!isOpen || handlerThread != null) {
            return;
        }
        handlerThread = new HandlerThread("RootCheck");
        handlerThread.start();
        final Handler handler = new Handler(handlerThread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isRooted()) {
                    handlerThread.quitSafely();
                } else {
                    handler.postDelayed(this, 5000);
                }
            }
        });
    }

    public static boolean isRooted() {
        if (!rooted) {
            // Build.TAGS is checked for null before contains, and the tag check runs before the
            // file checks; after a hit, calls return without touching the file system.
            rooted = (Build.TAGS != null && Build.TAGS.contains("test-keys")) || hasSuFile();
        }
        return rooted;
    }

    private static boolean hasSuFile() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
