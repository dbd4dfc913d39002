/*
 * Stand-in for the cloud SDK's (not served by any registry) nickname change callback.
 */
package com.calverex.smart.android.user.api;

public interface IReNickNameCallback {
    void onSuccess();

    void onError(String code, String error);
}
