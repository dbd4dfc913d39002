/*
 * Thin wrappers over ImmersionBar for one activity; setStatusBarColor applies the colour and inits
 * the bar.
 */
package com.zalrerix.typ036.util;

import android.app.Activity;

import com.gyf.barlibrary.ImmersionBar;

/**
 * Status bar colour through ImmersionBar.
 */
public class ImmersionBarUtils {

    /**
     * colorRes is a colour resource id, not a packed colour value.
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        ImmersionBar.with(activity).statusBarColor(colorRes).init();
    }

    public static void release(Activity activity) {
        ImmersionBar.with(activity).destroy();
    }
}
