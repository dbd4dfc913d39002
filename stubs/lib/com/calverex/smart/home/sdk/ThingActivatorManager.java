/*
 * Stand-in for the cloud SDK's (not served by any registry) pairing service. A token is issued for a
 * home of the signed-in user; an AP-mode activator pairs the device whose hotspot ("<prefix>-<serial>")
 * the phone has joined into that home.
 */
package com.calverex.smart.home.sdk;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.api.IThingActivator;
import com.calverex.smart.sdk.api.IThingActivatorGetToken;
import com.calverex.smart.sdk.api.IThingSmartActivatorListener;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ThingActivatorManager {
    private static final String[] HOTSPOT_PREFIXES = {"robot", "cleanpack", "lnv", "smartlife"};

    /** Home id by token. */
    private final Map<String, Long> tokens = new HashMap<>();

    public void getActivatorToken(long homeId, IThingActivatorGetToken callback) {
        ThingHomeSdk.post(() -> {
            if (!ThingHomeSdk.getUserInstance().isLogin()) {
                callback.onFailure(ThingUserManager.SESSION_LOSS, ThingUserManager.SESSION_LOSS_MSG);
                return;
            }
            // A user who signed in (rather than registered) has no home id stored yet: the
            // account's first home, like the cloud's current home, is used then.
            HomeBean home = ThingHomeSdk.getHomeManagerInstance().findHome(homeId);
            if (home == null) {
                home = ThingHomeSdk.getHomeManagerInstance().firstHome();
            }
            if (home == null) {
                callback.onFailure(ThingHomeManager.HOME_NOT_EXIST, "The home does not exist");
                return;
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, home.getHomeId());
            callback.onSuccess(token);
        });
    }

    /** An AP-mode activator; context gives the phone's Wi-Fi connection. */
    public IThingActivator newApActivator(Context context, String token,
                                          IThingSmartActivatorListener listener) {
        return new ApActivator(context, token, listener);
    }

    private class ApActivator implements IThingActivator {
        /** The device needs this long to join the home Wi-Fi and reach the cloud after a start. */
        private static final long JOIN_MS = 2000;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable pairing = this::pair;
        private final Context context;
        private final String token;
        private final IThingSmartActivatorListener listener;
        private boolean finished;

        ApActivator(Context context, String token, IThingSmartActivatorListener listener) {
            this.context = context;
            this.token = token;
            this.listener = listener;
        }

        /**
         * A repeated start before the result replaces the pending one; after a success or onDestroy
         * it does nothing.
         */
        @Override
        public void start() {
            if (finished) {
                return;
            }
            handler.removeCallbacks(pairing);
            handler.postDelayed(pairing, JOIN_MS);
        }

        @Override
        public void stop() {
            handler.removeCallbacks(pairing);
        }

        @Override
        public void onDestroy() {
            stop();
            finished = true;
        }

        private void pair() {
            String serial = joinedDeviceSerial();
            if (serial == null) {
                listener.onError("NO_DEVICE", "The phone has not joined a device hotspot");
                return;
            }
            listener.onStep("device_find", serial);
            Long homeId = tokens.get(token);
            HomeBean home = homeId == null ? null : ThingHomeSdk.getHomeManagerInstance().findHome(homeId);
            if (home == null) {
                listener.onError("TOKEN_INVALID", "The pairing token is not valid for this user");
                return;
            }
            DeviceBean device = ThingHomeSdk.getHomeManagerInstance().joinHome(home, serial);
            listener.onStep("device_bind_success", device);
            finished = true;
            listener.onActiveSuccess(device);
        }

        /** The serial from the joined hotspot's name (text after the first '-'), or null. */
        private String joinedDeviceSerial() {
            WifiManager wifi = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            if (info == null || info.getSSID() == null) {
                return null;
            }
            String ssid = info.getSSID().replace("\"", "");
            int dash = ssid.indexOf('-');
            if (dash < 0 || dash == ssid.length() - 1) {
                return null;
            }
            for (String prefix : HOTSPOT_PREFIXES) {
                if (ssid.toLowerCase().startsWith(prefix)) {
                    return ssid.substring(dash + 1);
                }
            }
            return null;
        }
    }
}
