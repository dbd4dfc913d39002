/*
 * Stand-in for the cloud SDK's (not served by any registry) yu service: a LAN and an MQTT channel
 * for the current home's mesh.
 */
package com.calverex.sdk.yu.api;

public interface IYuPlugin {
    /** The LAN channel, or null while there is none. */
    IYuChannel getLocalChannel();

    /** The MQTT channel, or null while there is none. */
    IYuChannel getMqttChannel();

    /** True while a mesh id and key are adopted. */
    boolean isReady();

    /** Stops both channels and forgets the mesh. */
    void release();
}
