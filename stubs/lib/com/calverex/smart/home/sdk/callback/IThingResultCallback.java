/*
 * Stand-in for the cloud SDK's (not served by any registry) generic result callback.
 */
package com.calverex.smart.home.sdk.callback;

public interface IThingResultCallback<T> {
    void onSuccess(T result);

    void onError(String code, String error);
}
