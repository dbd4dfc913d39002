/*
 * Stand-in for the cloud SDK's (not served by any registry) handle of one device.
 */
package com.calverex.smart.sdk.api;

public interface IThingDevice {
    /** Sends dps (a JSON object of dp id to value) to the device. */
    void publishDps(String dps, IResultCallback callback);

    void onDestroy();
}
