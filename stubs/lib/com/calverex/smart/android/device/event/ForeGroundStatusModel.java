/*
 * Stand-in for the cloud SDK's (not served by any registry) event: the app went to the foreground or
 * the background.
 */
package com.calverex.smart.android.device.event;

public class ForeGroundStatusModel {
    private final boolean foreground;

    public ForeGroundStatusModel(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isForeground() {
        return foreground;
    }
}
