/*
 * Stand-in for the cloud SDK's (not served by any registry) event: a device's dps changed.
 */
package com.calverex.smart.interior.event;

public class DeviceDpsUpdateEventModel {
    private String devId;
    private String dps;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDps() {
        return dps;
    }

    public void setDps(String dps) {
        this.dps = dps;
    }
}
