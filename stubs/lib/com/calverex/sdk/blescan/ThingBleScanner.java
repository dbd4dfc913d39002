/*
 * Stand-in for the cloud SDK's (not served by any registry) BLE scanner. The radio is a device: the
 * host hands in each advertisement it hears with deliver, and every active request gets it.
 */
package com.calverex.sdk.blescan;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ThingBleScanner {
    /** Active requests, each with the task that ends it when its duration has passed. */
    private static final Map<ScanRequest, Runnable> ACTIVE = new LinkedHashMap<>();

    private final Handler handler;

    private ThingBleScanner(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public static ThingBleScanner newInstance(Context context) {
        return new ThingBleScanner(context);
    }

    /** Starts the request: onScanStart now, onScanStop after its duration. */
    public void addScanRequest(ScanRequest request) {
        Runnable timeout = new Runnable() {
            @Override
            public void run() {
                boolean ended;
                synchronized (ACTIVE) {
                    ended = ACTIVE.remove(request, this);
                }
                if (ended) {
                    request.getResponse().onScanStop();
                }
            }
        };
        synchronized (ACTIVE) {
            ACTIVE.put(request, timeout);
        }
        request.getResponse().onScanStart();
        handler.postDelayed(timeout, request.getDuration());
    }

    /** Removes an active request: onScanCancel. */
    public void removeScanRequest(ScanRequest request) {
        Runnable timeout;
        synchronized (ACTIVE) {
            timeout = ACTIVE.remove(request);
        }
        if (timeout != null) {
            request.getResponse().onScanCancel();
        }
    }

    /** The radio heard bean. */
    public void deliver(ScanLeBean bean) {
        List<ScanRequest> requests;
        synchronized (ACTIVE) {
            requests = new ArrayList<>(ACTIVE.keySet());
        }
        for (ScanRequest request : requests) {
            request.getResponse().onDeviceFounded(bean);
        }
    }
}
