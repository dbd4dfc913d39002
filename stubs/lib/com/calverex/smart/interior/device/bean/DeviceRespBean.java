/*
 * Stand-in for the cloud SDK's (not served by any registry) cached device: its dps and when each dp
 * changed.
 */
package com.calverex.smart.interior.device.bean;

import java.util.LinkedHashMap;
import java.util.Map;

public class DeviceRespBean {
    private final String devId;
    private final Map<String, Object> dps;
    private Map<String, Long> dpsTime;

    public DeviceRespBean(String devId, Map<String, Object> dps) {
        this.devId = devId;
        this.dps = new LinkedHashMap<>(dps);
    }

    public String getDevId() {
        return devId;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    public Map<String, Long> getDpsTime() {
        return dpsTime;
    }

    public void setDpsTime(Map<String, Long> dpsTime) {
        this.dpsTime = dpsTime;
    }
}
