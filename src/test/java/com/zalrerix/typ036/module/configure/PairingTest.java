package com.zalrerix.typ036.module.configure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.user.api.IRegisterCallback;
import com.calverex.smart.android.user.api.IValidateCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.zalrerix.typ036.R;
import com.zalrerix.typ036.host.RobotStandIn;
import com.zalrerix.typ036.javabean.UserData;
import com.zalrerix.typ036.module.application.MyApplication;
import com.zalrerix.typ036.module.login.LoginActivity;
import com.zalrerix.typ036.module.mydevice.DeviceActivity;
import com.zalrerix.typ036.module.tuyaapi.ThingHomeSdkApi;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Adding a device and pairing it through its hotspot, against the robot stand-in (serial SN). */
@RunWith(RobolectricTestRunner.class)
public class PairingTest {
    private static final String SN = "TYP036SN0001";
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private RobotStandIn robot;

    @Before
    public void startRobot() throws Exception {
        robot = new RobotStandIn(SN);
        System.setProperty("typ036.device_address", "127.0.0.1:" + robot.getUdpPort());
        shadowOf(MyApplication.getInstance()).grantPermissions(LOCATION);
        gps(true);
    }

    @After
    public void stopRobot() throws Exception {
        EventBus.getDefault().removeAllStickyEvents();
        robot.close();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private static WifiManager wifi() {
        return (WifiManager) MyApplication.getInstance().getSystemService(Context.WIFI_SERVICE);
    }

    private static void gps(boolean on) {
        LocationManager lm = (LocationManager) MyApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /** The radio: these hotspots are in range. */
    private static void inRange(String... ssids) {
        List<ScanResult> results = new ArrayList<>();
        for (String ssid : ssids) {
            results.add(ShadowScanResult.newInstance(ssid, "02:00:00:00:00:01", "[ESS]", -50, 2412));
        }
        shadowOf(wifi()).setScanResults(results);
    }

    /** The phone is on this network. */
    private static void join(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi()).setConnectionInfo(info);
    }

    /** A new account is signed in (the code comes from the SDK's log), with a home when asked. */
    private static void signIn(boolean home) {
        ThingHomeSdkApi.sendPhoneCode("48", "501000404", none(IValidateCallback.class));
        idle(10);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ThingHomeSdk");
        String line = logs.get(logs.size() - 1).msg;
        ThingHomeSdkApi.registerWithPhone("48", "501000404", "abc12345", line.substring(line.length() - 6),
                none(IRegisterCallback.class));
        if (home) {
            ThingHomeSdkApi.createHome("Home", null, none(IThingHomeResultCallback.class));
        }
        idle(10);
    }

    private static <T> T none(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> null));
    }

    private static WifiSearchActivity search() {
        Intent intent = new Intent().putExtra("wifi_name", "HomeNet").putExtra("wifi_pwd", "secret12");
        WifiSearchActivity a = Robolectric.buildActivity(WifiSearchActivity.class, intent).setup().get();
        idle(20);
        return a;
    }

    private static List<String> listed(Activity a) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        List<String> ssids = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ssids.add(((TextView) list.getChildAt(i).findViewById(R.id.item_wifi_ssid)).getText().toString());
        }
        return ssids;
    }

    /** Picks row i and confirms; the phone joins the hotspot when join is set. */
    private static void connect(Activity a, int i, String join) {
        ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildAt(i).performClick();
        idle(20);
        a.findViewById(R.id.btn_confirm).performClick();
        if (join != null) {
            join(join);
        }
        idle(600);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void deviceScreenListsHomesAndOpensPairingWithTheHomeWifi() throws Exception {
        signIn(true);
        join("HomeNet");
        DeviceActivity a = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        idle(20);
        RecyclerView homes = a.findViewById(R.id.device_home_list);
        assertEquals("Home", ((TextView) homes.getChildAt(0).findViewById(R.id.item_home_name)).getText().toString());
        homes.getChildAt(0).performClick();
        idle(20);
        assertTrue(ShadowLog.getLogsForTag("typ036").stream().anyMatch(l -> l.msg.equals("hahah===devId=== 0")));
        assertEquals("HomeNet", ((TextView) a.findViewById(R.id.device_wifi_name)).getText().toString());
        ((TextView) a.findViewById(R.id.device_wifi_pwd)).setText("secret12");
        a.findViewById(R.id.device_add_btn).performClick();
        Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(WifiSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("HomeNet", next.getStringExtra("wifi_name"));
        assertEquals("secret12", next.getStringExtra("wifi_pwd"));
        shadowOf(a).receiveResult(next, 50, null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void pairsTheRobotHotspotEndToEnd() throws Exception {
        signIn(true);
        join("HomeNet");
        inRange("HomeNet", "Robot-" + SN);
        WifiSearchActivity a = search();
        connect(a, 0, "Robot-" + SN);
        assertEquals(View.VISIBLE, a.findViewById(R.id.config).getVisibility());
        File log = new File(a.getFilesDir(), "log_2.txt");
        await(() -> log.exists());
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("boot sn=" + SN));
        idle(2100);
        UserData user = MyApplication.getInstance().getUserData();
        assertEquals(SN, user.getNowSn());
        assertEquals("dev-" + SN, user.getDevId());
        assertEquals("typ036", user.getPid());
        assertEquals("dev-" + SN, EventBus.getDefault().getStickyEvent(DeviceBean.class).getDevId());
        assertEquals(50, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void listsEachDeviceHotspotOnceAndReportsAFailedJoin() throws Exception {
        signIn(true);
        inRange("HomeNet", "Robot-A", "robot-A", "Robot-A", "SMARTLIFE-B", "lnv-C", "CleanPack-D", "myrobot");
        WifiSearchActivity a = search();
        assertEquals(List.of("Robot-A", "robot-A", "SMARTLIFE-B", "lnv-C", "CleanPack-D"), listed(a));
        a.findViewById(R.id.btn_confirm).performClick();
        assertEquals(a.getString(R.string.configure_device_wifi_select), toast());
        inRange("HomeNet", "Lnv-E");
        a.findViewById(R.id.base_right_text).performClick();
        idle(20);
        assertEquals(List.of("Lnv-E"), listed(a));
        inRange("HomeNet");
        shadowOf(a).callOnStart();
        assertEquals(List.of("Lnv-E"), listed(a));
        connect(a, 0, null);
        idle(10000);
        assertEquals(a.getString(R.string.configure_device_wifi_connect_fail), dialogText(R.id.pop_up_content));
    }

    /** A device hotspot that keeps each request and answers it with the next reply (none after the last). */
    private static List<String> device(String... replies) throws Exception {
        DatagramSocket socket = new DatagramSocket(0);
        socket.setSoTimeout(2000);
        System.setProperty("typ036.device_address", "127.0.0.1:" + socket.getLocalPort());
        List<String> got = Collections.synchronizedList(new ArrayList<>());
        new Thread(() -> {
            try (DatagramSocket s = socket) {
                while (true) {
                    DatagramPacket in = new DatagramPacket(new byte[512], 512);
                    s.receive(in);
                    got.add(new String(in.getData(), 0, in.getLength()));
                    if (got.size() <= replies.length) {
                        byte[] out = replies[got.size() - 1].getBytes();
                        s.send(new DatagramPacket(out, out.length, in.getSocketAddress()));
                    }
                }
            } catch (Exception ended) {
                // no more requests
            }
        }).start();
        return got;
    }

    /** A getLog reply; b64Slip / pSlip spoil the stated lengths. */
    private static String chunk(int offset, String text, int total, int b64Slip, int pSlip) {
        String pkg = Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
        return "{\"req\":\"getLog\",\"pkg\":\"" + pkg + "\",\"b64Len\":" + (pkg.length() + b64Slip) + ",\"pLen\":"
                + (text.length() + pSlip) + ",\"offset\":" + offset + ",\"totalLen\":" + total + "}";
    }

    private static String getLog(int offset) {
        return "{\"req\":\"getLog\",\"offset\":" + offset + "}";
    }

    @Test
    public void logChunksAreCheckedReRequestedAndFinishedOrGivenUp() throws Exception {
        signIn(true);
        inRange("Robot-" + SN);
        List<String> got = device(chunk(0, "first;", 12, 0, 0), chunk(0, "first;", 12, 0, 0),
                chunk(6, "second", 12, 1, 0), chunk(6, "second", 12, 0, 0), "{\"req\":\"finish\"}");
        WifiSearchActivity a = search();
        connect(a, 0, "Robot-" + SN);
        await(() -> got.size() == 5);
        // accepted, out of order, bad Base64 length, accepted: the whole log, then finish
        assertEquals(List.of(getLog(0), getLog(6), getLog(6), getLog(6), "{\"req\":\"finish\"}"), got);
        File log = new File(a.getFilesDir(), "log_2.txt");
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("first;second\n"));

        String bad = chunk(0, "x", 2, 0, 1);
        List<String> again = device(bad, chunk(0, "x", 2, 2, 0), bad, bad, bad);
        WifiSearchActivity b = search();
        connect(b, 0, "Robot-" + SN);
        await(() -> again.size() == 5);
        Thread.sleep(300);
        idle(100);
        // four re-requests, then the fifth bad reply gives up
        assertEquals(Collections.nCopies(5, getLog(0)), again);
    }

    @Test
    public void progressRingTimesOutWithTheFailDialog() throws Exception {
        signIn(true);
        inRange("robotvac");
        WifiSearchActivity a = search();
        connect(a, 0, "robotvac");
        idle(240_000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.config).getVisibility());
        idle(2000);
        assertEquals(View.GONE, a.findViewById(R.id.config).getVisibility());
        assertEquals(a.getString(R.string.configure_fail_tip), dialogText(R.id.pop_up_confirm_content));
    }

    @Test
    public void tokenFailureLogsOutAnExpiredSessionAndClosesOtherwise() throws Exception {
        WifiSearchActivity a = search();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        signIn(false);
        WifiSearchActivity b = search();
        assertTrue(toast().startsWith("getActivatorToken.code："));
        assertTrue(b.isFinishing());
    }

    @Test
    public void locationPermissionBranches() throws Exception {
        shadowOf(MyApplication.getInstance()).denyPermissions(LOCATION);
        signIn(true);
        inRange("Robot-A");
        WifiSearchActivity a = search();
        assertEquals(0, shadowOf(a).getLastRequestedPermission().requestCode);
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        String deny = a.getString(R.string.configure_wifi_need_location_permission_deny);
        a.onRequestPermissionsResult(0, LOCATION, denied);
        assertEquals(deny, toast());
        ShadowToast.reset();
        a.getPackageManager();
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION[0], true);
        a.onRequestPermissionsResult(0, LOCATION, denied);
        assertEquals(deny, toast());

        shadowOf(a).callOnStart();
        assertEquals(a.getString(R.string.configure_wifi_need_location_permission), dialogText(R.id.pop_up_confirm_content));
        shadowOf(a).getLastRequestedPermission();
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_up_confirm_button).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, shadowOf(a).getLastRequestedPermission().requestCode);

        shadowOf(MyApplication.getInstance()).grantPermissions(LOCATION);
        gps(false);
        a.onRequestPermissionsResult(0, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle(20);
        assertEquals(List.of("Robot-A"), listed(a));
        assertEquals(a.getString(R.string.configure_wifi_need_location), dialogText(R.id.pop_up_content));
    }
}
