/*
 * Stand-in for the cloud SDK's (not served by any registry) subscriber of device info updates.
 */
package com.calverex.smart.interior.event;

public interface DevUpdateEvent {
    void onEventMainThread(DevUpdateEventModel model);
}
