/*
 * Stand-in for the cloud SDK's (not served by any registry) device pairing job.
 */
package com.calverex.smart.sdk.api;

public interface IThingActivator {
    /** Pairs the device whose hotspot the phone has joined; the result goes to the listener. */
    void start();

    /** Cancels a pairing that has not reported yet. */
    void stop();

    /** Cancels for good: later starts do nothing. */
    void onDestroy();
}
