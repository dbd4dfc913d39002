package app.network;

import android.net.ConnectivityManager;

import com.calverex.smart.android.common.utils.callback.INetWorkCallback;

public final class NetworkCallbacks {
    public static ConnectivityManager.NetworkCallback toNetworkCallback(INetWorkCallback callback) {
        return null;
    }
}
