/*
 * Robolectric tests that match the printed lines of each SdkExample job, then drive a started Sdk
 * directly to check mesh handling, per-user sessions, released channels, event caching and the BLE
 * repeat filter. Every test that calls plugin.init also calls release.
 */
package com.calverex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.calverex.sdk.ble.core.scan.BleSingleScanner;
import com.calverex.sdk.blescan.ScanLeBean;
import com.calverex.sdk.yu.PluginFamilyObserver;
import com.calverex.sdk.yu.api.IYuChannel;
import com.calverex.sdk.yu.impl.YuEvent;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.SigMeshBean;
import com.zalrerix.typ036.host.SdkExample;
import com.zalrerix.typ036.host.SdkExample.Sdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

/** The SDK library part as the sdk-example joins it, then its rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkLibraryTest {
    /**
     * The buffer is read only after the job returns. Each expected line must end in a newline, so
     * "1 family shift" alone would not match the printed "1 family shift: ready=true ..." line,
     * while line order and extra output go unchecked.
     */
    private static void printed(Consumer<PrintStream> job, String... lines) {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        job.accept(new PrintStream(buf, true));
        String text = buf.toString();
        for (String line : lines) {
            assertTrue(line + " not in:\n" + text, text.contains(line + "\n"));
        }
    }

    @Test
    public void job1PluginAdoptsTheMeshAndFollowsEvents() {
        // Each line gives the ready, local and mqtt flags after one step: mesh adoption or
        // creation, network type, background, family shift, logout, login, and another process.
        printed(SdkExample::yuPlugin,
                "1 home with mesh: ready=true local=true mqtt=true",
                "1 home without mesh: created 1, ready=true local=true mqtt=true",
                "1 mobile data: ready=true local=false mqtt=true",
                "1 background on Wi-Fi: ready=true local=true mqtt=false",
                "1 no network: ready=false local=false mqtt=false",
                "1 network back: ready=true local=true mqtt=true",
                "1 family shift, old local channel send: error 104 no work station",
                "1 family shift: ready=true local=true mqtt=true new=true",
                "1 logout: ready=false local=false mqtt=false",
                "1 not logged in: ready=false local=false mqtt=false",
                "1 after login: ready=true local=true mqtt=true",
                "1 other process: ready=false local=false mqtt=false");
    }

    @Test
    public void job2ChannelsRelayThroughTheMesh() {
        // Cached dps merge: dev-robot keeps "1":false and gains "2":3; after release, a send fails
        // with 104 and the status is offline with no provider.
        printed(SdkExample::yuChannels,
                "2 phone 2 sends to dev-lamp: {\"1\":true}",
                "2 send dev-lamp: success",
                "2 events: [online dev-lamp true, dps dev-lamp {\"1\":false}, dps dev-lamp {\"1\":true}]",
                "2 cached dev-lamp: {\"1\":true}",
                "2 status dev-lamp: online=true provider=false",
                "2 phone 2 hears dev-robot online=true",
                "2 phone 2 hears dps dev-robot {\"2\":3}",
                "2 phone 2 send dev-robot: success",
                "2 cached dev-robot: {\"1\":false,\"2\":3}",
                "2 status dev-robot: online=true provider=true",
                "2 phone 2 hears dev-robot online=false",
                "2 send after release: error 104 no work station",
                "2 status after release: online=false provider=false");
    }

    @Test
    public void job3SingleScannerReportsParsedDevices() {
        // A result prints as uuid, type, bound flag and MAC; with the filter off the robot's
        // advert appears a second time.
        String robot = "uuid-robot type=36 bound=true C0:00:00:00:00:01";
        String lamp = "uuid-lamp type=5 bound=false C0:00:00:00:00:02";
        printed(SdkExample::bleScan,
                "3 repeat filter on: [" + robot + ", " + lamp + "]",
                "3 repeat filter off: [" + robot + ", " + lamp + ", " + robot + "]",
                "3 after stopScan: 3 results");
    }

    @Test
    public void job4LogSwitchAndContext() {
        printed(SdkExample::bleLog,
                "4 debugLog(true), Logcat has: [to logcat (info)]",
                "4 own printer got: [to my printer]",
                "4 getContext is the SDK application: true");
    }

    @Test
    public void job5NetworkCallbackForwards() {
        printed(SdkExample::networkCallback,
                "5 registered: true", "5 INetWorkCallback.onAvailable", "5 INetWorkCallback.onLost");
    }

    @Test
    public void meshKeptWhenEqualReleasedWhenEmptyOrShiftedReplacedWhenNew() {
        Sdk sdk = SdkExample.start(true);
        // The test edits the list getSigMeshList returns; the assertions show the plugin taking up
        // each edit on the next network event.
        List<SigMeshBean> meshes = sdk.meshes.getSigMeshList();
        meshes.add(new SigMeshBean("m1", "k1"));
        sdk.plugin.init();
        SdkExample.settle();
        IYuChannel first = sdk.plugin.getLocalChannel();
        assertNotNull(first);
        SdkExample.netEvent(ConnectivityManager.TYPE_WIFI);
        // The same mesh is still at the head, so the existing local channel object is kept.
        assertSame(first, sdk.plugin.getLocalChannel());
        // The head is now m2 with no key; after the next event the plugin is not ready and has no
        // local channel.
        meshes.add(0, new SigMeshBean("m2", ""));
        SdkExample.netEvent(ConnectivityManager.TYPE_ETHERNET);
        assertFalse(sdk.plugin.isReady());
        assertNull(sdk.plugin.getLocalChannel());
        // A keyed mesh at the head gives a ready plugin with a channel other than first.
        meshes.set(0, new SigMeshBean("m3", "k3"));
        SdkExample.netEvent(ConnectivityManager.TYPE_WIFI);
        assertTrue(sdk.plugin.isReady());
        assertNotSame(first, sdk.plugin.getLocalChannel());
        new PluginFamilyObserver(sdk.plugin).onFamilyShift(2, "Home 2");
        assertFalse(sdk.plugin.isReady());
        SdkExample.netEvent(ConnectivityManager.TYPE_WIFI);
        assertTrue(sdk.plugin.isReady());
        // Job 1 shows background dropping mqtt and mobile data dropping local; with both, neither
        // channel is up, so the plugin is not ready.
        SdkExample.foregroundEvent(false);
        SdkExample.netEvent(ConnectivityManager.TYPE_MOBILE);
        assertFalse(sdk.plugin.isReady());
        sdk.plugin.release();
    }

    @Test
    public void theNextUserGetsChannelsWithItsOwnSession() {
        Sdk sdk = SdkExample.start(true);
        sdk.plugin.init();
        SdkExample.settle();
        String first = sdk.user.getSid();
        // getClientId is reached through ReflectionHelpers and must equal the current user's
        // session id.
        assertEquals(first, ReflectionHelpers.callInstanceMethod(sdk.plugin, "getClientId"));
        sdk.user.logout();
        sdk.user.login();
        // Logout then login issues a new sid, and the plugin's client id follows it without
        // another init.
        assertNotEquals(first, sdk.user.getSid());
        assertEquals(sdk.user.getSid(), ReflectionHelpers.callInstanceMethod(sdk.plugin, "getClientId"));
        sdk.plugin.release();
    }

    @Test
    public void releasedChannelAnswers104AndNoStatus() {
        Sdk sdk = SdkExample.start(true);
        sdk.plugin.init();
        SdkExample.settle();
        IYuChannel mqtt = sdk.plugin.getMqttChannel();
        sdk.plugin.release();
        // A one-element array lets the anonymous callback store its result.
        String[] result = new String[1];
        mqtt.send(SdkExample.LAMP, "{\"1\":true}", new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                result[0] = code;
            }

            @Override
            public void onSuccess() {
                result[0] = "success";
            }
        });
        // This is read right after send returns, so the 104 error must arrive synchronously
        // through onError.
        assertEquals("104", result[0]);
        // getStatus accepts null and reports offline; for a device it reports no ability provider.
        assertFalse(mqtt.getStatus(null).isOnline());
        assertFalse(mqtt.getStatus(SdkExample.LAMP).isAbilityProvider());
    }

    @Test
    public void yuEventMergesDpsIntoTheCacheThenPosts() {
        Sdk sdk = SdkExample.start(true);
        // The robot's cached dps are merged: "1" keeps its false, "2" becomes 7 and "3" is added.
        YuEvent.dpUpdate(SdkExample.ROBOT, "{\"2\":7,\"3\":\"a\"}");
        // An update for a device missing from the cache is still posted.
        YuEvent.dpUpdate("dev-unknown", "{\"1\":true}");
        YuEvent.onlineEvent(SdkExample.LAMP, false);
        DeviceRespBean robot = sdk.devices.getDevListCacheManager().getDevRespBean(SdkExample.ROBOT);
        assertEquals(false, robot.getDps().get("1"));
        assertEquals(7, robot.getDps().get("2"));
        assertEquals("a", robot.getDps().get("3"));
        // Only keys named in this update get a dpsTime entry, so "1" has none.
        assertEquals(Set.of("2", "3"), robot.getDpsTime().keySet());
        assertEquals(Arrays.asList("dps dev-robot {\"2\":7,\"3\":\"a\"}", "dps dev-unknown {\"1\":true}",
                "online dev-lamp false"), sdk.events);
    }

    @Test
    public void repeatFilterDropsRepeatsWithinOneScan() {
        ThingBaseSdk.setApplication(RuntimeEnvironment.getApplication());
        ScanLeBean a = SdkExample.advert("A", "C0:00:00:00:00:0A", 2, 1, "uuid-a");
        ScanLeBean b = SdkExample.advert("B", "C0:00:00:00:00:0B", 0, 1, "uuid-b");
        // With the filter on, a and b each count once, so four adverts give 2 results; with it off
        // all 4 are kept.
        assertEquals(2, SdkExample.scan(true, a, b, a, b).size());
        assertEquals(4, SdkExample.scan(false, a, b, a, b).size());
        // An advert whose last constructor argument is null yields no result.
        assertEquals(0, SdkExample.scan(true, new ScanLeBean("C", "C0:00:00:00:00:0C", -70, null)).size());
        // a passes the filter again in a fresh scan, so repeats are dropped only within one scan.
        List<String> again = SdkExample.scan(true, a);
        assertEquals("uuid-a type=1 bound=false C0:00:00:00:00:0A", again.get(0));
        // Advancing the main looper 10 seconds ends the scan, which appends its stop line as the
        // second entry of the same list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("stop SCAN_TIMEOUT_OR_ERROR", again.get(1));
        BleSingleScanner.getInstance().stopScan();
    }
}
