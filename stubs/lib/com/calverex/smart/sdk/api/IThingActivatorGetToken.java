/*
 * Stand-in for the cloud SDK's (not served by any registry) pairing token callback.
 */
package com.calverex.smart.sdk.api;

public interface IThingActivatorGetToken {
    void onSuccess(String token);

    void onFailure(String code, String error);
}
