/*
 * Stand-in for the cloud SDK's (not served by any registry) base entry point: the application the SDK
 * runs in.
 */
package com.calverex.smart.sdk;

import android.app.Application;

public final class ThingBaseSdk {
    private static volatile Application application;

    private ThingBaseSdk() {}

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application app) {
        application = app;
    }
}
