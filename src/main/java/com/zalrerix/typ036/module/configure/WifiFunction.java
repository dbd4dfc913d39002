package com.zalrerix.typ036.module.configure;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Wi-Fi helper of the pairing screen: lists the networks in range and joins a device hotspot,
 * reporting whether the phone got onto it.
 */
public class WifiFunction {
    /**
     * The connection info is checked this often after a connect, at most MAX_POLLS times (10 s).
     */
    private static final int POLL_MS = 500;
    private static final int MAX_POLLS = 20;

    private final WifiManager wifiManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnWifiFunctionListener listener;
    private int pollsLeft;

    public interface OnWifiFunctionListener {
        void onConnectResult(boolean success);
    }

    public WifiFunction(Context context) {
        // The application's WifiManager, as Android advises (the activity's one leaks it).
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public WifiManager getWifiManager() {
        return wifiManager;
    }

    public void setOnWifiFunctionListener(OnWifiFunctionListener listener) {
        this.listener = listener;
    }

    /**
     * Starts a new scan and returns the results known so far, as an ArrayList (never null).
     */
    public ArrayList<ScanResult> getScanResults() {
        wifiManager.startScan();
        List<ScanResult> results = wifiManager.getScanResults();
        return results == null ? new ArrayList<ScanResult>() : new ArrayList<>(results);
    }

    /**
     * Joins the network ssid: type 1 is an open network (password unused), any other type a WPA
     * network with the password. The result goes to the listener on the main thread once the
     * connection info shows the network, or as a failure after 10 s.
     */
    public void connectWifi(String ssid, String password, int type) {
        handler.removeCallbacksAndMessages(null);
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        if (type == 1) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = "\"" + password + "\"";
        }
        int netId = wifiManager.addNetwork(config);
        if (netId == -1 || !wifiManager.enableNetwork(netId, true)) {
            handler.post(() -> report(false));
            return;
        }
        final String wanted = config.SSID;
        pollsLeft = MAX_POLLS;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                WifiInfo info = wifiManager.getConnectionInfo();
                if (info != null && wanted.equals(info.getSSID())) {
                    report(true);
                } else if (--pollsLeft <= 0) {
                    report(false);
                } else {
                    handler.postDelayed(this, POLL_MS);
                }
            }
        }, POLL_MS);
    }

    private void report(boolean success) {
        if (listener != null) {
            listener.onConnectResult(success);
        }
    }

    /**
     * Stops a connect still being checked and drops the listener.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
