/*
 * Stand-in for the cloud SDK's (not served by any registry) app-state helper.
 */
package com.calverex.smart.android.common.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.calverex.smart.android.base.utils.ProcessUtils;

public final class ThingUtil {
    private ThingUtil() {}

    /** True when the ActivityManager ranks this process as foreground. */
    public static boolean isAppForeground(Context context) {
        ActivityManager.RunningAppProcessInfo info = ProcessUtils.myProcess(context);
        return info != null && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
