/*
 * Stand-in for the cloud SDK's (not served by any registry) plugin registry: one implementation per
 * service interface, registered by the SDK host.
 */
package com.calverex.sdk.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PluginManager {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private PluginManager() {}

    /** Registers service as the implementation of type; null removes it. */
    public static <T> void register(Class<T> type, T service) {
        if (service == null) {
            SERVICES.remove(type);
        } else {
            SERVICES.put(type, service);
        }
    }

    /** The registered implementation, or null when there is none. */
    public static <T> T service(Class<T> type) {
        return type.cast(SERVICES.get(type));
    }
}
