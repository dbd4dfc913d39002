/*
 * Stand-in for the cloud SDK's (not served by any registry) logger: writes to Logcat while the SDK's
 * log switch is on.
 */
package com.calverex.smart.android.common.utils;

import android.util.Log;

public final class L {
    private static volatile boolean logStatus;

    private L() {}

    public static boolean getLogStatus() {
        return logStatus;
    }

    public static void setLogStatus(boolean on) {
        logStatus = on;
    }

    public static void i(String tag, String msg) {
        if (logStatus) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (logStatus) {
            Log.d(tag, msg);
        }
    }
}
