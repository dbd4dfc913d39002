/*
 * Stand-in for the cloud SDK's (not served by any registry) entry point. The cloud (accounts, homes,
 * devices, pairing tokens) is kept in memory in this process; every callback is delivered on the main
 * thread, as the real SDK does.
 */
package com.calverex.smart.home.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public class ThingHomeSdk {
    private static Application application;
    private static ThingUserManager user = new ThingUserManager();
    private static ThingHomeManager homes = new ThingHomeManager();
    private static ThingActivatorManager activator = new ThingActivatorManager();

    /** Called once at app start; a new process starts with an empty in-memory cloud. */
    public static void init(Application app) {
        application = app;
        user = new ThingUserManager();
        homes = new ThingHomeManager();
        activator = new ThingActivatorManager();
    }

    public static Application getApplication() {
        return application;
    }

    /** Accounts, verification codes and the signed-in user. */
    public static ThingUserManager getUserInstance() {
        return user;
    }

    /** Homes of the signed-in user. */
    public static ThingHomeManager getHomeManagerInstance() {
        return homes;
    }

    /** The devices of the signed-in user's homes (kept with the homes). */
    public static ThingHomeManager getDataInstance() {
        return homes;
    }

    public static ThingHome newHomeInstance(long homeId) {
        return new ThingHome(homeId);
    }

    /** Pairing tokens and activators. */
    public static ThingActivatorManager getActivatorInstance() {
        return activator;
    }

    /** Runs the work of a request on the main thread, where its callback is delivered. */
    static void post(Runnable work) {
        new Handler(Looper.getMainLooper()).post(work);
    }
}
