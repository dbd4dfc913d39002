/*
 * Relays station-side changes into the SDK. Dps updates are first merged into the cached
 * DeviceRespBean and then posted as DeviceDpsUpdateEventModel; online changes are posted as
 * DeviceOnlineStatusEventModel without touching the cache.
 */
package com.calverex.sdk.yu.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.event.BaseEventSender;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.interior.event.DeviceDpsUpdateEventModel;
import com.calverex.smart.interior.event.DeviceOnlineStatusEventModel;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class YuEvent extends BaseEventSender {
    /**
     * Does nothing when the plugin, cached bean or its dps map is missing, or when the JSON parses
     * to an empty map. Otherwise each parsed key overwrites the cached value and gets the same
     * current time in dpsTime, which is created if absent. Example: {"1":true,"2":5} updates both
     * keys with one timestamp.
     */
    private static void cacheDps(String devId, String dps) {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin == null) {
            return;
        }

        DeviceRespBean devRespBean = plugin.getDevListCacheManager().getDevRespBean(devId);
        if (devRespBean == null || devRespBean.getDps() == null) {
            return;
        }

        LinkedHashMap<String, Object> map = JSON.parseObject(dps, new TypeReference<LinkedHashMap<String, Object>>() {});
        if (map == null || map.size() <= 0) {
            return;
        }

        devRespBean.getDps().putAll(map);

        Map<String, Long> dpsTime = devRespBean.getDpsTime();
        if (dpsTime == null) {
            dpsTime = new HashMap<>();
            devRespBean.setDpsTime(dpsTime);
        }

        long now = System.currentTimeMillis();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            dpsTime.put(entry.getKey(), now);
        }
    }

    public static void dpUpdate(String devId, String dps) {
        // Caching comes before sending, so listeners that read the cache see the new values.
        cacheDps(devId, dps);
        DeviceDpsUpdateEventModel model = new DeviceDpsUpdateEventModel();
        model.setDevId(devId);
        model.setDps(dps);
        send(model);
    }

    public static void onlineEvent(String devId, boolean isOnline) {
        DeviceOnlineStatusEventModel model = new DeviceOnlineStatusEventModel();
        model.setDevId(devId);
        model.setOnline(isOnline);
        send(model);
    }
}
