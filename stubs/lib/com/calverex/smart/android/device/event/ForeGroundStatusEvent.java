/*
 * Stand-in for the cloud SDK's (not served by any registry) subscriber of foreground changes.
 */
package com.calverex.smart.android.device.event;

public interface ForeGroundStatusEvent {
    void onEvent(ForeGroundStatusModel eventModel);
}
