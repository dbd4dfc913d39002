/*
 * Stand-in for the SDK host (not served by any registry): the short example of the SDK library part
 * (YuPlugin and its channels, BleSingleScanner, BleProtocolInit, NetworkCallbacks). It does the host's
 * part only: registers the stand-in services, plays the network, the radio and a second phone of the
 * mesh, and prints what the library reports. The phone host runs it for `sdk-example`.
 */
package com.zalrerix.typ036.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import app.network.NetworkCallbacks;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.ble.core.BleProtocolInit;
import com.calverex.sdk.ble.core.bean.BLEScanDevBean;
import com.calverex.sdk.ble.core.scan.BleSingleScanner;
import com.calverex.sdk.ble.core.scan.BlueScanResponse;
import com.calverex.sdk.ble.utils.BLog;
import com.calverex.sdk.blelib.utils.ILogPrinter;
import com.calverex.sdk.blescan.ScanLeBean;
import com.calverex.sdk.blescan.ThingBleScanner;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.yu.YuPlugin;
import com.calverex.sdk.yu.advancedability.YuAdvancedAbilityManager;
import com.calverex.sdk.yu.api.IYuChannel;
import com.calverex.sdk.yu.api.IYuWorkStation;
import com.calverex.sdk.yu.api.bean.DeviceYuStatus;
import com.calverex.sdk.yu.workstation.YuLocalWorkStation;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.base.event.BaseEventSender;
import com.calverex.smart.android.base.event.NetWorkStatusEventModel;
import com.calverex.smart.android.ble.api.LeScanSetting;
import com.calverex.smart.android.ble.api.ScanType;
import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.android.common.utils.callback.INetWorkCallback;
import com.calverex.smart.android.device.event.ForeGroundStatusModel;
import com.calverex.smart.android.user.api.IBaseUser;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.FamilyService;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.api.IThingUserListenerPlugin;
import com.calverex.smart.interior.api.ThingUserPlugin;
import com.calverex.smart.interior.device.ThingDevicePlugin;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.interior.event.DeviceDpsUpdateEventModel;
import com.calverex.smart.interior.event.DeviceOnlineStatusEventModel;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.bluemesh.SigMeshManager;
import com.calverex.smart.sdk.bean.SigMeshBean;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class SdkExample {
    /** The robot this phone reaches on the LAN, and a lamp that a second phone of the mesh reaches. */
    public static final String ROBOT = "dev-robot";
    public static final String LAMP = "dev-lamp";

    /** One start of the SDK: the services the host registers, the plugin it loads, the SDK events it hears. */
    public static final class Sdk {
        public final ThingUserPlugin user = new ThingUserPlugin();
        public final FamilyService family = new FamilyService();
        public final SigMeshManager meshes = new SigMeshManager(family);
        public final ThingDevicePlugin devices = new ThingDevicePlugin();
        public final YuPlugin plugin = new YuPlugin();
        public final List<String> events = Collections.synchronizedList(new ArrayList<>());

        public void onEvent(DeviceDpsUpdateEventModel model) {
            events.add("dps " + model.getDevId() + " " + model.getDps());
        }

        public void onEvent(DeviceOnlineStatusEventModel model) {
            events.add("online " + model.getDevId() + " " + model.isOnline());
        }
    }

    private SdkExample() {}

    /** Starts the SDK on Wi-Fi in the foreground, with home 1 and its two cached devices; the plugin is not yet initialised. */
    public static Sdk start(boolean loggedIn) {
        Application app = RuntimeEnvironment.getApplication();
        ThingSmartSdk.init(app);
        Sdk sdk = new Sdk();
        if (loggedIn) {
            sdk.user.login();
        }
        sdk.family.setCurrentHome(home(1, "Home 1"));
        sdk.devices.getDevListCacheManager().addDevRespBean(new DeviceRespBean(ROBOT, JSON.parseObject("{\"1\":false,\"2\":1}")));
        sdk.devices.getDevListCacheManager().addDevRespBean(new DeviceRespBean(LAMP, JSON.parseObject("{\"1\":false}")));
        sdk.devices.getDeviceOperate().setLocalDirectOnline(ROBOT, true);
        PluginManager.register(IBaseUser.class, sdk.user);
        PluginManager.register(IThingUserListenerPlugin.class, sdk.user);
        PluginManager.register(IThingBlueMeshPlugin.class, () -> sdk.meshes);
        PluginManager.register(IThingDevicePlugin.class, sdk.devices);
        MicroServiceManager.getInstance().registerService(AbsFamilyService.class.getName(), sdk.family);
        ThingSmartSdk.getEventBus().register(sdk);
        process(app.getPackageName(), true);
        network(ConnectivityManager.TYPE_WIFI);
        return sdk;
    }

    public static HomeBean home(long id, String name) {
        HomeBean home = new HomeBean();
        home.setHomeId(id);
        home.setName(name);
        return home;
    }

    /** Lets the SDK's worker thread and then the main looper run what is queued, until both are done. */
    public static void settle() {
        for (int i = 0; i < 3; i++) {
            try {
                ThingExecutor.getInstance().getThingExecutorService().submit(() -> { }).get();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Android's part: this process's name and whether it is in the foreground. */
    public static void process(String name, boolean foreground) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                name, Process.myPid(), new String[] {app.getPackageName()});
        info.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
    }

    /** Android's part: the active network (a ConnectivityManager.TYPE_*, or -1 for none). */
    public static void network(int type) {
        NetworkInfo info = type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /** Network or foreground change: Android's state, then the SDK event, then the queued work. */
    public static void netEvent(int type) {
        network(type);
        BaseEventSender.send(new NetWorkStatusEventModel(type >= 0));
        settle();
    }

    public static void foregroundEvent(boolean foreground) {
        process(RuntimeEnvironment.getApplication().getPackageName(), foreground);
        BaseEventSender.send(new ForeGroundStatusModel(foreground));
        settle();
    }

    public static String channels(YuPlugin plugin) {
        return "ready=" + plugin.isReady() + " local=" + (plugin.getLocalChannel() != null)
                + " mqtt=" + (plugin.getMqttChannel() != null);
    }

    public static void run(PrintStream out) {
        yuPlugin(out);
        yuChannels(out);
        bleScan(out);
        bleLog(out);
        networkCallback(out);
    }

    /** YuPlugin adopts the current home's mesh and keeps or drops its channels. */
    public static void yuPlugin(PrintStream out) {
        Sdk sdk = start(true);
        sdk.meshes.getSigMeshList().add(new SigMeshBean("mesh-home-1", "3f6c1d2e9a8b47c0"));
        sdk.plugin.init();
        settle();
        out.println("1 home with mesh: " + channels(sdk.plugin));
        sdk.plugin.release();

        sdk = start(true);
        sdk.plugin.init();
        settle();
        out.println("1 home without mesh: created " + sdk.meshes.getSigMeshList().size() + ", " + channels(sdk.plugin));
        netEvent(ConnectivityManager.TYPE_MOBILE);
        out.println("1 mobile data: " + channels(sdk.plugin));
        netEvent(ConnectivityManager.TYPE_WIFI);
        foregroundEvent(false);
        out.println("1 background on Wi-Fi: " + channels(sdk.plugin));
        foregroundEvent(true);
        netEvent(-1);
        out.println("1 no network: " + channels(sdk.plugin));
        netEvent(ConnectivityManager.TYPE_WIFI);
        out.println("1 network back: " + channels(sdk.plugin));
        IYuChannel old = sdk.plugin.getLocalChannel();
        sdk.family.setCurrentHome(home(2, "Home 2"));
        old.send(LAMP, "{\"1\":true}", result(out, "1 family shift, old local channel send"));
        settle();
        out.println("1 family shift: " + channels(sdk.plugin) + " new=" + (sdk.plugin.getLocalChannel() != old));
        sdk.user.logout();
        out.println("1 logout: " + channels(sdk.plugin));

        sdk = start(false);
        sdk.plugin.init();
        settle();
        out.println("1 not logged in: " + channels(sdk.plugin));
        sdk.user.login();
        settle();
        out.println("1 after login: " + channels(sdk.plugin));
        sdk.plugin.release();

        Application app = RuntimeEnvironment.getApplication();
        sdk = start(true);
        process(app.getPackageName() + ":push", true);
        sdk.plugin.init();
        settle();
        out.println("1 other process: " + channels(sdk.plugin));
        process(app.getPackageName(), true);
    }

    /** The channels relay dps and online states between this phone and a second phone of the mesh. */
    public static void yuChannels(PrintStream out) {
        Sdk sdk = start(true);
        sdk.plugin.init();
        settle();
        SigMeshBean mesh = sdk.meshes.getSigMeshList().get(0);
        IYuChannel local = sdk.plugin.getLocalChannel();
        YuLocalWorkStation peer = new YuLocalWorkStation(mesh.getMeshId(), mesh.getMeshKey(), "phone-2");
        peer.addInfoProvider(new IYuWorkStation.IInfoProvider() {
            @Override
            public boolean dpsForward(String devId, String dps, IResultCallback callback) {
                out.println("2 phone 2 sends to " + devId + ": " + dps);
                peer.dpsReport(devId, dps);
                callback.onSuccess();
                return true;
            }

            @Override
            public String provideDps(String devId) {
                return "{\"1\":false}";
            }

            @Override
            public List<String> provideNearOnlineDeviceList() {
                return Collections.singletonList(LAMP);
            }
        });
        peer.addInfoChangedListener(new IYuWorkStation.IInfoChangedListener() {
            @Override
            public boolean onDpsChanged(String devId, String dps) {
                out.println("2 phone 2 hears dps " + devId + " " + dps);
                return true;
            }

            @Override
            public boolean onlineStatusChanged(String devId, boolean isOnline) {
                out.println("2 phone 2 hears " + devId + " online=" + isOnline);
                return true;
            }
        });
        peer.start();
        local.send(LAMP, "{\"1\":true}", result(out, "2 send " + LAMP));
        out.println("2 events: " + sdk.events);
        out.println("2 cached " + LAMP + ": " + JSON.toJSONString(sdk.devices.getDevListCacheManager().getDevRespBean(LAMP).getDps()));
        out.println("2 status " + LAMP + ": " + status(local.getStatus(LAMP)));
        YuAdvancedAbilityManager.getInstance().setAbility(ROBOT, true);
        peer.dpsSend(ROBOT, "{\"2\":3}", result(out, "2 phone 2 send " + ROBOT));
        out.println("2 cached " + ROBOT + ": " + JSON.toJSONString(sdk.devices.getDevListCacheManager().getDevRespBean(ROBOT).getDps()));
        out.println("2 status " + ROBOT + ": " + status(local.getStatus(ROBOT)));
        sdk.plugin.release();
        local.send(LAMP, "{\"1\":false}", result(out, "2 send after release"));
        out.println("2 status after release: " + status(local.getStatus(LAMP)));
        peer.release();
    }

    private static String status(DeviceYuStatus status) {
        return "online=" + status.isOnline() + " provider=" + status.isAbilityProvider();
    }

    private static IResultCallback result(PrintStream out, String what) {
        return new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                out.println(what + ": error " + code + " " + error);
            }

            @Override
            public void onSuccess() {
                out.println(what + ": success");
            }
        };
    }

    /** An advertisement in the parser's record layout: flags, device type, uuid. */
    public static ScanLeBean advert(String name, String address, int flags, int type, String uuid) {
        byte[] id = uuid.getBytes(StandardCharsets.UTF_8);
        byte[] record = new byte[id.length + 2];
        record[0] = (byte) flags;
        record[1] = (byte) type;
        System.arraycopy(id, 0, record, 2, id.length);
        return new ScanLeBean(name, address, -60, record);
    }

    /** Starts a BleSingleScanner scan, plays the radio with ads, and returns what the scanner reported. */
    public static List<String> scan(boolean repeatFilter, ScanLeBean... ads) {
        List<String> got = new ArrayList<>();
        BleSingleScanner.getInstance().startScanWith(new LeScanSetting(
                Arrays.asList(ScanType.MESH, ScanType.SINGLE), repeatFilter, 10_000), new BlueScanResponse() {
            @Override
            public void onScanStart() {
            }

            @Override
            public void onScanStop(String reason) {
                got.add("stop " + reason);
            }

            @Override
            public void onResult(BLEScanDevBean bean) {
                got.add(bean.devUuId + " type=" + bean.deviceType + " bound=" + bean.isBind + " " + bean.address);
            }
        });
        ThingBleScanner radio = ThingBleScanner.newInstance(RuntimeEnvironment.getApplication());
        for (ScanLeBean ad : ads) {
            radio.deliver(ad);
        }
        return got;
    }

    /** BleSingleScanner over the radio the example plays. */
    public static void bleScan(PrintStream out) {
        ThingBaseSdk.setApplication(RuntimeEnvironment.getApplication());
        ScanLeBean robot = advert("Robot", "C0:00:00:00:00:01", 1, 36, "uuid-robot");
        ScanLeBean lamp = advert("Lamp", "C0:00:00:00:00:02", 0, 5, "uuid-lamp");
        out.println("3 repeat filter on: " + scan(true, robot, lamp, robot));
        List<String> off = scan(false, robot, lamp, robot);
        out.println("3 repeat filter off: " + off);
        BleSingleScanner.getInstance().stopScan();
        ThingBleScanner.newInstance(RuntimeEnvironment.getApplication()).deliver(lamp);
        out.println("3 after stopScan: " + off.size() + " results");
    }

    /** BleProtocolInit's log switch and context. */
    public static void bleLog(PrintStream out) {
        BleProtocolInit init = BleProtocolInit.getInstance();
        List<String> printed = new ArrayList<>();
        ILogPrinter printer = new ILogPrinter() {
            @Override
            public void level_v(String tag, String msg) {
                printed.add(msg);
            }

            @Override
            public void level_d(String tag, String msg) {
                printed.add(msg);
            }

            @Override
            public void level_i(String tag, String msg) {
                printed.add(msg);
            }

            @Override
            public void level_w(String tag, String msg) {
                printed.add(msg);
            }

            @Override
            public void level_e(String tag, String msg) {
                printed.add(msg);
            }
        };
        init.debugLogWithLogPrinter(false, null);
        BLog.i("SdkExample", "off");
        init.debugLog(true);
        BLog.i("SdkExample", "to logcat");
        List<String> logcat = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SdkExample")) {
            logcat.add(item.msg + (item.type == Log.INFO ? " (info)" : ""));
        }
        out.println("4 debugLog(true), Logcat has: " + logcat);
        init.debugLogWithLogPrinter(true, printer);
        BLog.d("SdkExample", "to my printer");
        init.debugLog(false);
        BLog.d("SdkExample", "dropped");
        out.println("4 own printer got: " + printed);
        init.setContext(null);
        out.println("4 getContext is the SDK application: " + (init.getContext() == ThingBaseSdk.getApplication()));
    }

    /** A NetworkCallback from NetworkCallbacks, as Android calls it. */
    public static void networkCallback(PrintStream out) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager.NetworkCallback callback = NetworkCallbacks.toNetworkCallback(new INetWorkCallback() {
            @Override
            public void onAvailable() {
                out.println("5 INetWorkCallback.onAvailable");
            }

            @Override
            public void onLost() {
                out.println("5 INetWorkCallback.onLost");
            }
        });
        cm.registerDefaultNetworkCallback(callback);
        out.println("5 registered: " + shadowOf(cm).getNetworkCallbacks().contains(callback));
        // Android's part: the default network comes and goes.
        callback.onAvailable(cm.getActiveNetwork());
        callback.onLost(cm.getActiveNetwork());
        cm.unregisterNetworkCallback(callback);
    }
}
