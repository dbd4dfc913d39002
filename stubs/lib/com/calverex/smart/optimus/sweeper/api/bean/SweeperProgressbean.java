/*
 * Stand-in for the cloud SDK's (not served by any registry) download progress of a device's file.
 */
package com.calverex.smart.optimus.sweeper.api.bean;

public class SweeperProgressbean {
    private String deviceId;
    private long id;
    private int rate;
    private int status;

    public String getDeviceId() {
        return deviceId;
    }

    public long getId() {
        return id;
    }

    public int getRate() {
        return rate;
    }

    public int getStatus() {
        return status;
    }
}
