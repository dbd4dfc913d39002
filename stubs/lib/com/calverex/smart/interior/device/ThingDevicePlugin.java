/*
 * Stand-in for the cloud SDK's (not served by any registry) device plugin: the device cache, the event
 * center and the connection state in memory. The devices are in-process: a device applies published
 * dps at once and reports them back.
 */
package com.calverex.smart.interior.device;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;

public class ThingDevicePlugin implements IThingDevicePlugin {
    private final DevListCacheManager cache = new DevListCacheManager();
    private final DevEventCenter eventCenter = new DevEventCenter();
    private final DeviceOperate deviceOperate = new DeviceOperate();

    @Override
    public DevListCacheManager getDevListCacheManager() {
        return cache;
    }

    @Override
    public IThingDevice newDeviceInstance(String devId) {
        return new IThingDevice() {
            private volatile boolean destroyed;

            @Override
            public void publishDps(String dps, IResultCallback callback) {
                DeviceRespBean bean = cache.getDevRespBean(devId);
                if (destroyed || bean == null) {
                    if (callback != null) {
                        callback.onError("-1", "device " + devId + " is not available");
                    }
                    return;
                }
                bean.getDps().putAll(JSON.parseObject(dps));
                eventCenter.dpUpdate(devId, dps);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onDestroy() {
                destroyed = true;
            }
        };
    }

    @Override
    public DevEventCenter getEventCenter() {
        return eventCenter;
    }

    @Override
    public DeviceOperate getDeviceOperate() {
        return deviceOperate;
    }
}
