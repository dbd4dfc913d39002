package com.zalrerix.typ036.util;

import android.content.res.Resources;

/**
 * Screen size helpers.
 */
public class DensityUtil {

    /** dp to pixels, rounded. */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** Width of the pop-up dialogs: 80 % of the screen width. */
    public static int getDialogWidth() {
        return (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.8f);
    }
}
