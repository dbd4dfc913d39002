package com.zalrerix.typ036.util;

import android.os.SystemClock;

/**
 * Tells a second click that follows the previous one within a second.
 */
public class CheckFastDoubleClick {
    private static final long INTERVAL_MS = 1000;
    private static long lastClickTime;

    /** True when the previous call was less than a second ago. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.uptimeMillis();
        boolean fast = lastClickTime != 0 && now - lastClickTime < INTERVAL_MS;
        lastClickTime = now;
        return fast;
    }
}
