/*
 * Stand-in for the cloud SDK's (not served by any registry) cache of the user's devices.
 */
package com.calverex.smart.interior.device;

import com.calverex.smart.interior.device.bean.DeviceRespBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DevListCacheManager {
    private final Map<String, DeviceRespBean> beans = Collections.synchronizedMap(new LinkedHashMap<>());

    public void addDevRespBean(DeviceRespBean bean) {
        beans.put(bean.getDevId(), bean);
    }

    public DeviceRespBean getDevRespBean(String devId) {
        return beans.get(devId);
    }

    public List<DeviceRespBean> getDevRespBeanList() {
        synchronized (beans) {
            return new ArrayList<>(beans.values());
        }
    }
}
