/*
 * Stand-in for the cloud SDK's (not served by any registry) micro-service registry, keyed by the class
 * name of the service's interface.
 */
package com.calverex.smart.api.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MicroServiceManager {
    private static final MicroServiceManager INSTANCE = new MicroServiceManager();

    private final Map<String, Object> services = new ConcurrentHashMap<>();

    public static MicroServiceManager getInstance() {
        return INSTANCE;
    }

    /** Registers service under className; null removes it. */
    public void registerService(String className, Object service) {
        if (service == null) {
            services.remove(className);
        } else {
            services.put(className, service);
        }
    }

    public Object findServiceByInterface(String className) {
        return services.get(className);
    }
}
