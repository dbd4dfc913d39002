/*
 * Stand-in for the cloud SDK's (not served by any registry) MQTT work station (see YuWorkStation).
 */
package com.calverex.sdk.yu.workstation;

public class YuMqttWorkStation extends YuWorkStation {
    /** The mesh id and key, and this phone's client id. */
    public YuMqttWorkStation(String meshId, String meshKey, String clientId) {
        super("mqtt", meshId, meshKey);
    }
}
