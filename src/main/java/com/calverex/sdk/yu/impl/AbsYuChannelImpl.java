/*
 * Connects the device SDK to an IYuWorkStation supplied by the subclass and passes data points
 * (dps) and online status both ways. Outgoing traffic comes from three sources: a global device
 * listener, the event-bus handler and the advanced-ability listener. Each is gated on the device's
 * advanced-ability flag, its local direct-online state, or both. Incoming traffic goes two ways:
 * the station calls the info provider to publish dps through per-device IThingDevice instances,
 * read cached dps and list candidate devices, and the station's change listener reposts updates
 * through YuEvent. The expected order is construction, then start, then release; release nulls the
 * workStation field so later calls return early, report (false, false) or fail the callback.
 */
package com.calverex.sdk.yu.impl;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.yu.advancedability.YuAdvancedAbilityManager;
import com.calverex.sdk.yu.advancedability.YuAdvancedAbilityUpdateListener;
import com.calverex.sdk.yu.api.IYuChannel;
import com.calverex.sdk.yu.api.IYuWorkStation;
import com.calverex.sdk.yu.api.bean.DeviceYuStatus;
import com.calverex.sdk.yu.api.bean.YuChannelDevStatusBean;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.interior.event.DevUpdateEvent;
import com.calverex.smart.interior.event.DevUpdateEventModel;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbsYuChannelImpl implements IYuChannel, DevUpdateEvent {
    /**
     * Holds one IThingDevice per devId, created lazily by getThingDevice and destroyed in release;
     * reads need no lock because the map is concurrent.
     */
    private final Map<String, IThingDevice> devInstanceMap = new ConcurrentHashMap<>();

    /**
     * Read it only through getDevicePlugin, which resolves it lazily.
     */
    private IThingDevicePlugin devicePlugin;

    /**
     * Set by the subclass factory in the constructor and nulled by release; every method copies it
     * to a local before checking it, so a release in between cannot null it after the check.
     */
    private IYuWorkStation workStation;
    /**
     * Created inside start's executor task; release unregisters it only if that task has already
     * created it.
     */
    private IDevListener devListener;
    private final IYuWorkStation.IInfoProvider provider;
    /**
     * Kept as a field so release removes the same instance that start registered.
     */
    private final YuAdvancedAbilityUpdateListener yuAdvancedAbilityUpdateListener;

    /**
     * Returns null for ids missing from the device list cache, so unknown ids are never
     * instantiated. Otherwise it returns the cached instance, creating it with double-checked
     * locking on this so concurrent callers for one id share a single instance.
     */
    @Nullable
    private IThingDevice getThingDevice(String devId) {
        DeviceRespBean devRespBean = getDevicePlugin().getDevListCacheManager().getDevRespBean(devId);
        if (devRespBean == null) {
            // devId不存在
            return null;
        }

        IThingDevice device = devInstanceMap.get(devId);
        if (device == null) {
            synchronized (this) {
                device = devInstanceMap.get(devId);
                if (device == null) {
                    device = getDevicePlugin().newDeviceInstance(devId);
                    devInstanceMap.put(devId, device);
                }
            }
        }
        return device;
    }

    /**
     * getWorkStation runs here, before the subclass's own field initialisers; both shown overrides
     * only build a station from the three arguments.
     */
    public AbsYuChannelImpl(String meshId, String meshKey, String clientId) {
        this.workStation = getWorkStation(meshId, meshKey, clientId);
        provider = new IYuWorkStation.IInfoProvider() {
            @Override
            public boolean dpsForward(String devId, String dps, IResultCallback callback) {
                // When the lookup yields null nothing is published and the callback is never
                // invoked.
                IThingDevice thingDevice = getThingDevice(devId);
                if (thingDevice != null) {
                    thingDevice.publishDps(dps, callback);
                }
                // False tells the station that this phone could not forward them.
                return thingDevice != null;
            }

            @Override
            public String provideDps(String devId) {
                return getDps(devId);
            }

            @Override
            public List<String> provideNearOnlineDeviceList() {
                // Every cached device is a candidate; null beans are skipped.
                List<DeviceRespBean> devRespBeanList = getDevicePlugin().getDevListCacheManager().getDevRespBeanList();
                List<String> devIds = new LinkedList<>();
                for (DeviceRespBean bean : devRespBeanList) {
                    if (bean != null) {
                        devIds.add(bean.getDevId());
                    }
                }

                // Keeps only ids whose flag is exactly TRUE and that are locally direct-online.
                // Example: for devices A, B and C, a flag map {A:true, B:false} with A locally
                // online returns [A]; C is dropped because it is absent from the map.
                Map<String, Boolean> ret = YuAdvancedAbilityManager.getInstance().getAbilityFromLocalAndTryAsync(devIds);
                List<String> result = new LinkedList<>();
                for (Map.Entry<String, Boolean> entry : ret.entrySet()) {
                    if (Boolean.TRUE.equals(entry.getValue()) && isLocalDirectOnline(entry.getKey())) {
                        result.add(entry.getKey());
                    }
                }
                return result;
            }
        };
        // Called with ids whose advanced-ability enablement changed; the log line's JSON is built
        // only when logging is on.
        yuAdvancedAbilityUpdateListener = list -> {
            if (L.getLogStatus()) {
                L.i(getTag(),  "On advanced ability enable changed:" + JSON.toJSONString(list));
            }

            IYuWorkStation workStation = this.workStation;
            if (workStation == null) {
                return;
            }

            // Ids that are locally direct-online are sent together in one batch as online with
            // their cached dps, which may be null; the other ids are not reported.
            List<YuChannelDevStatusBean> bizList = new ArrayList<>();
            for (String devId : list) {
                if (isLocalDirectOnline(devId)) {
                    bizList.add(new YuChannelDevStatusBean(devId, provider.provideDps(devId), true));
                }
            }
            workStation.onlineStatusReport(bizList);
        };
    }

    protected abstract String getTag();

    protected abstract IYuWorkStation getWorkStation(String meshId, String meshKey, String clientId);


    @Override
    public DeviceYuStatus getStatus(@Nullable  String devId) {
        IYuWorkStation workStation = this.workStation;
        if (workStation == null) {
            return new DeviceYuStatus(false, false);
        } else {
            return new DeviceYuStatus(workStation.isOnline(devId), workStation.isAbilityProvider(devId));
        }
    }

    @Override
    public void report(String devId, String params) {
        IYuWorkStation workStation = this.workStation;
        if (workStation == null) {
            return;
        }
        workStation.dpsReport(devId, params);
    }

    @Override
    public void send(String devId, String params, IResultCallback callback) {
        IYuWorkStation workStation = this.workStation;
        if (workStation == null) {
            if (callback != null) {
                // Without a station nothing is sent, and the callback, if given, receives code
                // "104" with a message.
                callback.onError(String.valueOf(104), "no work station");
            }
            return;
        }
        workStation.dpsSend(devId, params, callback);
    }

    @Override
    public void start() {
        // This registration runs before the station check, so it happens even when no station
        // exists; release undoes it.
        ThingSmartSdk.getEventBus().register(this);
        // Station-side changes go to YuEvent, which also merges dps into the device cache; both
        // callbacks return true.
        IYuWorkStation.IInfoChangedListener listener = new IYuWorkStation.IInfoChangedListener() {
            @Override
            public boolean onDpsChanged(String devId, String dps) {
                YuEvent.dpUpdate(devId, dps);
                return true;
            }

            @Override
            public boolean onlineStatusChanged(String devId, boolean isOnline) {
                YuEvent.onlineEvent(devId, isOnline);
                return true;
            }
        };

        IYuWorkStation workStation = this.workStation;
        if (workStation == null) {
            return;
        }

        // Provider and listener are attached before the station is started, so it can query and
        // notify from its first moment.
        workStation.addInfoProvider(provider);
        workStation.addInfoChangedListener(listener);
        YuAdvancedAbilityManager.getInstance().addAdvancedAbilityEnableListener(yuAdvancedAbilityUpdateListener);

        // The device listener is built and registered on ThingExecutor, and the station starts
        // only after registration succeeds.
        ThingExecutor.getInstance().excutorCallerRunsPolicy(() -> {
            devListener = new IDevListener() {
                @Override
                public void onDevInfoUpdate(String devId) {
                }

                @Override
                public void onDpUpdate(String devId, String dpStr) {
                    // Only dps updates are gated on the cached ability flag; local reachability is
                    // not checked here.
                    if (YuAdvancedAbilityManager.getInstance().isEnableFromMemoryCache(devId)) {
                        report(devId, dpStr);
                    }
                }

                @Override
                public void onNetworkStatusChanged(String devId, boolean isOnline) {
                }

                @Override
                public void onRemoved(String devId) {
                    if (YuAdvancedAbilityManager.getInstance().isEnableFromMemoryCache(devId)) {
                        // A removed device is reported offline with null dps.
                        onlineStatusChanged(devId, false, null);
                    }
                }

                @Override
                public void onStatusChanged(String devId, boolean online) {
                    if (!YuAdvancedAbilityManager.getInstance().isEnableFromMemoryCache(devId)) {
                        return;
                    }
                    // Online means the SDK reports online and the device is locally direct-online;
                    // dps go only with an online report. Example: online=true but not locally
                    // reachable gives isOnline=false and dps null.
                    boolean isOnline = online && isLocalDirectOnline(devId);
                    onlineStatusChanged(devId, isOnline, isOnline ? getDps(devId) : null);
                }
            };
            // re-read the field: the channel may have been released meanwhile
            IYuWorkStation currentStation = this.workStation;
            if (currentStation == null) {
                return;
            }
            getDevicePlugin().getEventCenter().registerGlobalDevListener(devListener);
            currentStation.start();
        });
    }

    /**
     * Double-checked lazy lookup through PluginManager; a null result leaves the field null, so
     * the next call tries the lookup again.
     */
    protected IThingDevicePlugin getDevicePlugin() {
        if (devicePlugin == null) {
            synchronized (this) {
                if (devicePlugin == null) {
                    devicePlugin = PluginManager.service(IThingDevicePlugin.class);
                }
            }
        }
        return devicePlugin;
    }

    /**
     * Serialises the cached dps map to JSON, or returns null when the bean or its dps are not
     * cached.
     */
    protected String getDps(String devId) {
        DeviceRespBean devRespBean = getDevicePlugin().getDevListCacheManager().getDevRespBean(devId);
        if (devRespBean == null) {
            return null;
        }

        Map<String, Object> dps = devRespBean.getDps();
        if (dps == null) {
            return null;
        }

        return JSON.toJSONString(dps);
    }

    protected boolean isLocalDirectOnline(String devId) {
        // Returns false when no device plugin is available.
        IThingDevicePlugin thingDevicePlugin = getDevicePlugin();
        return thingDevicePlugin != null && thingDevicePlugin.getDeviceOperate().isLocalDirectOnline(devId);
    }

    @Override
    public void onlineStatusChanged(String devId, boolean status, String dps) {
        // No-op once released.
        IYuWorkStation workStation = this.workStation;
        if (workStation == null) {
            return;
        }
        workStation.onlineStatusReport(devId, status, dps);
    }

    /**
     * The station is released and nulled first, so concurrent callers see no station. Then the
     * device instances are destroyed, the global listener is unregistered, the map is cleared, and
     * the event-bus and ability listeners are removed. A repeated call skips the station step.
     */
    @Override
    public void release() {
        IYuWorkStation workStation = this.workStation;
        if (workStation != null) {
            workStation.release();
            this.workStation = null;
        }

        for (Map.Entry<String, IThingDevice> entry : devInstanceMap.entrySet()) {
            IThingDevice value = entry.getValue();
            if (value != null) {
                value.onDestroy();
            }
        }
        if (devListener != null) {
            getDevicePlugin().getEventCenter().unRegisterGlobalDevListener(devListener);
        }
        devInstanceMap.clear();
        ThingSmartSdk.getEventBus().unregister(this);
        YuAdvancedAbilityManager.getInstance().removeAdvancedAbilityEnableListener(yuAdvancedAbilityUpdateListener);
    }

    @Override
    public void onEventMainThread(DevUpdateEventModel model) {
        // Acts only on events whose getFrom() is 5. The device's ability flag is read from local
        // data, and an online report with its cached dps is sent only when the flag is TRUE, a
        // station exists and the device is locally direct-online.
        if (model == null) {
            return;
        }

        if (5 == model.getFrom()) {
            String devId = model.getDevId();
            List<String> list = new ArrayList<>();
            list.add(devId);
            Map<String, Boolean> map = YuAdvancedAbilityManager.getInstance().getAbilityFromLocalAndTryAsync(list);
            IYuWorkStation workStation = this.workStation;
            if (workStation != null && Boolean.TRUE.equals(map.get(devId)) && isLocalDirectOnline(devId)) {
                workStation.onlineStatusReport(devId, true, getDps(devId));
            }
        }
    }
}
