/*
 * Keeps a local channel and an MQTT channel running, both keyed by the id and key of the current
 * home's Sig mesh. init() registers logout, login, family-detail and family-shift observers, and
 * it subscribes to network and foreground events. Family-detail callbacks and network or
 * foreground events lead to onGidChanged. That method looks up a mesh on a background executor,
 * using the local list first, then the cloud list, then a newly created mesh. onMeshChanged stores
 * the mesh id and key, releasing channels built on an older pair, and then asks the getters for
 * channels. The getters create each channel lazily on the main thread, gated by the LAN/WAN flags.
 * Channel creation and the release methods lock this instance, and these shared fields are cleared
 * together by release().
 */
package com.calverex.sdk.yu;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.calverex.sdk.core.AbstractComponentService;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.yu.advancedability.YuAdvancedAbilityManager;
import com.calverex.sdk.yu.api.IYuChannel;
import com.calverex.sdk.yu.api.IYuPlugin;
import com.calverex.sdk.yu.impl.YuLocalChannelImpl;
import com.calverex.sdk.yu.impl.YuMqttChannelImpl;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.base.event.NetWorkStatusEvent;
import com.calverex.smart.android.base.event.NetWorkStatusEventModel;
import com.calverex.smart.android.base.utils.ProcessUtils;
import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.device.event.ForeGroundStatusEvent;
import com.calverex.smart.android.device.event.ForeGroundStatusModel;
import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.android.user.api.IBaseUser;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.OnFamilyDetailExObserver;
import com.calverex.smart.components.annotation.ThingComponentsService;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;
import com.calverex.smart.interior.api.IThingUserListenerPlugin;
import com.calverex.smart.sdk.api.bluemesh.IRequestSigMeshListCallback;
import com.calverex.smart.sdk.api.bluemesh.ISigMeshCreateCallback;
import com.calverex.smart.sdk.api.bluemesh.ISigMeshManager;
import com.calverex.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

@ThingComponentsService(IYuPlugin.class)
@Keep
public class YuPlugin extends AbstractComponentService implements
        IYuPlugin,
        ForeGroundStatusEvent,
        NetWorkStatusEvent {
    private final String TAG = "Yu_J_Plugin";
    /**
     * Set by onEvent(): LAN needs an available network of type wifi, ethernet or vpn, while WAN
     * needs an available network with the app in the foreground. Both start true, so channels can
     * be created before the first event arrives.
     */
    private boolean isOkInLAN = true;
    private boolean isOkInWAN = true;

    /**
     * Compared in init() against the server's minimum supported version. For example, a minimum of
     * 4 against 3 stops initialization unless logging is on.
     */
    private final int VERSION = 3;
    /**
     * Mesh id and key adopted from the current mesh; when both are non-null, isReady() is true.
     * They are set together in onMeshChanged and nulled together in release().
     */
    private String yu_id;
    private String yu_key;
    /**
     * Created lazily on the main thread by getMqttChannel/getLocalChannel and set back to null by
     * the release methods.
     */
    private IYuChannel mqtt;
    private IYuChannel local;
    private String clientId;

    /**
     * Looked up once in init() and kept; it also supplies the current home id when network or
     * foreground status changes.
     */
    private AbsFamilyService familyService = null;

    @Nullable
    private String getClientId() {
        // The sid is cached once non-null, until logout clears it. While no IBaseUser service
        // exists, every call tries again and may return null.
        if (clientId == null) {
            final IBaseUser userApi = PluginManager.service(IBaseUser.class);
            if (null != userApi) {
                clientId = userApi.getSid();
            }
        }

        return clientId;
    }

    /**
     * Receives the mesh for a home id, or null when none could be fetched or created.
     */
    interface ObtainMeshFromCloudCallback {
        void onGain(long gid, SigMeshBean meshBean);
    }

    /**
     * Home ids with a cloud request in flight; while an id is present, a second request for it
     * returns at once and its callback is never invoked.
     */
    private final Set<Long> running = Collections.synchronizedSet(new HashSet<>());

    /**
     * Resolves a mesh for home gid from the cloud: the first bean of the home's mesh list, or a
     * newly created mesh when the list is empty or its first entry is null. Each outcome,
     * including a missing plugin or manager and every error, reports through the wrapper, so the
     * id leaves running.
     */
    private void getMeshBeanFromCloud(long gid, ObtainMeshFromCloudCallback callback) {
        if (running.contains(gid)) {
            return;
        }
        running.add(gid);
        // Wrapper that removes the in-flight mark before passing the result on, so a later change
        // for the same home can request again.
        ObtainMeshFromCloudCallback obtainMeshFromCloudCallback = new ObtainMeshFromCloudCallback() {
            @Override
            public void onGain(long gid, SigMeshBean meshBean) {
                running.remove(gid);
                callback.onGain(gid, meshBean);
            }
        };
        IThingBlueMeshPlugin iThingBlueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (iThingBlueMeshPlugin == null) {
            obtainMeshFromCloudCallback.onGain(gid, null);
            return;
        }
        ISigMeshManager sigMeshManager = iThingBlueMeshPlugin.getSigMeshInstance();
        if (sigMeshManager == null) {
            obtainMeshFromCloudCallback.onGain(gid, null);
            return;
        }

        sigMeshManager.requestSigMeshList(gid, new IRequestSigMeshListCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                obtainMeshFromCloudCallback.onGain(gid, null);
            }

            @Override
            public void onSuccess(ArrayList<SigMeshBean> sigMeshBeans) {
                if (sigMeshBeans != null && !sigMeshBeans.isEmpty()) {
                    SigMeshBean sigMeshBean = sigMeshBeans.get(0);
                    if (sigMeshBean != null) {
                        obtainMeshFromCloudCallback.onGain(gid, sigMeshBean);
                        return;
                    }
                }
                // No usable mesh in the list, so one is created for this home.
                sigMeshManager.createSigMesh(gid, new ISigMeshCreateCallback() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        obtainMeshFromCloudCallback.onGain(gid, null);
                    }

                    @Override
                    public void onSuccess(SigMeshBean bean) {
                        obtainMeshFromCloudCallback.onGain(gid, bean);
                    }
                });
            }
        });
    }

    /**
     * Returns the first mesh the mesh manager already holds, without a network call; null when the
     * plugin, manager, list or first entry is missing.
     */
    private SigMeshBean getMeshBeanFromLocal() {
        IThingBlueMeshPlugin iThingBlueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (iThingBlueMeshPlugin == null) {
            return null;
        }
        ISigMeshManager sigMeshManager = iThingBlueMeshPlugin.getSigMeshInstance();
        if (sigMeshManager == null) {
            return null;
        }
        List<SigMeshBean> beans = sigMeshManager.getSigMeshList();
        if (beans != null && !beans.isEmpty()) {
            SigMeshBean meshBean = beans.get(0);
            if (meshBean != null) {
                return meshBean;
            }
        }

        return null;
    }

    @Override
    public void dependencies() {

    }

    /**
     * Returns the current local channel, or null when no credentials are set or LAN is unusable.
     * Creation is posted to the main thread, so a call with fresh credentials still returns null
     * and the channel appears to a later call. The recheck inside the task stops repeated posts
     * from creating a second channel.
     */
    @Nullable
    @Override
    public IYuChannel getLocalChannel() {
        if (!isReady() || !isOkInLAN) {
            return null;
        }

        if (local == null && !TextUtils.isEmpty(yu_id) && !TextUtils.isEmpty(yu_key)) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(() -> {
                synchronized (YuPlugin.this) {
                    if (local == null && !TextUtils.isEmpty(yu_id) && !TextUtils.isEmpty(yu_key)) {
                        local = new YuLocalChannelImpl(yu_id, yu_key, getClientId());
                        local.start();
                    }
                }
            });
        }
        return local;
    }

    /**
     * Same lazy pattern as getLocalChannel but gated on WAN; inside the lambda, this is the
     * plugin, so it takes the same lock as the release methods.
     */
    @Nullable
    @Override
    public IYuChannel getMqttChannel() {
        if (!isReady() || !isOkInWAN) {
            return null;
        }
        if (mqtt == null && !TextUtils.isEmpty(yu_id) && !TextUtils.isEmpty(yu_key)) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(() -> {
                synchronized (this) {
                    if (mqtt == null && !TextUtils.isEmpty(yu_id) && !TextUtils.isEmpty(yu_key)) {
                        mqtt = new YuMqttChannelImpl(yu_id, yu_key, getClientId());
                        mqtt.start();
                    }
                }
            });
        }

        return mqtt;
    }

    /**
     * Proceeds only in the app's main process and for a logged-in user, or when no IBaseUser
     * service exists. It then registers the observers that start mesh resolution.
     */
    @Override
    public void init() {
        L.i(TAG, "init func");
        Context app = ThingSmartSdk.getApplication();
        if (app == null) {
            L.i(TAG, "app not ready");
            return;
        }

        // Other processes of the app return here, so channels are only started from the process
        // named after the package.
        String processName = ProcessUtils.getProcessName(app);
        if (processName == null || !TextUtils.equals(processName, app.getPackageName())) {
            L.i(TAG, "process not match " + processName + "," + app.getPackageName());
            return;
        }
        int minSupportedVersion = ThingSmartNetWork.getYuMinSupportedVersion();
        L.i(TAG,
                "__vc:("
                        + minSupportedVersion
                        + "<="
                        + VERSION
                        + "),["
                        + (L.getLogStatus() ? "1" : "0")
                        + ","
                        + processName
                        + "]"
        );
        boolean isDebug = L.getLogStatus();
        // With logging on, initialization continues even when the server's minimum exceeds
        // VERSION.
        if (minSupportedVersion > VERSION && !isDebug) {
            return;
        }
        L.i(TAG, "__continue:");
        IThingUserListenerPlugin thingUserListenerPlugin = PluginManager.service(IThingUserListenerPlugin.class);
        if (thingUserListenerPlugin != null) {
            // On logout, channels and credentials are dropped, and the advanced-ability manager is
            // released too.
            thingUserListenerPlugin.registerLogoutListener(() -> {
                L.d(TAG, "logout callback");
                // The next user's channels must carry that user's session id.
                clientId = null;
                this.release();
                YuAdvancedAbilityManager.getInstance().release();
            });
        }

        IBaseUser baseUser = PluginManager.service(IBaseUser.class);
        if (null != baseUser) {
            // Not logged in: init() runs again once login succeeds.
            if (!baseUser.isLogin()) {
                if (null != thingUserListenerPlugin) {
                    thingUserListenerPlugin.registerLoginSuccessListener(this::init);
                }
                L.d(TAG, "not login");
                return;
            }
        }

        if (familyService == null) {
            familyService = (AbsFamilyService) MicroServiceManager.getInstance()
                    .findServiceByInterface(AbsFamilyService.class.getName());
        }

        if (familyService == null) {
            L.d(TAG, "familyService is null");
            return;
        }

        // Both cloud and locally cached family details feed the home id into onGidChanged; null
        // details are ignored.
        OnFamilyDetailExObserver onFamilyDetailExObserver = new OnFamilyDetailExObserver() {
            @Override
            public void onGetCurrentFamilyDetail(HomeBean familyDetailBean) {
                if (familyDetailBean == null) {
                    return;
                }
                if (L.getLogStatus()) {
                    L.d(TAG, "onGetCurrentFamilyDetail " + familyDetailBean.getName());
                }
                onGidChanged(familyDetailBean.getHomeId());
            }

            @Override
            public void onGetCurrentFamilyDetailFromLocal(HomeBean familyDetailBean) {
                if (familyDetailBean == null) {
                    return;
                }
                if (L.getLogStatus()) {
                    L.d(TAG, "onGetCurrentFamilyDetailFromLocal " + familyDetailBean.getName());
                }
                onGidChanged(familyDetailBean.getHomeId());
            }
        };
        PluginFamilyObserver pluginFamilyObserver = new PluginFamilyObserver(this);
        familyService.registerFamilyDetailObserver(onFamilyDetailExObserver);
        familyService.registerFamilyShiftObserver(pluginFamilyObserver);
        // Subscribes this plugin to network and foreground events, which arrive in the onEvent
        // overloads.
        ThingSmartSdk.getEventBus().register(this);
    }

    @Override
    public void init(Application application) {

    }

    @Override
    public boolean isReady() {
        return yu_id != null && yu_key != null;
    }

    /**
     * Network type names from NetworkUtil; only these three count as a LAN where the local channel
     * may run.
     */
    private boolean isLanAvailable() {
        String connectedType = NetworkUtil.getNetConnType(ThingSmartSdk.getApplication());
        return TextUtils.equals(connectedType, "wifi")
                || TextUtils.equals(connectedType, "ethernet")
                || TextUtils.equals(connectedType, "vpn")
                ;
    }

    /**
     * A different home needs a different mesh, so channels and credentials are dropped until
     * onGidChanged resolves the next one.
     */
    void onFamilyShift(long homeId, String name) {
        L.d(TAG, "onFamilyShift " + name);
        release();
    }

    /**
     * Recomputes the LAN/WAN flags, tears down whatever they no longer allow, then resolves the
     * mesh for the current home again so allowed channels are recreated. Example: wifi with the
     * app in the background gives WAN false and LAN true, so only the MQTT channel is released.
     */
    private void onEvent() {
        boolean isAppOK = ThingUtil.isAppForeground(ThingSmartSdk.getApplication());
        boolean networkAvailable = NetworkUtil.networkAvailable(ThingSmartSdk.getApplication());
        isOkInWAN = isAppOK && networkAvailable;
        isOkInLAN = networkAvailable && isLanAvailable();
        if (L.getLogStatus()) {
            L.i(TAG, "OnEvent: lan:[" + isOkInLAN + ",wan:" + isOkInWAN + "]");
        }
        if (!isOkInLAN && !isOkInWAN) {
            this.release();
            return;
        }
        if (!isOkInWAN) {
            this.releaseMqttOnly();
        }
        if (!isOkInLAN) {
            this.releaseLocalOnly();
        }
        // Home id 0 when no family service exists; onGidChanged then uses only a local mesh.
        onGidChanged(familyService == null ? 0L : familyService.getCurrentHomeId());
    }

    /**
     * Runs the mesh lookup on the shared executor; a local mesh wins, and the cloud is asked only
     * for a positive home id when no local mesh exists. With gid 0 and no local mesh,
     * onMeshChanged gets null and changes nothing.
     */
    private void onGidChanged(long gid) {
        ThingExecutor.getInstance().getThingExecutorService().execute(
                () -> {
                    SigMeshBean meshBeanFromLocal = getMeshBeanFromLocal();
                    if (gid > 0 && meshBeanFromLocal == null) {
                        // The home id handed back by the callback is ignored.
                        getMeshBeanFromCloud(gid, (__, meshBean) -> onMeshChanged(meshBean));
                    } else {
                        onMeshChanged(meshBeanFromLocal);
                    }
                }
        );
    }

    // Keeps the mesh key itself out of the log output.
    private static String maskKey(String key) {
        return key == null ? null : "***";
    }

    /**
     * Adopts the mesh's id and key when either differs from the stored pair, first releasing
     * channels built on the old pair. An empty new id or key leaves the plugin unready, so the
     * getters then return null. The getters create any channel the flags allow.
     */
    private void onMeshChanged(@Nullable SigMeshBean sigMeshBean) {
        if (sigMeshBean != null) {
            String newYu_id = sigMeshBean.getMeshId();
            String newYu_key = sigMeshBean.getMeshKey();

            L.i(TAG, "onMeshChanged: [" + yu_id + "," + maskKey(yu_key) + "],[" + newYu_id + "," + maskKey(newYu_key) + "]");

            if (
                    !Objects.equals(this.yu_id, newYu_id) ||
                            !Objects.equals(this.yu_key, newYu_key)
            ) {
                // Nothing to release when no credentials were stored yet.
                if (this.yu_id != null || this.yu_key != null) {
                    this.release();
                }
                if (!TextUtils.isEmpty(newYu_id) && !TextUtils.isEmpty(newYu_key)) {
                    this.yu_id = newYu_id;
                    this.yu_key = newYu_key;
                    L.i(TAG, "new yu_id/yu_key generated: [" + yu_id + "," + maskKey(yu_key) + "]");
                }
            }
            getLocalChannel();
            getMqttChannel();
        }
    }

    @Override
    public void onEvent(NetWorkStatusEventModel eventModel) {
        if (L.getLogStatus()) {
            L.d(TAG, "OnNetChange: " + eventModel.isAvailable());
        }
        onEvent();
    }

    @Override
    public void onEvent(ForeGroundStatusModel eventModel) {
        if (L.getLogStatus()) {
            L.d(TAG, "OnForeGroundChange: " + eventModel.isForeground());
        }
        onEvent();
    }

    @Override
    public synchronized void release() {
        L.i(TAG, "to stop : [" + yu_id + "," + maskKey(yu_key) + "]");
        releaseMqttOnly();
        releaseLocalOnly();
        yu_id = null;
        yu_key = null;
    }

    /**
     * Used alone when only WAN is lost; the credentials stay, so the channel can be recreated once
     * WAN returns.
     */
    private synchronized void releaseMqttOnly() {
        L.i(TAG, "to release mqtt : [" + yu_id + "," + maskKey(yu_key) + "]");
        if (mqtt != null) {
            mqtt.release();
            mqtt = null;
        }
    }

    /**
     * Used alone when only LAN is lost; the credentials stay, so the channel can be recreated once
     * LAN returns.
     */
    private synchronized void releaseLocalOnly() {
        L.i(TAG, "to release local: [" + yu_id + "," + maskKey(yu_key) + "]");
        if (local != null) {
            local.release();
            local = null;
        }
    }

}
