/*
 * Stand-in for the cloud SDK's (not served by any registry) user plugin: listeners of sign-in and
 * sign-out.
 */
package com.calverex.smart.interior.api;

public interface IThingUserListenerPlugin {
    void registerLogoutListener(Runnable listener);

    void registerLoginSuccessListener(Runnable listener);
}
