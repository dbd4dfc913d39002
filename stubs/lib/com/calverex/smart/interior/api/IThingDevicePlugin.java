/*
 * Stand-in for the cloud SDK's (not served by any registry) device plugin.
 */
package com.calverex.smart.interior.api;

import com.calverex.smart.interior.device.DevEventCenter;
import com.calverex.smart.interior.device.DevListCacheManager;
import com.calverex.smart.interior.device.DeviceOperate;
import com.calverex.smart.sdk.api.IThingDevice;

public interface IThingDevicePlugin {
    DevListCacheManager getDevListCacheManager();

    IThingDevice newDeviceInstance(String devId);

    DevEventCenter getEventCenter();

    DeviceOperate getDeviceOperate();
}
