/*
 * Stand-in for the cloud SDK's (not served by any registry) event: a device went online or offline.
 */
package com.calverex.smart.interior.event;

public class DeviceOnlineStatusEventModel {
    private String devId;
    private boolean online;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
