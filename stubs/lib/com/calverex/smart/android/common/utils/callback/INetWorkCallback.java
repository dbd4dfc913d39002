/*
 * Stand-in for the cloud SDK's (not served by any registry) network callback: told when a network
 * comes or goes.
 */
package com.calverex.smart.android.common.utils.callback;

public interface INetWorkCallback {
    void onAvailable();

    void onLost();
}
