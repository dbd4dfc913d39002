/*
 * Wraps an INetWorkCallback in a platform ConnectivityManager.NetworkCallback, so system network
 * events reach a listener that takes no Network argument.
 */
package app.network;

import android.net.ConnectivityManager;
import android.net.Network;

import com.calverex.smart.android.common.utils.callback.INetWorkCallback;

public final class NetworkCallbacks {
    /**
     * A NetworkCallback that forwards network availability and loss to callback (null for null).
     */
    public static ConnectivityManager.NetworkCallback toNetworkCallback(INetWorkCallback callback) {
        if (callback == null) {
            return null;
        }
        // Only onAvailable and onLost are overridden, so other events keep the base class's
        // default handling, and the Network passed in is dropped.
        return new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                callback.onAvailable();
            }

            @Override
            public void onLost(Network network) {
                callback.onLost();
            }
        };
    }
}
