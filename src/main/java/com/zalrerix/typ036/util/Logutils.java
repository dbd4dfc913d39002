package com.zalrerix.typ036.util;

import android.util.Log;

/**
 * Debug log: android.util.Log plus a "LOG <tag>: <msg>" line on standard output.
 */
public class Logutils {
    private static final String TAG = "typ036";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        String text = String.valueOf(msg);
        Log.d(tag, text);
        System.out.println("LOG " + tag + ": " + text);
    }
}
