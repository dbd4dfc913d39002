/*
 * Stand-in for the cloud SDK's (not served by any registry) online report of one device.
 */
package com.calverex.sdk.yu.api.bean;

public class YuChannelDevStatusBean {
    private final String devId;
    private final String dps;
    private final boolean online;

    public YuChannelDevStatusBean(String devId, String dps, boolean online) {
        this.devId = devId;
        this.dps = dps;
        this.online = online;
    }

    public String getDevId() {
        return devId;
    }

    public String getDps() {
        return dps;
    }

    public boolean isOnline() {
        return online;
    }
}
