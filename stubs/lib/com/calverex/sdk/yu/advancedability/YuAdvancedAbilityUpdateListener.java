/*
 * Stand-in for the cloud SDK's (not served by any registry) listener of devices whose yu ability
 * changed.
 */
package com.calverex.sdk.yu.advancedability;

import java.util.List;

public interface YuAdvancedAbilityUpdateListener {
    void onAbilityUpdate(List<String> devIds);
}
