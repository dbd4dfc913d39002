/*
 * Stand-in for the cloud SDK's (not served by any registry) MQTT work station (see YuWorkStation).
 */
package com.calverex.sdk.yu.workstation;

public class YuMqttWorkStation extends YuWorkStation {
    /** appSecret and ecode: the mesh id and key; bus: this phone's client id. */
    public YuMqttWorkStation(String appSecret, String ecode, String bus) {
        super("mqtt", appSecret, ecode);
    }
}
