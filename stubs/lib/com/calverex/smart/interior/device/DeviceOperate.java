/*
 * Stand-in for the cloud SDK's (not served by any registry) device connection state: which devices
 * this phone reaches directly on the LAN.
 */
package com.calverex.smart.interior.device;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceOperate {
    private final Set<String> localOnline = ConcurrentHashMap.newKeySet();

    public boolean isLocalDirectOnline(String devId) {
        return devId != null && localOnline.contains(devId);
    }

    public void setLocalDirectOnline(String devId, boolean online) {
        if (online) {
            localOnline.add(devId);
        } else {
            localOnline.remove(devId);
        }
    }
}
