/*
 * Lists nearby device hotspots and runs access-point network configuration for one device.
 * initData reads the home Wi-Fi name and password from the Intent and asks the SDK for a token,
 * which produces an activator; onStart checks the location permission and then fills the list by
 * scanning. When the user confirms a hotspot, the phone joins it unless already on it, and then
 * the activator is started. A one-second progress tick then runs until it gives up after 240
 * ticks, and a UDP client pulls the device log in chunks and starts the activator again when done.
 * On activation success the serial number, device id and product id are saved, the device is
 * posted as a sticky EventBus event, and the activity finishes with result 50.
 */
package com.zalrerix.typ036.module.configure;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrerix.typ036.R;
import com.zalrerix.typ036.javabean.UserData;
import com.zalrerix.typ036.module.application.MyApplication;
import com.zalrerix.typ036.module.base.BaseActivity;
import com.zalrerix.typ036.module.tuyaapi.ThingHomeSdkApi;
import com.zalrerix.typ036.network.SocketUdpConnect.SocketUdpClient;
import com.zalrerix.typ036.network.SocketUdpConnect.SocketUdpPackageManager;
import com.zalrerix.typ036.network.SocketUdpConnect.SocketUdpResponse;
import com.zalrerix.typ036.util.DensityUtil;
import com.zalrerix.typ036.util.Logout;
import com.zalrerix.typ036.util.Logutils;
import com.zalrerix.typ036.util.StringUtil;
import com.zalrerix.typ036.util.ToastUtil;
import com.zalrerix.typ036.util.WriteLogUtil;
import com.zalrerix.typ036.widget.MyClassicsHeader;
import com.zalrerix.typ036.widget.dialog.MyPopUpConfirmDialog;
import com.zalrerix.typ036.widget.dialog.MyPopUpDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingActivator;
import com.calverex.smart.sdk.api.IThingActivatorGetToken;
import com.calverex.smart.sdk.api.IThingSmartActivatorListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.PauseStateData;
import com.calverex.smart.sdk.enums.ActivatorModelEnum;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jokar.permissiondispatcher.annotation.NeedsPermission;
import org.jokar.permissiondispatcher.annotation.OnNeverAskAgain;
import org.jokar.permissiondispatcher.annotation.OnPermissionDenied;
import org.jokar.permissiondispatcher.annotation.OnShowRationale;
import org.jokar.permissiondispatcher.annotation.RuntimePermissions;
import org.jokar.permissiondispatcher.library.PermissionRequest;

/**
 * The companion WifiSearchActivityPermissionsDispatcher uses these annotations to route the
 * location permission check and its result to the annotated methods below.
 */
@RuntimePermissions
public class WifiSearchActivity extends BaseActivity {

    /**
     * Scans and joins Wi-Fi networks; its listener turns a join result into handler message 0 on
     * success or 1 on failure.
     */
    private WifiFunction wifiFunction;
    private WifiSearchAdapter adapter;
    /**
     * The same list object is handed to the adapter in initData, so clearing or adding here and
     * then notifying the adapter changes what is shown; it holds each matching SSID once.
     */
    private ArrayList<ScanResult> scanResults = new ArrayList<>();
    /**
     * Home network credentials from the Intent extras "wifi_name" and "wifi_pwd", passed to the
     * activator the device is configured with.
     */
    private String wifiName;
    private String wifiPassword;
    /**
     * Null until the token callback in startActivation builds it, and set to null again after a
     * timeout until a new token arrives, which is why every start() is guarded by a null check.
     */
    private IThingActivator activator;
    private MyPopUpConfirmDialog permissionDialog;
    private MyPopUpDialog locationDialog;
    private MyPopUpConfirmDialog configFailDialog;
    private String connectedSsid;
    private DeviceBean deviceBean;
    private UserData userData;
    private ScanResult selectedScanResult;
    /**
     * Collects the decoded log chunks in order; created on the first getLog reply.
     */
    private StringBuffer logBuffer;
    /**
     * Ticks counted by message 1090 since configuration began; the progress bar max is 240.
     */
    private int progress;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.layout_recyclerview_refresh)
    SmartRefreshLayout layoutRecyclerviewRefresh;
    @BindView(R.id.config)
    RelativeLayout configRl;
    @BindView(R.id.roundProgressBar)
    ConfigureProgressBar roundProgressBar;

    /**
     * Log bytes accepted so far, which is also the offset asked for in the next getLog request.
     */
    private int receivedBytes = 0;

    /**
     * Created when the phone has joined the device hotspot; closed when the whole log has arrived
     * and in onDestroy.
     */
    private SocketUdpClient socketClient;
    /**
     * Bad getLog replies in a row; reset by each accepted chunk.
     */
    private int repeatCount;

    /**
     * Sets the layout, binds views, and prepares the dialogs and pull-to-refresh.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText(R.string.configure_add_device);
        setContentLayout(R.layout.activity_wifi_search);
        ButterKnife.bind(this);
        permissionDialog = new MyPopUpConfirmDialog(this);
        locationDialog = new MyPopUpDialog(this);
        setRightText(R.string.configure_device_wifi_list_refresh);
        layoutRecyclerviewRefresh.setRefreshHeader(new MyClassicsHeader(this));
        // Refresh empties the list and selection before rescanning; it uses the adapter created in
        // initData, so it relies on initData having run.
        layoutRecyclerviewRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                scanResults.clear();
                adapter.clearSelection();
                scanWifiList();
            }
        });
        // Shown when configuration times out; confirming only closes it.
        configFailDialog = new MyPopUpConfirmDialog(this);
        configFailDialog.setOnDialogClickListener(new MyPopUpConfirmDialog.OnDialogClickListener() {
            @Override
            public void onConfirmClick() {
                configFailDialog.dismiss();
            }
        });
    }

    /**
     * Message 0 and 1 come from the Wi-Fi join listener set in initData; message 1090 re-posts
     * itself each second to drive the progress bar.
     */
    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            // Connecting to the device hotspot failed
            case 1:
                dismissLoading();
                locationDialog.show();
                locationDialog.getWindow().setLayout(DensityUtil.getDialogWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
                locationDialog.contentText.setText(R.string.configure_device_wifi_connect_fail);
                // Confirm opens the system Wi-Fi settings so the user can join the hotspot by
                // hand.
                locationDialog.setOnDialogClickListener(new MyPopUpDialog.OnDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        locationDialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivity(intent);
                    }

                    @Override
                    public void onCancel() {
                        locationDialog.dismiss();
                    }
                });
                break;
            // Progress tick, once per second, until the configuration times out
            case 1090:
                // Trace: progress starts at 0 and the first tick makes it 1; the tick that sees
                // 240 makes it 241, and the next one, about 241 seconds after the start, takes
                // this branch.
                if (progress > 240) {
                    handler.removeMessages(1090);
                    roundProgressBar.setVisibility(View.GONE);
                    configRl.setVisibility(View.GONE);
                    configFailDialog.show();
                    configFailDialog.setContent(getString(R.string.configure_fail_tip), Gravity.LEFT);
                    // startActivation is asynchronous, so activator stays null until the new token
                    // arrives and a confirm in between does not start anything.
                    if (activator != null) {
                        activator.stop();
                        activator.onDestroy();
                        // A destroyed activator cannot start again, so the next confirm gets a new one.
                        activator = null;
                        startActivation();
                    }
                    // Returning here skips re-posting, so the tick stops until configuration is
                    // started again.
                    return;
                }
                progress++;
                Logutils.log("progress--" + progress);
                roundProgressBar.setProgress(progress);
                // Removing any pending tick first keeps only one in the queue, so a second start
                // does not make the bar run twice as fast.
                handler.removeMessages(1090);
                handler.sendEmptyMessageDelayed(1090, 1000);
                break;
            // Connected to the device hotspot
            case 0:
                dismissLoading();
                // The activator is started at once; it is null if the token request has not
                // answered yet.
                if (activator != null) {
                    activator.start();
                }
                // On the hotspot the device log is pulled over UDP; receiveSocketResponse
                // handles the replies.
                socketClient = new SocketUdpClient(this);
                // The log is asked for from offset 0; later requests use receivedBytes.
                socketClient.send(SocketUdpPackageManager.buildGetLogPackage(0));
                configRl.setVisibility(View.VISIBLE);
                // Resets and starts the same timeout tick as the confirm button's
                // already-on-hotspot path.
                progress = 0;
                roundProgressBar.setMax(240);
                handler.removeMessages(1090);
                handler.sendEmptyMessage(1090);
                break;
            default:
                break;
        }
    }

    /**
     * Loads the user data and credentials, binds the adapter to the shared list, and maps the join
     * result to handler messages before requesting the first token.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        userData = MyApplication.getInstance().getUserData();
        wifiName = getIntent().getStringExtra("wifi_name");
        wifiPassword = getIntent().getStringExtra("wifi_pwd");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WifiSearchAdapter(this);
        adapter.setData(scanResults);
        recyclerView.setAdapter(adapter);
        wifiFunction = new WifiFunction(this);
        // The current connection is read before any hotspot is joined.
        WifiInfo info = wifiFunction.getWifiManager().getConnectionInfo();
        if (info != null) {
            connectedSsid = info.getSSID();
        }
        wifiFunction.setOnWifiFunctionListener(new WifiFunction.OnWifiFunctionListener() {
            @Override
            public void onConnectResult(boolean success) {
                if (success) {
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        });
        startActivation();
    }

    /**
     * Requests a token for the user's home and, on success, builds an AP-mode activator with the
     * home credentials, this activity, the 15000 value and the token. The activator is only
     * created here; start() is called from the handler, the confirm button and the UDP log flow.
     */
    private void startActivation() {
        WriteLogUtil.getInstance().writeLog("--配网onActiveSuccess-homeId---" + userData.getHomeId(), 3);
        ThingHomeSdk.getActivatorInstance().getActivatorToken(userData.getHomeId(), new IThingActivatorGetToken() {
            @Override
            public void onSuccess(String token) {
                Logutils.log("config_net", "--配网token-" + token);
                activator = ThingHomeSdkApi.createActivator(wifiName, wifiPassword,
                        ActivatorModelEnum.THING_AP, WifiSearchActivity.this, 15000, token, new IThingSmartActivatorListener() {
                            @Override
                            public void onStep(String step, Object data) {
                                Logutils.log("config_net", "--配网onStep-" + step);
                                WriteLogUtil.getInstance().writeLog("--配网onStep-" + step, 3);
                            }

                            @Override
                            public void onActiveSuccess(DeviceBean devResp) {
                                Logutils.log("config_net", "--配网onActiveSuccess-");
                                WriteLogUtil.getInstance().writeLog("--配网onActiveSuccess-" + devResp.getDevId(), 3);
                                // The serial is taken first from the cached device bean; if
                                // devResp's own data points contain key 106 they override it
                                // below, and a null value there clears the serial.
                                deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devResp.getDevId());
                                if (deviceBean.getDps() != null) {
                                    String uuid = (String) deviceBean.getDps().get("106");
                                    if (uuid != null) {
                                        uuid = StringUtil.parseSn(uuid);
                                    }
                                    userData.setNowSn(uuid);
                                }
                                // Data point 106 carries the device serial number
                                Map<String, Object> devRespDps = devResp.getDps();
                                if (devRespDps != null) {
                                    for (Map.Entry<String, Object> entry : devRespDps.entrySet()) {
                                        if ("106".equals(entry.getKey())) {
                                            if (entry.getValue() != null) {
                                                String uuid = StringUtil.parseSn((String) entry.getValue());
                                                userData.setNowSn(uuid);
                                                WriteLogUtil.getInstance().writeLog(uuid + "--配网onActiveSuccess-" + devResp.getDevId(), 3);
                                            } else {
                                                userData.setNowSn(null);
                                                WriteLogUtil.getInstance().writeLog("null--配网onActiveSuccess-" + devResp.getDevId(), 3);
                                            }
                                            break;
                                        }

                                    }
                                }
                                // The data is saved before the sticky post so any subscriber
                                // reading user data sees the new device; the sticky post keeps
                                // devResp for subscribers that register later.
                                userData.setDevId(devResp.getDevId());
                                userData.setPid(devResp.getProductId());
                                MyApplication.getInstance().saveUserData(userData);
                                EventBus.getDefault().postSticky(devResp);
                                // Result 50 is the same code onActivityResult passes upward, so
                                // the calling screens can finish too.
                                setResult(50);
                                finish();
                            }

                            @Override
                            public void onError(String errorCode, String errorMsg) {
                                Logutils.log("config_net", "--配网onError-" + errorCode + "--" + errorMsg);
                                WriteLogUtil.getInstance().writeLog("--配网onError-" + errorCode, 3);
                                // An error only shows a toast; the activity stays open and the
                                // progress tick keeps running to its timeout.
                                ToastUtil.show(WifiSearchActivity.this, "newActivator.code：" + errorCode + "，" + errorMsg);
                            }

                            @Override
                            public void onActivatorStatePauseCallback(PauseStateData data) {
                                IThingSmartActivatorListener.super.onActivatorStatePauseCallback(data);
                            }
                        });
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                Logutils.log("config_net", "--配网token-onFailure-" + errorCode + errorMsg);
                WriteLogUtil.getInstance().writeLog("--配网token-onFailure-" + errorCode + "==" + errorMsg, 3);
                ToastUtil.show(WifiSearchActivity.this, "getActivatorToken.code：" + errorCode + "，" + errorMsg);
                if (errorMsg != null && errorMsg.toLowerCase() != null && errorMsg.toLowerCase().contains("session is not exist")) {
                    Logutils.log("-----------登出-------------");
                    Logout.logout(WifiSearchActivity.this);
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Runs when the location permissions are granted; scanning goes ahead even when GPS is off,
     * after asking the user to turn it on.
     */
    @NeedsPermission
    void onLocationPermissionGranted() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gps) {
            showLocationSettingsDialog();
        }
        scanWifiList();
    }

    /**
     * onStart checks permissions on every start, so returning from settings can reach this again;
     * the guard keeps a second copy of the dialog from opening.
     */
    private void showLocationSettingsDialog() {
        if (locationDialog.isShowing()) {
            return;
        }
        locationDialog.show();
        locationDialog.getWindow().setLayout(DensityUtil.getDialogWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        locationDialog.contentText.setText(R.string.configure_wifi_need_location);
        locationDialog.setOnDialogClickListener(new MyPopUpDialog.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                locationDialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }

            @Override
            public void onCancel() {
                locationDialog.dismiss();
                Toast.makeText(WifiSearchActivity.this, R.string.configure_wifi_location_deny, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Rationale dialog; confirming calls request.proceed(), which asks the system for the
     * permissions again.
     */
    private void showLocationPermissionDialog(final PermissionRequest request) {
        if (permissionDialog.isShowing()) {
            return;
        }
        permissionDialog.show();
        permissionDialog.getWindow().setLayout(DensityUtil.getDialogWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        permissionDialog.contentText.setText(R.string.configure_wifi_need_location_permission);
        permissionDialog.setConfirmText(R.string.dialog_confirm);
        permissionDialog.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                permissionDialog.dismiss();
                request.proceed();
            }
        });
    }

    /**
     * Handles UDP replies on the main thread. A timeout skips the log and starts the activator;
     * only "getLog" replies are processed further.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSocketResponse(SocketUdpResponse response) {
        if (response.isTimeOut()) {
            if (activator != null) {
                activator.start();
            }
            return;
        }
        if ("getLog".equals(response.getReq())) {
            // Cancels message 100012, which is scheduled after an out-of-order chunk.
            handler.removeMessages(100012);
            if (logBuffer == null) {
                logBuffer = new StringBuffer();
            }
            String pkg = response.getPkg();
            // A chunk is accepted only if the Base64 text is as long as b64Len, the decoded bytes
            // number pLen, and its offset equals receivedBytes; a wrong length counts toward
            // repeatCount, a wrong offset does not.
            if (response.getB64Len() == pkg.length()) {
                byte[] decodedBytes = Base64.decode(pkg, Base64.DEFAULT);
                if (decodedBytes.length == response.getpLen()) {
                    Logutils.log("1111111111111111111===");
                    // Out-of-order chunk: request the expected offset again
                    if (response.getOffset() != receivedBytes) {
                        socketClient.send(SocketUdpPackageManager.buildGetLogPackage(receivedBytes));
                        handler.sendEmptyMessageDelayed(100012, 2000);
                        return;
                    }
                    repeatCount = 0;
                    // The bytes are turned into text with the platform default charset.
                    logBuffer.append(new String(decodedBytes));
                    // Trace: with total 1300 and chunks of 512, 512 and 276 bytes, receivedBytes
                    // goes 512, 1024, 1300; the first two send a request for the next offset and
                    // the last meets the total.
                    receivedBytes += response.getpLen();

                    if (receivedBytes < response.getTotalLen()) {
                        Logutils.log("444444444444444444");
                        socketClient.send(SocketUdpPackageManager.buildGetLogPackage(receivedBytes));
                    }
                } else {
                    Logutils.log("222222222222222222222==repeatCount===" + repeatCount);
                    // Retry trace: bad replies one to four each send a request and raise
                    // repeatCount to 4; the fifth sees 4 > 3, sends no more requests and starts
                    // the activator.
                    if (repeatCount > 3) {
                        if (activator != null) {
                            activator.start();
                        }
                    } else {
                        socketClient.send(SocketUdpPackageManager.buildGetLogPackage(receivedBytes));
                        repeatCount++;
                    }
                }
            } else {
                Logutils.log("3333333333333333333");
                if (repeatCount > 3) {
                    if (activator != null) {
                        activator.start();
                    }
                } else {
                    socketClient.send(SocketUdpPackageManager.buildGetLogPackage(receivedBytes));
                    repeatCount++;
                }
            }
            // The completion check runs after every branch: the full log is written, a finish
            // packet is sent, the socket is closed and the activator is started.
            if (receivedBytes == response.getTotalLen()) {
                Logutils.log("pkg===" + logBuffer.toString());
                WriteLogUtil.getInstance().writeLog(logBuffer.toString(), 2);
                socketClient.send(SocketUdpPackageManager.buildFinishPackage());
                socketClient.close();
                if (activator != null) {
                    activator.start();
                }
            }
        }
    }

    /**
     * Wired through the ButterKnife binding, which also routes the click to the base class first.
     */
    @Override
    @OnClick(R.id.btn_confirm)
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_confirm:
                // A hotspot must be selected; otherwise the user is asked to pick one.
                if (adapter.getSelectedResult() != null) {
                    selectedScanResult = adapter.getSelectedResult();
                    if (selectedScanResult == null || selectedScanResult.SSID == null) {
                        return;
                    }
                    WifiInfo currentWifiInfo = wifiFunction.getWifiManager().getConnectionInfo();
                    // With no connection info the SSID stays empty, no prefix matches, and the
                    // phone joins the selected hotspot.
                    String currentSSID = "";
                    if (currentWifiInfo != null) {
                        // Strip the surrounding quotes of the SSID
                        currentSSID = currentWifiInfo.getSSID().toLowerCase();
                        currentSSID = currentSSID.substring(1, currentSSID.length() - 1);
                    }
                    // The same four prefixes as scanWifiList; on a match the tick starts here at
                    // once instead of after message 0.
                    if (currentSSID.startsWith("robot") || currentSSID.startsWith("cleanpack") || currentSSID.startsWith("lnv") || currentSSID.startsWith("smartlife")) {
                        // Already connected to the device hotspot
                        configRl.setVisibility(View.VISIBLE);
                        progress = 0;
                        roundProgressBar.setMax(240);
                        handler.removeMessages(1090);
                        handler.sendEmptyMessage(1090);
                        if (activator != null) {
                            activator.start();
                        }
                    } else {
                        // The loading view is dismissed by message 0 or 1 once the join result
                        // arrives.
                        showLoading();
                        // Joins with an empty password; the result comes back through the listener
                        // set in initData.
                        wifiFunction.connectWifi(selectedScanResult.SSID, "", 1);
                    }
                } else {
                    ToastUtil.show(this, R.string.configure_device_wifi_select);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rescans from an empty list and selection, and notifies the adapter first so the old entries
     * disappear before the scan.
     */
    @Override
    protected void onConfirmClick(View view) {
        super.onConfirmClick(view);
        scanResults.clear();
        adapter.clearSelection();
        adapter.notifyDataSetChanged();
        scanWifiList();
    }

    /**
     * Appends matching hotspots to the shared list; prefixes are matched case-insensitively, but
     * duplicates are compared by exact SSID, so "Robot_1" and "robot_1" are both kept. onStart
     * calls this without clearing, and the duplicate check keeps repeated scans from adding an
     * entry twice.
     */
    public void scanWifiList() {
        ArrayList<ScanResult> scanned = wifiFunction.getScanResults();
        for (ScanResult result : scanned) {
            String ssid = result.SSID.toLowerCase();
            Logutils.log("result===" + ssid);
            // Only the hotspots of the devices are listed, each SSID once
            if (ssid.startsWith("robot") || ssid.startsWith("cleanpack") || ssid.startsWith("lnv") || ssid.startsWith("smartlife")) {
                boolean isExist = false;
                for (ScanResult scanResult : scanResults) {
                    if (scanResult.SSID.equals(result.SSID)) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    scanResults.add(result);
                }
            }
        }
        // An empty list after filtering tells the user no device hotspot was found.
        if (scanResults.size() == 0) {
            ToastUtil.show(this, R.string.configure_device_wifi_none);
        }
        adapter.notifyDataSetChanged();
        // The null check covers calls when the refresh layout is not bound; finishRefresh ends a
        // pull-to-refresh animation if one is running.
        if (layoutRecyclerviewRefresh!=null) {
            layoutRecyclerviewRefresh.finishRefresh();
        }
    }

    /**
     * The dispatcher calls this when the system says a rationale should be shown.
     */
    @OnShowRationale
    void onShowLocationRationale(final PermissionRequest request) {
        showLocationPermissionDialog(request);
    }

    /**
     * Denied once; the next onStart asks again.
     */
    @OnPermissionDenied
    void onLocationPermissionDenied() {
        Toast.makeText(this, R.string.configure_wifi_need_location_permission_deny, Toast.LENGTH_LONG).show();
    }

    /**
     * Denied with "don't ask again"; further checks will not show the system prompt.
     */
    @OnNeverAskAgain
    void onLocationPermissionNeverAskAgain() {
        Toast.makeText(this, R.string.configure_wifi_need_location_permission_deny, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the permission result to the dispatcher, which calls the granted, denied or
        // never-ask-again method.
        WifiSearchActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result code 50 both match: a child screen's success is passed up and this
        // screen closes.
        if (requestCode == 50) {
            if (resultCode == 50) {
                setResult(50);
                finish();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // From M onward location is a runtime permission, so scanning waits for the dispatcher;
        // older versions scan directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WifiSearchActivityPermissionsDispatcher.checkLocationPermission(this);
        } else {
            scanWifiList();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops and destroys the activator, releases the Wi-Fi helper and closes the UDP socket.
        super.onDestroy();
        if (activator != null) {
            activator.stop();
            activator.onDestroy();
        }
        if (wifiFunction != null) {
            wifiFunction.release();
        }
        if (socketClient != null) {
            socketClient.close();
            socketClient = null;
        }
    }

}
