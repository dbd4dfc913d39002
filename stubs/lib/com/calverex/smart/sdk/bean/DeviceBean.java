/*
 * Stand-in for the cloud SDK's (not served by any registry) device bean: a paired device of a home.
 */
package com.calverex.smart.sdk.bean;

import java.util.HashMap;
import java.util.Map;

public class DeviceBean {
    private final String devId;
    private final String productId;
    private final String name;
    private final Map<String, Object> dps = new HashMap<>();

    public DeviceBean(String devId, String productId, String name) {
        this.devId = devId;
        this.productId = productId;
        this.name = name;
    }

    public String getDevId() {
        return devId;
    }

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    /** Data points by id; "106" holds "sn:<serial>". */
    public Map<String, Object> getDps() {
        return dps;
    }
}
