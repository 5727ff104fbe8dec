/*
 * Looks for the Xposed or Substrate hook frameworks with three checks, tried in order until one
 * hits. First it loads the XposedBridge class through the system class loader. Next it scans the
 * current call stack for their package names. Last it scans /proc/self/maps for their libraries. A
 * true result is cached in a volatile flag, and startCheckingIfEnabled repeats the checks every
 * five seconds on a background thread until a hook is seen.
 */
package com.wellalin.sdk.security;

import android.os.Handler;
import android.os.HandlerThread;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * 检测 Xposed / Substrate hook 框架
 */
public final class XPoseCheckUtil {
    private static HandlerThread handlerThread;
    private static volatile boolean hooked;

    /**
     * 每 5 秒检测一次，发现 hook 框架后记下结果并停止
     */
    public static void startCheckingIfEnabled(boolean isOpen) {
        if (!isOpen || handlerThread != null) {
            return;
        }
        handlerThread = new HandlerThread("XposedCheck");
        handlerThread.start();
        final Handler handler = new Handler(handlerThread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isXposedHooked()) {
                    handlerThread.quitSafely();
                } else {
                    handler.postDelayed(this, 5000);
                }
            }
        });
    }

    public static boolean isXposedHooked() {
        if (!hooked) {
            hooked = hasXposedClass() || hasHookFrame() || hasHookLibrary();
        }
        return hooked;
    }

    private static boolean hasXposedClass() {
        try {
            ClassLoader.getSystemClassLoader().loadClass("de.robv.android.xposed.XposedBridge");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * hook 框架会出现在调用栈里
     */
    private static boolean hasHookFrame() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String name = element.getClassName();
            if (name.startsWith("de.robv.android.xposed.") || name.startsWith("com.saurik.substrate")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 进程内存映射里有 hook 框架的库
     */
    private static boolean hasHookLibrary() {
        // Each maps line describes one mapped region of this process; try-with-resources closes
        // the reader, and a read failure is printed and counts as no hook.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/maps"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.contains("XposedBridge.jar") || line.contains("libsubstrate") || line.contains("liblspd")) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
