/*
 * Exercises the robot screens (light and volume, dust station, fault check, Wi-Fi information,
 * voice packages) under Robolectric against a RobotStandIn on a local port, and also tests the
 * request builders and reply parsing of SocketPackageManager directly. Before each test it makes a
 * fresh event bus and robot, points the app at the robot through "typ036.robot_address", and
 * clears the double-click guard. After each test it closes the app's socket client and then the
 * robot. Some tests bring the robot online and let it answer. Others feed reports straight into a
 * screen through receiveSocketResponse. Requests are checked in the text logged under the
 * "SocketClient" tag, and the cloud pairing reads codes from the "ThingHomeSdk" tag.
 */
package com.zalrerix.typ036.module.morefunction;

import static com.zalrerix.typ036.network.SocketConnect.SocketPackageManager.*;
import static com.zalrerix.typ036.SocketTests.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.user.api.IRegisterCallback;
import com.calverex.smart.android.user.api.IValidateCallback;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.optimus.sweeper.api.bean.SweeperFileListInfoBean;
import com.calverex.smart.sdk.api.IThingActivatorGetToken;
import com.calverex.smart.sdk.api.IThingSmartActivatorListener;
import com.kyleduo.switchbutton.SwitchButton;
import com.zalrerix.typ036.R;
import com.zalrerix.typ036.host.RobotStandIn;
import com.zalrerix.typ036.javabean.FaultCode;
import com.zalrerix.typ036.javabean.SweepStatus;
import com.zalrerix.typ036.javabean.UserData;
import com.zalrerix.typ036.module.application.MyApplication;
import com.zalrerix.typ036.module.base.BaseActivity;
import com.zalrerix.typ036.module.lightsetting.SettingLightActivity;
import com.zalrerix.typ036.module.lightsetting.VolumeView;
import com.zalrerix.typ036.module.tuyaapi.ThingHomeSdkApi;
import com.zalrerix.typ036.network.SocketConnect.SocketResponse;
import com.zalrerix.typ036.util.CheckFastDoubleClick;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The robot screens against the robot stand-in (a new robot, serial SN, for each test). */
@RunWith(RobolectricTestRunner.class)
public class RobotScreensTest {
    /**
     * The serial also forms the device id "dev-" + SN and the hotspot name "Robot-" + SN used
     * below.
     */
    private static final String SN = "TYP036SN0001";
    /**
     * Written by every proxy made in callback(). pairInTheCloud reads it back to pass the
     * activator token on.
     */
    private static Object lastResult;
    private RobotStandIn robot;

    @Before
    public void startRobot() throws Exception {
        freshEventBus();
        robot = new RobotStandIn(SN);
        // Set after the robot is built, because its port is known only then.
        System.setProperty("typ036.robot_address", "127.0.0.1:" + robot.getPort());
        // A new process: no tap yet (the clock starts again with each test).
        ReflectionHelpers.setStaticField(CheckFastDoubleClick.class, "lastClickTime", 0L);
    }

    @After
    public void stopRobot() throws Exception {
        // Also drops the link's pending no-reply checks, which would reach the next test's user.
        MyApplication.getInstance().getSocketClient().close();
        robot.close();
    }

    private static UserData user() {
        return MyApplication.getInstance().getUserData();
    }

    /** The robot is the current device and has answered. */
    private static void online() throws InterruptedException {
        user().setDevId("dev-" + SN);
        user().setNowSn(SN);
        // The status query goes straight through the app's socket client, using the serial set
        // just above, before the test waits for the user to be marked online.
        MyApplication.getInstance().getSocketClient().send(queryRobotStatus(SN));
        await(() -> user().isOnline());
        // The reply, posted just after, reaches no screen.
        Thread.sleep(100);
        idle(10);
    }

    /** Every request line the app has sent. */
    private static String sent() {
        StringBuilder all = new StringBuilder();
        // Joins every message logged under the "SocketClient" tag, one per line, so tests can
        // search all requests at once.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SocketClient")) {
            all.append(item.msg).append('\n');
        }
        return all.toString();
    }

    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** A tap (a second later, past the screens' double-click guards). */
    private static void click(View v) {
        v.performClick();
        idle(1000);
    }

    private static void report(BaseActivity a, int infoType, String data) {
        a.receiveSocketResponse(new SocketResponse(infoType, data));
        idle(100);
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The level the volume bar shows. */
    private static int level(VolumeView v) {
        // fillTop is divided by one tenth of the view height and rounded, and the result is
        // counted down from 10. For a height of 200, a step is 20, so a fillTop of 100 gives 5
        // steps and level 5.
        return 10 - Math.round((float) ReflectionHelpers.getField(v, "fillTop") / (v.getHeight() / 10));
    }

    /** A finger at the step of that level. */
    private static void touch(VolumeView v, int action, int level) {
        // y is placed in the middle of the level's step. For level 8 with a step of 20, y = (10.5
        // - 8) * 20 = 50, which level() reads back as 8 once fillTop follows it.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, (10.5f - level) * (v.getHeight() / 10), 0));
    }

    /** The first voice row that shows the mark, or -1. */
    private static int marked(RecyclerView list) {
        // Only rows currently attached as children are scanned, so a marked row off screen is not
        // found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.voice_select_iv).getVisibility() == View.VISIBLE) {
                return list.getChildAdapterPosition(list.getChildAt(i));
            }
        }
        return -1;
    }

    /** An SDK callback that keeps the first argument of its last call. */
    private static <T> T callback(Class<T> type) {
        // Every interface method, onError included, stores its first argument, and a call with no
        // arguments stores null. Only the most recent call survives.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> lastResult = args == null ? null : args[0]));
    }

    /** Signs a new account in and pairs the robot into its home, as the cloud would. */
    private static void pairInTheCloud() {
        ThingHomeSdkApi.sendPhoneCode("48", "501000505", callback(IValidateCallback.class));
        idle(10);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ThingHomeSdk");
        String line = logs.get(logs.size() - 1).msg;
        // The verification code is taken as the last six characters of the latest "ThingHomeSdk"
        // log line.
        ThingHomeSdkApi.registerWithPhone("48", "501000505", "abc12345", line.substring(line.length() - 6),
                callback(IRegisterCallback.class));
        ThingHomeSdkApi.createHome("Home", null, callback(IThingHomeResultCallback.class));
        // The token arrives in lastResult, which is cast to String when the activator is created.
        ThingHomeSdk.getActivatorInstance().getActivatorToken(0, callback(IThingActivatorGetToken.class));
        idle(10);
        Context app = MyApplication.getInstance();
        WifiInfo hotspot = ShadowWifiInfo.newInstance();
        shadowOf(hotspot).setSSID("Robot-" + SN);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(hotspot);
        // The phone is first made to appear connected to the robot's hotspot, named "Robot-" + SN,
        // and then the activator starts.
        ThingHomeSdkApi.createActivator(null, null, null, app, 0, (String) lastResult,
                callback(IThingSmartActivatorListener.class)).start();
        idle(2500);
        // The pairing must leave a cloud device with the same id that online() sets.
        assertNotNull(ThingHomeSdk.getDataInstance().getDeviceBean("dev-" + SN));
    }

    @Test
    public void lightShowsAndSetsTheRobotsLedAndVolume() throws Exception {
        online();
        SettingLightActivity a = start(SettingLightActivity.class);
        SwitchButton led = a.findViewById(R.id.btn_enabled);
        VolumeView volume = a.findViewById(R.id.view_volume);
        // The robot's first state, LED on and volume 5, must reach the screen before anything is
        // changed.
        await(() -> led.isChecked() && level(volume) == 5);
        click(led);
        // Lifting the finger at level 8 is what sends setVolume with the value 8.
        touch(volume, MotionEvent.ACTION_UP, 8);
        await(() -> sent().contains("\"setVolume\",\"value\":8"));
        assertTrue(sent().contains("\"setledswitch\",\"value\":0"));

        // A second screen must show the values the robot now holds. Splitting the log on
        // "setledswitch" into two pieces means exactly one LED request was sent, so opening the
        // screen sent none.
        SettingLightActivity again = start(SettingLightActivity.class);
        await(() -> level(again.findViewById(R.id.view_volume)) == 8);
        assertFalse(((SwitchButton) again.findViewById(R.id.btn_enabled)).isChecked());
        assertEquals(2, sent().split("setledswitch").length);
    }

    @Test
    public void firstReportSetsTheLedAndTheBarFollowsOnlyTheLastLevelSet() {
        // No device: the robot answers nothing, the reports come from here.
        SettingLightActivity a = start(SettingLightActivity.class);
        SwitchButton led = a.findViewById(R.id.btn_enabled);
        VolumeView volume = a.findViewById(R.id.view_volume);
        report(a, 20001, "{led:1,vol:5}");
        report(a, 20001, "{led:0,vol:3}");
        // Only the first report sets the switch and the bar: the second report's led 0 and vol 3
        // change neither.
        assertTrue(led.isChecked());
        assertEquals(5, level(volume));
        // Lifting at 8 sets level 8, while pressing at 2 without lifting only moves the bar.
        touch(volume, MotionEvent.ACTION_UP, 8);
        touch(volume, MotionEvent.ACTION_DOWN, 2);
        // A reported 4 differs from the level set (8), so the bar keeps the finger's 2. The
        // reported 8 below matches it, and the bar moves to 8.
        report(a, 20001, "{led:1,vol:4}");
        assertEquals(2, level(volume));
        report(a, 20001, "{led:1,vol:8}");
        assertEquals(8, level(volume));
        // Reports never lead to an LED request.
        assertFalse(sent().contains("setledswitch"));
    }

    @Test
    public void dustShowsAndSetsTheRobotsStation() throws Exception {
        online();
        DustManageActivity a = start(DustManageActivity.class);
        View start = a.findViewById(R.id.start_dust_btn);
        // The robot's first reply marks the big frequency and allows a start.
        await(() -> shown(a, R.id.big_iv) && start.isEnabled());
        click(a.findViewById(R.id.middle_custom_rl));
        assertTrue(shown(a, R.id.middle_iv));
        assertFalse(shown(a, R.id.big_iv));
        click(start);
        // The robot empties the bin now (mode "dustcollecting"), so start is off.
        await(() -> !start.isEnabled());
        // The middle row stands for frequency 2, which matches its index in the marks array of the
        // next test.
        assertTrue(sent().contains("\"dustCenterFreq\",\"value\":2"));
        assertTrue(sent().contains("\"startDustCenter\""));
        assertTrue(shown(a, R.id.middle_iv));
    }

    @Test
    public void dustMarkAndStartFollowEachReplyMergedWithThePassedOne() {
        SweepStatus passed = new SweepStatus();
        passed.setMode("fullcharge");
        DustManageActivity a = Robolectric.buildActivity(DustManageActivity.class,
                new Intent().putExtra("SweepStatus", passed)).setup().get();
        // The index of each mark equals the dustCenterFreq it stands for. Frequency 4 matches
        // none, so no mark shows.
        int[] marks = {R.id.never_iv, R.id.big_iv, R.id.middle_iv, R.id.small_iv};
        // A reply without a mode takes the passed one.
        String[] replies = {"{dustCenterFreq:0,workstationType:102}",
                "{dustCenterFreq:1,workstationType:102,mode:'sweep'}",
                "{dustCenterFreq:2,workstationType:101,mode:'charge'}",
                "{dustCenterFreq:3,workstationType:102,mode:'charge'}", "{dustCenterFreq:4}"};
        // In these cases start is enabled only for station type 102 with mode charge or
        // fullcharge. The first reply takes fullcharge from the passed status, and the last reply
        // has no station type.
        boolean[] startable = {true, false, false, true, false};
        for (int f = 0; f < replies.length; f++) {
            report(a, 20001, replies[f]);
            for (int m = 0; m < marks.length; m++) {
                assertEquals(m == f, shown(a, marks[m]));
            }
            assertEquals(startable[f], a.findViewById(R.id.start_dust_btn).isEnabled());
        }
    }

    @Test
    public void faultCheckShowsTheRobotsFaultsAndLogsPicks() throws Exception {
        robot.setFaults(2);
        online();
        FaultDetectionActivity a = start(FaultDetectionActivity.class);
        String[] titles = a.getResources().getStringArray(R.array.fault_detection_items);
        RecyclerView rows = a.findViewById(R.id.recycleView);
        click(a.findViewById(R.id.roundProgressBar));
        // The background animation runs while the check is in progress.
        assertNotNull(a.findViewById(R.id.iv_background).getAnimation());
        // Row 1 turns to the fault state and row 0 stays OK with the robot's faults set above.
        await(() -> text(row(rows, 1), R.id.fault_state).equals(a.getString(R.string.fault_detection_state_fault)));
        assertEquals(a.getString(R.string.fault_detection_state_ok), text(row(rows, 0), R.id.fault_state));
        click(row(rows, 1));
        click(row(rows, 0));
        // Picks are listed in tap order, each title followed by a newline.
        assertEquals(titles[1] + "\n" + titles[0] + "\n",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.pop_up_confirm_content));
    }

    @Test
    public void aSilentRobotFailsTheCheckAndShowsOffline() throws Exception {
        FaultDetectionActivity a = start(FaultDetectionActivity.class);
        click(a.findViewById(R.id.roundProgressBar));
        // With no device set, the check stops at a no-device toast.
        assertEquals(a.getString(R.string.homepage_no_device), ShadowToast.getTextOfLatestToast());
        online();
        robot.setOnline(false);
        click(a.findViewById(R.id.roundProgressBar));
        // When the robot stops answering, the check ends with the fail label, the fail toast, and
        // the animation cleared.
        await(() -> text(root(a), R.id.tv_roundProgressBar).equals(a.getString(R.string.fault_detection_fail)));
        assertEquals(a.getString(R.string.fault_detection_fail_description), ShadowToast.getTextOfLatestToast());
        assertNull(a.findViewById(R.id.iv_background).getAnimation());

        // Once the app marks the user offline, a fresh check and the Wi-Fi screen both show the
        // offline toast.
        await(() -> !user().isOnline());
        click(start(FaultDetectionActivity.class).findViewById(R.id.roundProgressBar));
        assertEquals(a.getString(R.string.homepage_robot_offline), ShadowToast.getTextOfLatestToast());
        // Cleared so that the assertion below can only see the toast from opening the Wi-Fi
        // screen.
        ShadowToast.reset();
        start(WiFiInformationActivity.class);
        assertEquals(a.getString(R.string.homepage_robot_offline), ShadowToast.getTextOfLatestToast());
        // An empty device id changes the message to the no-device toast.
        user().setDevId("");
        start(WiFiInformationActivity.class);
        assertEquals(a.getString(R.string.homepage_no_device), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wifiShowsTheRobotsWifiInformation() throws Exception {
        online();
        WiFiInformationActivity a = start(WiFiInformationActivity.class);
        // The compile version is waited on as the sign that the reply has been shown. The other
        // fields are then compared in order with robotSays.
        await(() -> text(root(a), R.id.tv_compileVer).equals("20240115"));
        int[] ids = {R.id.tv_name, R.id.tv_ip, R.id.tv_MAC, R.id.tv_connected_name, R.id.tv_connected_ip,
                R.id.tv_connected_signal, R.id.tv_mcu};
        String[] robotSays = {"Robot-" + SN, "127.0.0.1", "02:00:00:36:00:01", "HomeWiFi", "127.0.0.1", "-52", "1.0.3"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(robotSays[i], text(root(a), ids[i]));
        }
    }

    @Test
    public void voiceAppliesAPackageOnTheRobot() throws Exception {
        // The voice list comes from the cloud, so the robot must first be paired into an account's
        // home.
        pairInTheCloud();
        online();
        VoiceActivity a = start(VoiceActivity.class);
        RecyclerView rows = a.findViewById(R.id.voice_rc);
        // Three packages are shown, and the robot's current package marks row 0.
        await(() -> rows.getChildCount() == 3 && marked(rows) == 0);
        assertEquals("Deutsch", text(row(rows, 2), R.id.voice_name));
        click(row(rows, 2).findViewById(R.id.voice_ly));
        await(() -> marked(rows) == 2);
        // The request carries the id, URL and description of the tapped third package.
        assertTrue(sent().contains("Apply\",\"id\":\"3\",\"url\":\"https://voice.example.com/typ036/deutsch.zip\","
                + "\"desc\":\"German, male voice\""));
    }

    @Test
    public void voiceTagsAreSplitAndOnlyAFinishedApplyMovesTheMark() throws Exception {
        user().setDevId("dev-gone");
        VoiceActivity a = start(VoiceActivity.class);
        RecyclerView rows = a.findViewById(R.id.voice_rc);
        // The cloud has no such device: the loading dialog closes and its message shows.
        await(() -> "The device is not in the account".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, rows.getAdapter().getItemCount());
        // The file list is fed straight in. "English_1" shows as "English" with id 1, and "a_b_c"
        // shows an empty name.
        a.onFileListSuccess(new ArrayList<>(JSON.parseArray(
                "[{name:'English_1'},{name:'a_b_c'},{name:'Polski_2'}]", SweeperFileListInfoBean.class)));
        report(a, 21027, "{cmd:'getVoicePackageInfo',curVoicePackage:'1'}");
        // The current package id '1' marks the row whose name carries the tag 1.
        assertEquals(0, marked(rows));
        assertEquals("English", text(row(rows, 0), R.id.voice_name));
        assertEquals("", text(row(rows, 1), R.id.voice_name));
        click(row(rows, 1).findViewById(R.id.voice_ly));
        click(row(rows, 2).findViewById(R.id.voice_ly));
        await(() -> sent().contains("\"id\":\"2\""));
        // A split into two pieces means one downloadAndApply was sent, so tapping the row with no
        // name sent nothing.
        assertEquals(2, sent().split("downloadAndApply").length);
        report(a, 21027, "{cmd:'downloadAndApply',id:'2',process:50}");
        // Progress 50 leaves the mark where it was, and only progress 100 moves it to the applied
        // row.
        assertEquals(0, marked(rows));
        report(a, 21027, "{cmd:'downloadAndApply',id:'2',process:100}");
        assertEquals(2, marked(rows));
        // A reused row whose new name has no tag shows no name.
        a.onFileListSuccess(new ArrayList<>(JSON.parseArray("[{name:'Solo'}]", SweeperFileListInfoBean.class)));
        idle(100);
        assertEquals("", text(row(rows, 0), R.id.voice_name));
    }

    @Test
    public void requestsAndRepliesFollowTheProtocol() {
        // Every request is a JSON object that starts with the serial and the command. setParam
        // adds name and value.
        assertEquals("{\"sn\":\"S\",\"cmd\":\"setParam\",\"name\":\"setVolume\",\"value\":3}",
                setRobotParam("S", "setVolume", 3));
        assertEquals("{\"sn\":\"S\",\"cmd\":\"getStatus\"}", queryRobotStatus("S"));
        assertEquals("{\"sn\":\"S\",\"cmd\":\"getFaultCode\"}", queryFaultCode("S"));
        assertEquals("{\"sn\":\"S\",\"cmd\":\"getWifiInfo\"}", buildWifiInfoRequest("S"));
        assertEquals("{\"sn\":\"S\",\"cmd\":\"downloadAndApply\",\"id\":\"3\",\"url\":\"u\",\"desc\":\"d\"}",
                buildVoicePackageRequest("S", "downloadAndApply", "3", "u", "d"));
        assertArrayEquals(new int[]{2, 5},
                parseData("{faultCodes:[2,5]}", FaultCode.class).getFaultCodes());
        // Malformed JSON and null both parse to null.
        assertNull(parseData("{led:", SweepStatus.class));
        assertNull(parseData(null, SweepStatus.class));

        SweepStatus old = parseData("{mode:'charge',vol:2}", SweepStatus.class);
        SweepStatus fresh = parseData("{vol:7}", SweepStatus.class);
        // The merge returns the fresh object itself and fills its missing mode from the old
        // status, keeping its own vol of 7.
        assertSame(fresh, mergeSweepStatus(old, fresh));
        assertEquals("charge", fresh.getMode());
        assertEquals(7, fresh.getVol());
        fresh.setMode("sweep");
        // A mode already present in the fresh status wins over the old one.
        assertEquals("sweep", mergeSweepStatus(old, fresh).getMode());
        // When one side is null, the other side is returned unchanged.
        assertSame(old, mergeSweepStatus(old, null));
        assertSame(fresh, mergeSweepStatus(null, fresh));
    }
}
