/*
 * Stand-in for the cloud SDK's (not served by any registry) network layer: the lowest yu version the
 * server still serves, as the server's config sets it.
 */
package com.calverex.smart.android.network;

public final class ThingSmartNetWork {
    private static volatile int yuMinSupportedVersion = 1;

    private ThingSmartNetWork() {}

    public static int getYuMinSupportedVersion() {
        return yuMinSupportedVersion;
    }

    public static void setYuMinSupportedVersion(int version) {
        yuMinSupportedVersion = version;
    }
}
