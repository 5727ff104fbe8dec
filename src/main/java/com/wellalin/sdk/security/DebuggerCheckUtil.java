/*
 * Polls once a second, on a dedicated background looper, for an attached debugger or a process
 * tracing this one. startChecking creates the shared HandlerThread and CheckHandler only while
 * handlerThread is unset, then posts the first message. Each handleMessage runs both checks and
 * reposts itself with a 1000 ms delay, and a positive check quits the thread's looper.
 * isTracerAttached reads the TracerPid field from this process's own /proc status file.
 */
package com.wellalin.sdk.security;

import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Locale;

/**
 * 检测 debugger 是否链接
 */
public final class DebuggerCheckUtil {
    /**
     * Shared by startChecking and CheckHandler: a non-null handlerThread marks checking as
     * started, and handler is the target of every repost.
     */
    private static HandlerThread handlerThread;
    private static Handler handler;

    public static class CheckHandler extends Handler {
        public CheckHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Debug.isDebuggerConnected reports a Java debugger, and the TracerPid check reports
            // any process tracing this one. Either result quits the looper, after which the
            // delayed repost below is no longer delivered.
            if (isDebuggerConnected() || isTracerAttached()) {
                /*
                 * Debugger or tracer attached
                 */
                handlerThread.quitSafely();
            }
            /*
             * Check every 1000 ms
             */
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    public static void startChecking() {
        /*
         * Start debugger detection thread
         */
        if (handlerThread == null) {
            handlerThread = new HandlerThread("DebuggerCheck");
            handlerThread.start();
            handler = new CheckHandler(handlerThread.getLooper());
            handler.sendEmptyMessage(1);
        }
    }

    public static void startCheckingIfEnabled(boolean isOpen) {
        if (!isOpen) {
            return;
        }
        /*
         * Start debugger detection thread
         */
        startChecking();
    }

    public static boolean isDebuggerConnected() {
        return Debug.isDebuggerConnected();
    }

    /**
     * Get tracer pid by parsing /proc/PID/status file
     *
     * @return true if debugger is attached, tracer pid present
     */
    public static boolean isTracerAttached() {
        // For pid 1234 this builds /proc/1234/status; Locale.US keeps the digits ASCII whatever
        // the default locale is.
        String filePath = String.format(Locale.US, "/proc/%d/status", android.os.Process.myPid());
        File file = new File(filePath);
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.contains("TracerPid")) {
                    // A line such as "TracerPid:\t0" splits into two parts. The trimmed second
                    // part is the tracer's pid, which is 0 when nothing traces the process, so any
                    // nonzero value returns true. A line that does not split into exactly two
                    // parts is skipped.
                    String[] tracerLines = line.split(":");
                    if (tracerLines.length == 2) {
                        if (Integer
                                .parseInt(tracerLines[1]
                                        .trim()) != 0) {
                            return true;
                        }
                    }
                }
            }
            reader.close();
        } catch (Exception e) {
            // A missing file or a non-numeric pid is printed and treated as no tracer.
            e.printStackTrace();
        }
        return false;
    }

}
