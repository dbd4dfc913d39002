/*
 * Stand-in for the cloud SDK's (not served by any registry) plain result callback.
 */
package com.calverex.smart.sdk.api;

public interface IResultCallback {
    void onError(String code, String error);

    void onSuccess();
}
