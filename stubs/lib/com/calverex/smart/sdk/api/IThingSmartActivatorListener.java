/*
 * Stand-in for the cloud SDK's (not served by any registry) pairing listener.
 */
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.PauseStateData;

public interface IThingSmartActivatorListener {
    void onError(String code, String error);

    void onActiveSuccess(DeviceBean devResp);

    /** A pairing step: "device_find", then "device_bind_success". */
    void onStep(String step, Object data);

    /** Reports a paused pairing; the stand-in never pauses one. */
    default void onActivatorStatePauseCallback(PauseStateData data) {
    }
}
