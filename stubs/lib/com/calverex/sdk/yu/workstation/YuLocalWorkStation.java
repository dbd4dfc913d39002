/*
 * Stand-in for the cloud SDK's (not served by any registry) LAN work station (see YuWorkStation).
 */
package com.calverex.sdk.yu.workstation;

public class YuLocalWorkStation extends YuWorkStation {
    /** appSecret and ecode: the mesh id and key; bus: this phone's client id. */
    public YuLocalWorkStation(String appSecret, String ecode, String bus) {
        super("lan", appSecret, ecode);
    }
}
