/*
 * Stand-in for the cloud SDK's (not served by any registry) device info update event; from names the
 * source of the update.
 */
package com.calverex.smart.interior.event;

public class DevUpdateEventModel {
    private final String devId;
    private final int from;

    public DevUpdateEventModel(String devId, int from) {
        this.devId = devId;
        this.from = from;
    }

    public String getDevId() {
        return devId;
    }

    public int getFrom() {
        return from;
    }
}
