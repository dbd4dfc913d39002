/*
 * Stand-in for the cloud SDK's (not served by any registry) yu ability cache: whether each device may
 * use the yu channels, as the cloud reports it, and its listeners.
 */
package com.calverex.sdk.yu.advancedability;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class YuAdvancedAbilityManager {
    private static final YuAdvancedAbilityManager INSTANCE = new YuAdvancedAbilityManager();

    private final Map<String, Boolean> abilities = new ConcurrentHashMap<>();
    private final List<YuAdvancedAbilityUpdateListener> listeners = new CopyOnWriteArrayList<>();

    public static YuAdvancedAbilityManager getInstance() {
        return INSTANCE;
    }

    /** The cached ability of each device, null when not known; with no cloud here nothing is fetched. */
    public Map<String, Boolean> getAbilityFromLocalAndTryAsync(List<String> devIds) {
        Map<String, Boolean> result = new LinkedHashMap<>();
        for (String devId : devIds) {
            result.put(devId, abilities.get(devId));
        }
        return result;
    }

    public boolean isEnableFromMemoryCache(String devId) {
        return devId != null && Boolean.TRUE.equals(abilities.get(devId));
    }

    /** Stores a device's ability, as the cloud reports it, and tells the listeners. */
    public void setAbility(String devId, boolean enable) {
        abilities.put(devId, enable);
        for (YuAdvancedAbilityUpdateListener listener : listeners) {
            listener.onAbilityUpdate(Collections.singletonList(devId));
        }
    }

    public void addAdvancedAbilityEnableListener(YuAdvancedAbilityUpdateListener listener) {
        listeners.add(listener);
    }

    public void removeAdvancedAbilityEnableListener(YuAdvancedAbilityUpdateListener listener) {
        listeners.remove(listener);
    }

    /** Forgets every cached ability. */
    public void release() {
        abilities.clear();
    }
}
