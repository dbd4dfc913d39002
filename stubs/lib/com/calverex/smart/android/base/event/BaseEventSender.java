/*
 * Stand-in for the cloud SDK's (not served by any registry) base of the classes that post SDK events.
 */
package com.calverex.smart.android.base.event;

import com.calverex.smart.android.base.ThingSmartSdk;

public class BaseEventSender {
    /** Posts model on the SDK's event bus. */
    public static void send(Object model) {
        ThingSmartSdk.getEventBus().post(model);
    }
}
