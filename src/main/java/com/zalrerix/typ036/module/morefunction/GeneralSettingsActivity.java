/*
 * Shows general settings and routes their rows to other screens. initView lays out the screen and
 * binds views with ButterKnife; initData fills in the app version and the device id and, when a
 * serial number is known, asks the robot over the socket for its Wi-Fi info. onSocketResponse
 * takes the reply of type 21019 and shows the firmware versions from it, while onClick picks the
 * screen to open from the tapped view's id.
 */
package com.zalrerix.typ036.module.morefunction;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalrerix.typ036.R;
import com.zalrerix.typ036.javabean.SweepWiFiData;
import com.zalrerix.typ036.javabean.UserData;
import com.zalrerix.typ036.module.application.MyApplication;
import com.zalrerix.typ036.module.base.BaseActivity;
import com.zalrerix.typ036.module.configure.WifiSearchActivity;
import com.zalrerix.typ036.module.language.LanguageActivity;
import com.zalrerix.typ036.module.web.WebViewActivity;
import com.zalrerix.typ036.network.SocketConnect.SocketPackageManager;
import com.zalrerix.typ036.network.SocketConnect.SocketResponse;
import com.zalrerix.typ036.util.ToastUtil;

/**
 * General settings: app and firmware versions, the device id, and the rows that open the Wi-Fi,
 * protocol, dust station and language screens. The firmware version comes from the robot's
 * Wi-Fi info reply (21019).
 */
public class GeneralSettingsActivity extends BaseActivity {
    LinearLayout llayoutVersion;
    LinearLayout llayoutFirmwareVersion;
    LinearLayout llayoutWifiConfigure;
    LinearLayout llayoutWifiInformation;
    TextView tvVersionNew;
    ImageView tvVersionNewIv;
    ImageView tvVersionNewFirm;
    TextView tvFirmwareVersionNew;
    LinearLayout llayoutProtocol;
    TextView deviceId;
    LinearLayout dustManagerLl;

    private UserData userData;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText(R.string.general_settings_title);
        setContentLayout(R.layout.activity_general_settings);
        // Must come after setContentLayout, since ButterKnife looks up the views in the layout
        // just set.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        userData = MyApplication.getInstance().getUserData();
        try {
            tvVersionNew.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be found, the version field is left blank rather than failing.
            tvVersionNew.setText("");
        }
        deviceId.setText(userData.getDevId() == null ? "" : userData.getDevId());
        String sn = userData.getNowSn();
        // With no serial number, no request is sent and the firmware text keeps its layout
        // default.
        if (sn != null && !sn.isEmpty()) {
            sendSocketPackage("", SocketPackageManager.buildWifiInfoRequest(sn));
        }
    }

    @Override
    public void onSocketResponse(SocketResponse response) {
        // The base class handles the response first; only type 21019 is handled here.
        super.onSocketResponse(response);
        if (response.getInfoType() == 21019) {
            // A null result from parsing skips the update, leaving the previous text.
            SweepWiFiData data = SocketPackageManager.parseData(response.getData(), SweepWiFiData.class);
            if (data != null) {
                // Joins the two versions with " / ": mcuVer "1.2" and compileVer "3" show as "1.2
                // / 3".
                tvFirmwareVersionNew.setText(data.getMcuVer() + " / " + data.getCompileVer());
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        // Ids without a case here do nothing beyond what super.onClick did.
        switch (v.getId()) {
            case R.id.llayout_wifi_configure:
                // The robot is sent to the Wi-Fi the phone is on now; WifiSearchActivity reads
                // its name and password from these extras.
                intent = new Intent(this, WifiSearchActivity.class);
                intent.putExtra("wifi_name", currentSsid());
                intent.putExtra("wifi_pwd", "");
                startActivity(intent);
                break;
            case R.id.llayout_wifi_information:
                startActivity(new Intent(this, WiFiInformationActivity.class));
                break;
            case R.id.llayout_protocol:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", getString(R.string.protocal_url));
                intent.putExtra("title", getString(R.string.setting_protocol_text));
                startActivity(intent);
                break;
            case R.id.llayout_find_robot:
                startActivity(new Intent(this, DustManageActivity.class));
                break;
            case R.id.llayout_language:
                startActivity(new Intent(this, LanguageActivity.class));
                break;
            case R.id.llayout_control:
                // Shows a fixed toast and opens no screen.
                ToastUtil.show(this, "等待开发");
                break;
        }
    }

    /** The SSID of the phone's current Wi-Fi without Android's quotes, or "" when none. */
    private String currentSsid() {
        // Uses the application context for the system service, so the WifiManager does not hold
        // this activity.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // Android gives WifiManager.UNKNOWN_SSID when it has no name to report; that case and null
        // both become "".
        if (ssid == null || ssid.equals(WifiManager.UNKNOWN_SSID)) {
            return "";
        }
        // getSSID wraps a readable name in quotes: "\"Home\"" becomes Home.
        return ssid.replace("\"", "");
    }
}
