/*
 * Forwards home-shift notifications from the family service to the owning YuPlugin, whose
 * onFamilyShift drops its channels and mesh credentials when the current home changes.
 */
package com.calverex.sdk.yu;

import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver;

public final class PluginFamilyObserver implements OnFamilyChangeObserver {
    /**
     * Constructor
     *
     * @param plugin Outer instance
     */
    public PluginFamilyObserver(YuPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Outer instance
     */
    public final YuPlugin plugin;

    @Override
    public void onFamilyShift(long homeId, String homeName) {
        plugin.onFamilyShift(homeId, homeName);
    }
}
