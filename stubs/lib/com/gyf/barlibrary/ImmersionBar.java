// Stand-in for com.gyf.barlibrary.ImmersionBar (the ImmersionBar status-bar library; not served by
// any registry). Only what the app calls: with(Activity), statusBarColor(int), init(), destroy().
package com.gyf.barlibrary;

import android.app.Activity;

/**
 * Sets the colour of an activity's status bar.
 */
public class ImmersionBar {
    private Activity activity;
    private int statusBarColorRes;
    private boolean colorSet;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** The status bar colour, a colour resource id; applied by init(). */
    public ImmersionBar statusBarColor(int colorRes) {
        this.statusBarColorRes = colorRes;
        this.colorSet = true;
        return this;
    }

    /** Applies the settings to the activity's window. */
    public void init() {
        if (activity != null && colorSet) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(statusBarColorRes, activity.getTheme()));
        }
    }

    /** Lets go of the activity. */
    public void destroy() {
        activity = null;
    }
}
