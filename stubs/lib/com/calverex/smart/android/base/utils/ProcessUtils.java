/*
 * Stand-in for the cloud SDK's (not served by any registry) process helper.
 */
package com.calverex.smart.android.base.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public final class ProcessUtils {
    private ProcessUtils() {}

    /** The name of this process as the ActivityManager lists it, or null when it is not listed. */
    public static String getProcessName(Context context) {
        ActivityManager.RunningAppProcessInfo info = myProcess(context);
        return info == null ? null : info.processName;
    }

    /** This process's entry in the ActivityManager's list, or null. */
    public static ActivityManager.RunningAppProcessInfo myProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.pid == Process.myPid()) {
                    return info;
                }
            }
        }
        return null;
    }
}
