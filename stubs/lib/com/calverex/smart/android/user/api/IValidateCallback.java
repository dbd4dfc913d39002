/*
 * Stand-in for the cloud SDK's (not served by any registry) verification-code request callback.
 * It is a plain result callback, so one code request method serves both kinds of caller.
 */
package com.calverex.smart.android.user.api;

import com.calverex.smart.sdk.api.IResultCallback;

public interface IValidateCallback extends IResultCallback {
}
