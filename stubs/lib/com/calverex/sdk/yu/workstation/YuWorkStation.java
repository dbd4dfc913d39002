/*
 * Stand-in for the cloud SDK's (not served by any registry) yu work station: the started stations of
 * one transport and one mesh (id and key) relay to each other in memory, as the LAN or the MQTT
 * broker does between the phones of a mesh.
 */
package com.calverex.sdk.yu.workstation;

import com.calverex.sdk.yu.api.IYuWorkStation;
import com.calverex.sdk.yu.api.bean.YuChannelDevStatusBean;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

abstract class YuWorkStation implements IYuWorkStation {
    private static final Map<String, List<YuWorkStation>> MESHES = new HashMap<>();

    private final String mesh;
    private final List<IInfoProvider> providers = new CopyOnWriteArrayList<>();
    private final List<IInfoChangedListener> listeners = new CopyOnWriteArrayList<>();
    /** The devices this station reported online. */
    private final Set<String> online = Collections.synchronizedSet(new LinkedHashSet<>());

    YuWorkStation(String transport, String meshId, String meshKey) {
        mesh = transport + "/" + meshId + "/" + meshKey;
    }

    /** The started stations of this mesh, this one included when started. */
    private List<YuWorkStation> stations() {
        synchronized (MESHES) {
            return new ArrayList<>(MESHES.getOrDefault(mesh, Collections.emptyList()));
        }
    }

    @Override
    public void addInfoProvider(IInfoProvider provider) {
        providers.add(provider);
    }

    @Override
    public void addInfoChangedListener(IInfoChangedListener listener) {
        listeners.add(listener);
    }

    @Override
    public void start() {
        synchronized (MESHES) {
            MESHES.computeIfAbsent(mesh, k -> new ArrayList<>()).add(this);
        }
        for (IInfoProvider provider : providers) {
            for (String devId : provider.provideNearOnlineDeviceList()) {
                onlineStatusReport(devId, true, provider.provideDps(devId));
            }
        }
    }

    @Override
    public void release() {
        synchronized (MESHES) {
            List<YuWorkStation> stations = MESHES.get(mesh);
            if (stations != null) {
                stations.remove(this);
            }
        }
        for (String devId : new ArrayList<>(online)) {
            onlineStatusReport(devId, false, null);
        }
    }

    @Override
    public void onlineStatusReport(List<YuChannelDevStatusBean> list) {
        for (YuChannelDevStatusBean bean : list) {
            onlineStatusReport(bean.getDevId(), bean.isOnline(), bean.getDps());
        }
    }

    /** The other stations hear the state, and the dps with it when online. */
    @Override
    public void onlineStatusReport(String devId, boolean isOnline, String dps) {
        if (isOnline) {
            online.add(devId);
        } else {
            online.remove(devId);
        }
        for (YuWorkStation station : stations()) {
            if (station == this) {
                continue;
            }
            for (IInfoChangedListener listener : station.listeners) {
                listener.onlineStatusChanged(devId, isOnline);
                if (isOnline && dps != null) {
                    listener.onDpsChanged(devId, dps);
                }
            }
        }
    }

    @Override
    public boolean isOnline(String devId) {
        for (YuWorkStation station : stations()) {
            if (station.online.contains(devId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isAbilityProvider(String devId) {
        return online.contains(devId);
    }

    @Override
    public void dpsReport(String devId, String params) {
        for (YuWorkStation station : stations()) {
            if (station == this) {
                continue;
            }
            for (IInfoChangedListener listener : station.listeners) {
                listener.onDpsChanged(devId, params);
            }
        }
    }

    /** Hands the dps to a station that reports devId online; its provider sends them to the device. */
    @Override
    public void dpsSend(String devId, String params, IResultCallback callback) {
        for (YuWorkStation station : stations()) {
            if (station.online.contains(devId)) {
                for (IInfoProvider provider : station.providers) {
                    if (provider.dpsForward(devId, params, callback)) {
                        return;
                    }
                }
            }
        }
        if (callback != null) {
            callback.onError("-1", "no station of the mesh reaches " + devId);
        }
    }
}
