/*
 * Stand-in for the cloud SDK's (not served by any registry) entry point: the application and the SDK's
 * event bus.
 */
package com.calverex.smart.android.base;

import android.app.Application;

import com.calverex.smart.android.base.event.SdkEventBus;
import com.calverex.smart.sdk.ThingBaseSdk;

public final class ThingSmartSdk {
    private static volatile SdkEventBus eventBus = new SdkEventBus();

    private ThingSmartSdk() {}

    /** Starts the SDK in application, with a new event bus. */
    public static void init(Application application) {
        ThingBaseSdk.setApplication(application);
        eventBus = new SdkEventBus();
    }

    public static Application getApplication() {
        return ThingBaseSdk.getApplication();
    }

    public static SdkEventBus getEventBus() {
        return eventBus;
    }
}
