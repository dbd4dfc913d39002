/*
 * Stand-in for the cloud SDK's (not served by any registry) network change event.
 */
package com.calverex.smart.android.base.event;

public class NetWorkStatusEventModel {
    private final boolean available;

    public NetWorkStatusEventModel(boolean available) {
        this.available = available;
    }

    public boolean isAvailable() {
        return available;
    }
}
