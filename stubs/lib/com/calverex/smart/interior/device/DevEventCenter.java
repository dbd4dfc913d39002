/*
 * Stand-in for the cloud SDK's (not served by any registry) device event center: tells every global
 * device listener.
 */
package com.calverex.smart.interior.device;

import com.calverex.smart.sdk.api.IDevListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DevEventCenter {
    private final List<IDevListener> listeners = new CopyOnWriteArrayList<>();

    public void registerGlobalDevListener(IDevListener listener) {
        listeners.add(listener);
    }

    public void unRegisterGlobalDevListener(IDevListener listener) {
        listeners.remove(listener);
    }

    /** A device reported new dps. */
    public void dpUpdate(String devId, String dps) {
        for (IDevListener listener : listeners) {
            listener.onDpUpdate(devId, dps);
        }
    }
}
