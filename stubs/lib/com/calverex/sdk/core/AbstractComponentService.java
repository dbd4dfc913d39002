/*
 * Stand-in for the cloud SDK's (not served by any registry) base of a component service that the SDK
 * host loads.
 */
package com.calverex.sdk.core;

import android.app.Application;

public abstract class AbstractComponentService {
    /** Names the services this one needs before init. */
    public abstract void dependencies();

    public abstract void init();

    public abstract void init(Application application);
}
