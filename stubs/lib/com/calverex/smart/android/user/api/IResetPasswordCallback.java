/*
 * Stand-in for the cloud SDK's (not served by any registry) password reset callback.
 */
package com.calverex.smart.android.user.api;

public interface IResetPasswordCallback {
    void onSuccess();

    void onError(String code, String error);
}
