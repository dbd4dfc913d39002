/*
 * Stand-in for the cloud SDK's (not served by any registry) yu channel: dps and online states of the
 * mesh's devices, through one work station.
 */
package com.calverex.sdk.yu.api;

import com.calverex.sdk.yu.api.bean.DeviceYuStatus;
import com.calverex.smart.sdk.api.IResultCallback;

public interface IYuChannel {
    void start();

    void release();

    DeviceYuStatus getStatus(String devId);

    /** Reports new dps of a device this phone reaches to the other stations. */
    void report(String devId, String params);

    /** Sends dps to a device through the station that reaches it. */
    void send(String devId, String params, IResultCallback callback);

    void onlineStatusChanged(String devId, boolean status, String dps);
}
