/*
 * Finds the name of the current process by matching its own pid against the ActivityManager list
 * of running app processes.
 */
package com.torrino.sjmsdk.core;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class ProcessUtils {

    /**
     * Name of the calling process, "" when the system does not list it.
     */
    public static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        // Reached when the system returns no list or no entry carries this pid, so an empty result
        // means the name was not found.
        return "";
    }
}
