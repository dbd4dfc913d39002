/*
 * Stand-in for the cloud SDK's (not served by any registry) subscriber of network changes.
 */
package com.calverex.smart.android.base.event;

public interface NetWorkStatusEvent {
    void onEvent(NetWorkStatusEventModel eventModel);
}
