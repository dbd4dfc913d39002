/*
 * Stand-in for the cloud SDK's (not served by any registry) LAN work station (see YuWorkStation).
 */
package com.calverex.sdk.yu.workstation;

public class YuLocalWorkStation extends YuWorkStation {
    /** The mesh id and key, and this phone's client id. */
    public YuLocalWorkStation(String meshId, String meshKey, String clientId) {
        super("lan", meshId, meshKey);
    }
}
