/*
 * Stand-in for the cloud SDK's (not served by any registry) signed-in user as SDK services see it.
 */
package com.calverex.smart.android.user.api;

public interface IBaseUser {
    /** The session id, null when signed out. */
    String getSid();

    boolean isLogin();
}
