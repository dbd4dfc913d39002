/*
 * Drives the homepage, general settings, device list and Wi-Fi pairing screens against a
 * RobotStandIn that answers on local ports, which the app finds through system properties set
 * before each test. Each test runs with a fresh EventBus, location permission granted and the
 * phone on HomeNet. Screen changes are read from the intents an activity started, and messages
 * from the latest toast, dialog or popup. Pairing tests sign in a new account first, scan hotspots
 * fed to the shadow WifiManager, and then read the device log file, the shared UserData and the
 * sticky DeviceBean to see how far pairing got.
 */
package com.zalrerix.typ036.module.homepage;

import static com.zalrerix.typ036.SocketTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Base64;
import android.view.View;
import android.widget.GridView;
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
import com.zalrerix.typ036.module.application.MyMsgBean;
import com.zalrerix.typ036.module.configure.WifiSearchActivity;
import com.zalrerix.typ036.module.morefunction.GeneralSettingsActivity;
import com.zalrerix.typ036.module.mydevice.DeviceActivity;
import com.zalrerix.typ036.module.tuyaapi.ThingHomeSdkApi;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Homepage, settings, devices and pairing, against the robot stand-in (serial SN). */
@RunWith(RobolectricTestRunner.class)
public class HomepageTest {
    /**
     * The serial the robot reports; it also ends the expected device id and the robot's hotspot
     * name.
     */
    private static final String SN = "TYP036SN0001";
    private static final String HOTSPOT = "Robot-" + SN;
    /**
     * Toast text for menu entries that lead nowhere yet; tap() returns it like any other toast.
     */
    private static final String NOT_YET = "等待开发";
    /**
     * Both location permissions, granted before each test and revoked only by the scan test.
     */
    private static final String[] LOCATION = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    private RobotStandIn robot;

    /**
     * Each test gets a new robot on its own ports, so the addresses are set again every time and
     * the app reads the current ones.
     */
    @Before
    public void startRobot() throws Exception {
        freshEventBus();
        robot = new RobotStandIn(SN);
        System.setProperty("typ036.robot_address", "127.0.0.1:" + robot.getPort());
        System.setProperty("typ036.device_address", "127.0.0.1:" + robot.getUdpPort());
        shadowOf(MyApplication.getInstance()).grantPermissions(LOCATION);
        // Starting on HomeNet gives the device screen a Wi-Fi name to show and lets a later join()
        // to a hotspot count as a network change.
        join("HomeNet");
    }

    /**
     * The app's socket client is closed before the robot, so the next test connects to the next
     * robot rather than reusing this one.
     */
    @After
    public void stopRobot() throws Exception {
        MyApplication.getInstance().getSocketClient().close();
        robot.close();
    }

    /**
     * The application's shared profile; tests write the device id and serial into it before
     * building a screen and read the pairing result back from it.
     */
    private static UserData user() {
        return MyApplication.getInstance().getUserData();
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Reads from whatever dialog Robolectric saw last, so it only means something right after the
     * step that should have opened it.
     */
    private static String dialog(int id) {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), id);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps; tells the screen started (simple name), else the toast ("null" for none). */
    private static String tap(Activity a, Runnable tap) {
        // The reset keeps a toast left by an earlier tap from being returned for this one.
        ShadowToast.reset();
        tap.run();
        // idle(0) runs the tasks already due on the main looper without moving its clock, so
        // posted starts and toasts land before they are read.
        idle(0);
        Intent next = shadowOf(a).getNextStartedActivity();
        // The regex strips everything up to the last dot, so a started
        // com.zalrerix.typ036.module.mydevice.DeviceActivity gives "DeviceActivity"; with no
        // start, "" + toast() turns a null toast into the string "null".
        return next != null ? next.getComponent().getClassName().replaceAll(".*\\.", "") : "" + toast();
    }

    /**
     * The popup is looked up on the application shadow because popup windows are tracked there,
     * not per activity.
     */
    private static View popup(int id) {
        return shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    @Test
    public void homepageShowsTheRobotAndRunsEveryItem() throws Exception {
        // The device id and serial must be set before the homepage is built, since its first query
        // to the robot uses them.
        user().setDevId("dev-" + SN);
        user().setNowSn(SN);
        HomepageActivity a = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        // The suction line only changes when the robot's reply comes in on the socket thread, so
        // it is polled rather than read once.
        await(() -> text(a, R.id.homepage_wind_power).equals("Suction: Standard"));
        assertTrue(user().isOnline());
        // Name, serial and state are joined into one string so a single assertion covers all three
        // views.
        assertEquals("dev-" + SN + SN + "Online", text(a, R.id.homepage_device_name)
                + text(a, R.id.homepage_device_sn) + text(a, R.id.homepage_device_state));

        // The expected outcome for each of the twelve grid positions, in order: a screen's simple
        // name, the NOT_YET toast, or "null" where the tap shows neither.
        String[] items = {NOT_YET, NOT_YET, "DeviceActivity", "SettingLightActivity", NOT_YET, "DustManageActivity",
                "FaultDetectionActivity", "EditUserNameOrEmailActivity", NOT_YET, "ProductionGuideActivityNew", "null",
                "GeneralSettingsActivity"};
        for (int i = 0; i < items.length; i++) {
            // The menu is opened again for every item because a tap on the grid may close the
            // popup or leave for another screen.
            a.findViewById(R.id.homepage_btn_more).performClick();
            GridView grid = (GridView) popup(R.id.pop_grid);
            assertEquals(12, grid.getCount());
            // The loop index is copied into an effectively final local so the lambda can capture
            // it.
            int item = i;
            assertEquals(items[i], tap(a, () -> grid.performItemClick(null, item, item)));
        }
        // One of the menu items sends the robot a findRobot command with value 1; the command is
        // only visible in the SocketClient log, once the socket thread has written it.
        await(() -> ShadowLog.getLogsForTag("SocketClient").stream().anyMatch(l -> l.msg.contains("\"findRobot\",\"value\":1")));

        a.findViewById(R.id.homepage_btn_wind_power).performClick();
        popup(R.id.wind_power_strong).performClick();
        await(() -> text(a, R.id.homepage_wind_power).equals("Suction: Strong"));
        // The assertion follows the post with no idle, so the subscriber must run during the post
        // on this thread for the device block to be gone already.
        EventBus.getDefault().post(new MyMsgBean(false));
        assertEquals(View.GONE, a.findViewById(R.id.homepage_device_ll).getVisibility());
    }

    @Test
    public void pairedDeviceReachesAHomepageStartedLater() {
        // Posted sticky before the homepage exists; the homepage can only receive it by reading
        // the sticky event when it registers.
        EventBus.getDefault().postSticky(new DeviceBean("dev-X", "typ036", "Robot X"));
        HomepageActivity a = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        // The paired bean's id and product id are copied into the shared profile, not just shown
        // on screen.
        assertEquals("dev-X typ036", user().getDevId() + " " + user().getPid());
        assertEquals("dev-X", text(a, R.id.homepage_device_name));
    }

    @Test
    public void settingsShowTheVersionsAndOpenEachRow() throws Exception {
        // As on the homepage, the robot is chosen before the screen queries it for its firmware.
        user().setDevId("dev-" + SN);
        user().setNowSn(SN);
        GeneralSettingsActivity a = Robolectric.buildActivity(GeneralSettingsActivity.class).setup().get();
        // The firmware text comes from the robot's reply, so it is awaited; the app version and
        // device id are local and read directly afterwards.
        await(() -> text(a, R.id.tv_firmware_version_new).equals("1.0.3 / 20240115"));
        assertEquals("1.0.0dev-" + SN, text(a, R.id.tv_version_new) + text(a, R.id.device_id));
        // The six rows pair up by index with the screens in opens; the last row only shows the
        // NOT_YET toast.
        int[] rows = {R.id.llayout_wifi_configure, R.id.llayout_wifi_information, R.id.llayout_protocol,
                R.id.llayout_find_robot, R.id.llayout_language, R.id.llayout_control};
        String[] opens = {"WifiSearchActivity", "WiFiInformationActivity", "WebViewActivity", "DustManageActivity",
                "LanguageActivity", NOT_YET};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(opens[i], tap(a, a.findViewById(rows[i])::performClick));
        }
    }

    /**
     * Taken from the application context, so every activity in the test sees the same shadowed
     * scan results and connection info.
     */
    private static WifiManager wifi() {
        return (WifiManager) MyApplication.getInstance().getSystemService(Context.WIFI_SERVICE);
    }

    /** The radio: these hotspots are in range. */
    private static void inRange(String... ssids) {
        List<ScanResult> results = new ArrayList<>();
        for (String ssid : ssids) {
            // Only the SSID matters here; BSSID and capabilities are empty, level is 0 and 2412
            // MHz is the 2.4 GHz channel 1 frequency.
            results.add(ShadowScanResult.newInstance(ssid, "", "", 0, 2412));
        }
        shadowOf(wifi()).setScanResults(results);
    }

    /** The phone is on this network. */
    private static void join(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        // The shadow hands this WifiInfo back to any later getConnectionInfo call, which is how
        // the app reads the current network.
        shadowOf(wifi()).setConnectionInfo(info);
    }

    /** A new account with a home is signed in (the code comes from the SDK's log). */
    private static void signIn() {
        // The code is never returned, so after idle(10) lets the SDK run and log, its last six
        // characters are taken from the newest ThingHomeSdk log line.
        ThingHomeSdkApi.sendPhoneCode("48", "501000404", none(IValidateCallback.class));
        idle(10);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ThingHomeSdk");
        String line = logs.get(logs.size() - 1).msg;
        ThingHomeSdkApi.registerWithPhone("48", "501000404", "abc12345", line.substring(line.length() - 6),
                none(IRegisterCallback.class));
        // A home is created because the device screen lists homes and pairing needs one picked.
        ThingHomeSdkApi.createHome("Home", null, none(IThingHomeResultCallback.class));
        idle(10);
    }

    /**
     * A proxy whose methods all return null: fine for the void callbacks used here, but an
     * interface method with a primitive return would throw NullPointerException when the null is
     * unboxed.
     */
    private static <T> T none(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> null));
    }

    private static WifiSearchActivity search(Intent intent) {
        // The intent carries the home Wi-Fi name and password when pairing starts from the device
        // screen; the bare intents used elsewhere carry neither.
        WifiSearchActivity a = Robolectric.buildActivity(WifiSearchActivity.class, intent).setup().get();
        // 20 ms of looper time lets the scan finish and the list fill before it is read.
        idle(20);
        return a;
    }

    private static List<String> listed(Activity a) {
        // Only rows the RecyclerView has laid out are counted, which covers every hotspot in these
        // short lists.
        RecyclerView list = a.findViewById(R.id.recyclerView);
        List<String> ssids = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ssids.add(text(list.getChildAt(i), R.id.item_wifi_ssid));
        }
        return ssids;
    }

    /** Picks the first hotspot and confirms; the phone joins the network ssid. */
    private static void connect(Activity a, String ssid) {
        ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // Confirming sends the pairing data; the join comes afterwards so the app sees the phone
        // move onto the chosen network.
        a.findViewById(R.id.btn_confirm).performClick();
        join(ssid);
        // 600 ms lets the network change be noticed and the first exchange with the device begin.
        idle(600);
    }

    /** The device log the app wrote ("" before). */
    private static String log(Activity a) {
        try {
            // The file sits in the activity's files directory; a missing file is an IOException
            // and reads as "".
            return new String(Files.readAllBytes(new File(a.getFilesDir(), "log_2.txt").toPath()));
        } catch (IOException e) {
            return "";
        }
    }

    @Test
    public void newAccountPairsTheRobotFromTheDeviceScreen() throws Exception {
        // A new account with one home named Home is needed for the device screen's home list.
        signIn();
        DeviceActivity d = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        idle(20);
        View home = ((RecyclerView) d.findViewById(R.id.device_home_list)).getChildAt(0);
        assertEquals("Home", text(home, R.id.item_home_name));
        home.performClick();
        idle(20);
        // Picking the home logs its devId, which is 0 for a fresh home with no device yet.
        assertTrue(ShadowLog.getLogsForTag("typ036").stream().anyMatch(l -> l.msg.equals("hahah===devId=== 0")));
        // The Wi-Fi name comes from the connection info join("HomeNet") set in the setup.
        assertEquals("HomeNet", text(d, R.id.device_wifi_name));
        ((TextView) d.findViewById(R.id.device_wifi_pwd)).setText("secret12");
        d.findViewById(R.id.device_add_btn).performClick();
        // The add button starts pairing for a result, carrying the typed network name and password
        // as extras.
        Intent next = shadowOf(d).getNextStartedActivityForResult().intent;
        assertEquals("HomeNet secret12", next.getStringExtra("wifi_name") + " " + next.getStringExtra("wifi_pwd"));

        // HomeNet is in range too, so the scan has to tell the robot's hotspot from the home
        // network.
        inRange("HomeNet", HOTSPOT);
        WifiSearchActivity a = search(next);
        connect(a, HOTSPOT);
        assertEquals(View.VISIBLE, a.findViewById(R.id.config).getVisibility());
        // The robot writes its serial into the device log during the hotspot exchange; the test
        // waits for that before moving the clock.
        await(() -> log(a).contains("boot sn=" + SN));
        // About two seconds after the exchange the pairing result is stored, the bean posted
        // sticky and the screen finished.
        idle(2100);
        assertEquals(SN + " dev-" + SN + " typ036", user().getNowSn() + " " + user().getDevId() + " " + user().getPid());
        assertEquals("dev-" + SN, EventBus.getDefault().getStickyEvent(DeviceBean.class).getDevId());
        assertTrue(a.isFinishing());
        // The pairing screen's result code is passed back by hand, since Robolectric does not
        // deliver results between activities, and DeviceActivity then finishes.
        shadowOf(d).receiveResult(next, shadowOf(a).getResultCode(), null);
        assertTrue(d.isFinishing());
    }

    /** A device hotspot: keeps each request and answers it with the next reply, until they run out. */
    private static List<String> device(String... replies) throws Exception {
        // Port 0 picks a free port; the two-second receive timeout ends the reply thread once the
        // app stops asking.
        DatagramSocket s = new DatagramSocket(0);
        s.setSoTimeout(2000);
        // This overrides the device address from the setup, so the app talks to this socket
        // instead of the robot.
        System.setProperty("typ036.device_address", "127.0.0.1:" + s.getLocalPort());
        // Synchronized because the reply thread adds while the test thread polls its size.
        List<String> got = Collections.synchronizedList(new ArrayList<>());
        new Thread(() -> {
            try (s) {
                while (true) {
                    // A 512-byte buffer, so a longer request would be cut off.
                    DatagramPacket in = new DatagramPacket(new byte[512], 512);
                    s.receive(in);
                    got.add(new String(in.getData(), 0, in.getLength()));
                    // The nth request gets replies[n - 1]; a request past the last reply throws
                    // and, like the timeout, ends the thread and closes the socket.
                    byte[] out = replies[got.size() - 1].getBytes();
                    s.send(new DatagramPacket(out, out.length, in.getSocketAddress()));
                }
            } catch (Exception ended) {
                // no request or no reply left
            }
        }).start();
        // The list keeps filling after it is returned, which is why tests await its size.
        return got;
    }

    /** A getLog reply; b64Slip / pSlip spoil the stated lengths. */
    private static String chunk(int offset, String text, int total, int b64Slip, int pSlip) {
        // NO_WRAP keeps the Base64 on one line inside the JSON string; six ASCII bytes such as
        // "first;" give eight Base64 characters.
        String pkg = Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
        // b64Len is the Base64 length plus b64Slip and pLen the text length plus pSlip, so any
        // non-zero slip makes the stated length disagree with the payload.
        return "{\"req\":\"getLog\",\"pkg\":\"" + pkg + "\",\"b64Len\":" + (pkg.length() + b64Slip) + ",\"pLen\":"
                + (text.length() + pSlip) + ",\"offset\":" + offset + ",\"totalLen\":" + total + "}";
    }

    /**
     * The request the app is expected to send for the chunk at that offset.
     */
    private static String getLog(int offset) {
        return "{\"req\":\"getLog\",\"offset\":" + offset + "}";
    }

    @Test
    public void logChunksAreCheckedReRequestedAndFinishedOrGivenUp() throws Exception {
        // The signed-in account is needed for the pairing screen to move on to fetching the log.
        signIn();
        inRange(HOTSPOT);
        WifiSearchActivity a = search(new Intent());
        String finish = "{\"req\":\"finish\"}";
        // The five replies are handed out in the order the app asks, ending with finish once both
        // chunks, 12 characters in all, have been accepted.
        List<String> got = device(chunk(0, "first;", 12, 0, 0), chunk(0, "first;", 12, 0, 0),
                chunk(6, "second", 12, 1, 0), chunk(6, "second", 12, 0, 0), finish);
        connect(a, HOTSPOT);
        await(() -> got.size() == 5);
        // accepted, out of order, bad Base64 length, accepted: the whole log, then finish
        assertEquals(List.of(getLog(0), getLog(6), getLog(6), getLog(6), finish), got);
        // The two accepted chunks are joined in offset order and written with a newline.
        assertTrue(log(a).contains("first;second\n"));

        // Back on HomeNet, so the next connect to the hotspot is a new network change.
        join("HomeNet");
        WifiSearchActivity b = search(new Intent());
        // bad states a plain length one too high; the second reply instead states a Base64 length
        // two too high, so every reply fails a length check.
        String bad = chunk(0, "x", 2, 0, 1);
        List<String> again = device(bad, chunk(0, "x", 2, 2, 0), bad, bad, bad);
        connect(b, HOTSPOT);
        await(() -> again.size() == 5);
        // The pause and extra idle give time for a sixth request; if one came it would show in the
        // list and fail the assertion.
        Thread.sleep(300);
        idle(100);
        // four re-requests, then the fifth bad reply gives up
        assertEquals(Collections.nCopies(5, getLog(0)), again);
    }

    @Test
    public void progressRingTimesOutWithTheFailDialog() throws Exception {
        signIn();
        // robotvac is not Robot-SN, yet the device exchange still runs against the robot's port
        // from the setup.
        inRange("robotvac");
        WifiSearchActivity a = search(new Intent());
        connect(a, "robotvac");
        await(() -> log(a).contains("boot sn=" + SN));
        // After 240 s the ring is still up; within two more seconds it closes with the fail
        // dialog, so the timeout lies between those two marks.
        idle(240_000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.config).getVisibility());
        idle(2000);
        assertEquals(View.GONE, a.findViewById(R.id.config).getVisibility());
        assertEquals(a.getString(R.string.configure_fail_tip), dialog(R.id.pop_up_confirm_content));
        // Confirming again on the same screen, now on the robot's hotspot, pairs it.
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_up_confirm_button).performClick();
        // The screen stays usable after the fail dialog, and connecting to the real hotspot now
        // completes pairing.
        connect(a, HOTSPOT);
        idle(2100);
        assertEquals(SN, user().getNowSn());
        assertTrue(a.isFinishing());
    }

    @Test
    public void scanFollowsLocationPermissionListingEachHotspotOnce() throws Exception {
        // Permissions start denied so the screen has to ask for them on creation.
        shadowOf(MyApplication.getInstance()).denyPermissions(LOCATION);
        signIn();
        inRange("HomeNet", "Robot-A", "robot-A", "Robot-A", "SMARTLIFE-B", "lnv-C", "CleanPack-D", "myrobot");
        ActivityController<WifiSearchActivity> c = Robolectric.buildActivity(WifiSearchActivity.class).setup();
        WifiSearchActivity a = c.get();
        // The screen asks for location with request code 0, the code the denied and granted
        // results below are sent back with.
        assertEquals(0, shadowOf(a).getLastRequestedPermission().requestCode);
        int[] denied = {-1, -1};
        String deny = a.getString(R.string.configure_wifi_need_location_permission_deny);
        a.onRequestPermissionsResult(0, LOCATION, denied);
        assertEquals(deny, toast());
        ShadowToast.reset();
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION[0], true);
        // With the rationale flag set a second denial gives the same toast, so the message does
        // not depend on that flag.
        a.onRequestPermissionsResult(0, LOCATION, denied);
        assertEquals(deny, toast());

        // Coming back to the screen with permission still denied shows the explaining dialog
        // instead of asking at once.
        c.pause().stop().start();
        assertEquals(a.getString(R.string.configure_wifi_need_location_permission), dialog(R.id.pop_up_confirm_content));
        Object asked = shadowOf(a).getLastRequestedPermission();
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_up_confirm_button).performClick();
        // Confirming the dialog asks again, which Robolectric records as a new request.
        assertNotSame(asked, shadowOf(a).getLastRequestedPermission());

        shadowOf(MyApplication.getInstance()).grantPermissions(LOCATION);
        // Permission alone is not enough; with GPS off the location-needed dialog appears.
        shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        a.onRequestPermissionsResult(0, LOCATION, new int[]{0, 0});
        idle(20);
        assertEquals(a.getString(R.string.configure_wifi_need_location), dialog(R.id.pop_up_content));
        // The list keeps the robot-like hotspots in scan order, drops HomeNet and myrobot, keeps
        // the differently cased robot-A and shows the repeated Robot-A once.
        assertEquals(List.of("Robot-A", "robot-A", "SMARTLIFE-B", "lnv-C", "CleanPack-D"), listed(a));
        a.findViewById(R.id.btn_confirm).performClick();
        // Confirming with no hotspot picked shows the select toast.
        assertEquals(a.getString(R.string.configure_device_wifi_select), toast());
        inRange("HomeNet", "Lnv-E");
        // The header's right button scans again, replacing the earlier list with only the new
        // robot-like hotspot.
        a.findViewById(R.id.base_right_text).performClick();
        idle(20);
        assertEquals(List.of("Lnv-E"), listed(a));
    }
}
