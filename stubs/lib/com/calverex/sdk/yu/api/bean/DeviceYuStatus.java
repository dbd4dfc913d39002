/*
 * Stand-in for the cloud SDK's (not served by any registry) yu state of one device.
 */
package com.calverex.sdk.yu.api.bean;

public class DeviceYuStatus {
    private final boolean online;
    private final boolean abilityProvider;

    public DeviceYuStatus(boolean isOnline, boolean isAbilityProvider) {
        this.online = isOnline;
        this.abilityProvider = isAbilityProvider;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isAbilityProvider() {
        return abilityProvider;
    }
}
