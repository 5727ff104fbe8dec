/*
 * Decides whether the app runs in an emulator from four signals, tried in order until one hits:
 * Build fields, the ro.kernel.qemu property, known emulator device files and a network operator
 * named "android" in any case. The result sticks: once true, the volatile flag stays true and
 * later calls skip every check. startCheckingIfEnabled repeats the check on its own background
 * thread until it finds an emulator.
 */
package com.wellalin.sdk.security;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.TelephonyManager;

import java.io.File;

/**
 * 检测模拟器环境
 */
public final class EmulatorCheckUtil {
    private static final String[] QEMU_FILES = {"/dev/socket/qemud", "/dev/qemu_pipe", "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace", "/system/bin/qemu-props", "/dev/socket/genyd", "/dev/socket/baseband_genyd"};
    private static HandlerThread handlerThread;
    private static volatile boolean emulator;

    /**
     * 每 5 秒检测一次，发现模拟器后记下结果并停止
     */
    public static void startCheckingIfEnabled(final Context context, boolean isOpen) {
        // The static handlerThread also marks that polling has started, so only the first enabled
        // call starts a thread; quitSafely does not reset the field, so polling never starts again
        // after it stops.
        if (!isOpen || handlerThread != null) {
            return;
        }
        handlerThread = new HandlerThread("EmulatorCheck");
        handlerThread.start();
        final Handler handler = new Handler(handlerThread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the background looper: a hit stops the thread, otherwise the same
                // Runnable is posted again 5000 ms later, so a device that is not flagged is
                // rechecked every five seconds.
                if (isEmulator(context)) {
                    handlerThread.quitSafely();
                } else {
                    handler.postDelayed(this, 5000);
                }
            }
        });
    }

    public static boolean isEmulator(Context context) {
        // While the flag is false, every call reruns the checks and stops at the first one that
        // hits; a true result is kept, so later calls return at once.
        if (!emulator) {
            emulator = hasEmulatorBuild() || hasQemuProperty() || hasQemuFile() || hasEmulatorOperator(context);
        }
        return emulator;
    }

    private static boolean hasEmulatorBuild() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu") || Build.HARDWARE.contains("vbox86")
                || Build.PRODUCT.equals("google_sdk") || Build.PRODUCT.equals("sdk") || Build.PRODUCT.startsWith("sdk_")
                || Build.PRODUCT.contains("vbox86");
    }

    private static boolean hasQemuProperty() {
        return "1".equals(CommandUtil.getInstance().getSystemProperty("ro.kernel.qemu"));
    }

    private static boolean hasQemuFile() {
        for (String path : QEMU_FILES) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 模拟器的运营商名称为 "Android"
     */
    private static boolean hasEmulatorOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && "android".equalsIgnoreCase(tm.getNetworkOperatorName());
    }
}
