package com.zalrerix.typ036.module.mydevice;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrerix.typ036.R;
import com.zalrerix.typ036.module.base.BaseActivity;
import com.zalrerix.typ036.module.configure.WifiSearchActivity;
import com.zalrerix.typ036.module.homepage.TuyaHomeRvAdapter;
import com.zalrerix.typ036.util.ToastUtil;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The homes of the account, and adding a device: the home Wi-Fi the robot is to join (filled from
 * the phone's current network) and its password, then the hotspot list of WifiSearchActivity.
 */
public class DeviceActivity extends BaseActivity {
    /**
     * Request and result code of the pairing screen; a paired device closes this screen too.
     */
    private static final int REQUEST_PAIRING = 50;

    private final List<HomeBean> homes = new ArrayList<>();
    private TuyaHomeRvAdapter homeAdapter;
    private EditText wifiNameEdit;
    private EditText wifiPwdEdit;
    private TextView newDeviceText;
    private DeviceBean pairedDevice;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText(R.string.pairing_device_title);
        setContentLayout(R.layout.activity_device);
        RecyclerView homeList = findViewById(R.id.device_home_list);
        homeList.setLayoutManager(new LinearLayoutManager(this));
        homeAdapter = new TuyaHomeRvAdapter(this, homes);
        homeList.setAdapter(homeAdapter);
        wifiNameEdit = findViewById(R.id.device_wifi_name);
        wifiPwdEdit = findViewById(R.id.device_wifi_pwd);
        newDeviceText = findViewById(R.id.device_new_device);
        findViewById(R.id.device_add_btn).setOnClickListener(this);
        showPairedDevice();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Android reports a known network's name in quotes; anything else (no network) is left out.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            wifiNameEdit.setText(ssid.substring(1, ssid.length() - 1));
        }
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(new IThingResultCallback<List<HomeBean>>() {
            @Override
            public void onSuccess(List<HomeBean> result) {
                homes.clear();
                homes.addAll(result);
                homeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String error) {
                ToastUtil.show(DeviceActivity.this, code + " " + error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.device_add_btn) {
            String wifiName = wifiNameEdit.getText().toString().trim();
            if (wifiName.isEmpty()) {
                ToastUtil.show(this, R.string.pairing_wifi_name_empty);
                return;
            }
            Intent intent = new Intent(this, WifiSearchActivity.class);
            intent.putExtra("wifi_name", wifiName);
            intent.putExtra("wifi_pwd", wifiPwdEdit.getText().toString());
            startActivityForResult(intent, REQUEST_PAIRING);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Paired: back to the homepage, which shows the new device.
        if (requestCode == REQUEST_PAIRING && resultCode == REQUEST_PAIRING) {
            finish();
        }
    }

    /**
     * The device last paired (posted sticky by WifiSearchActivity). A sticky one arrives while
     * BaseActivity registers, before initView, so initView shows it then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveDeviceBean(DeviceBean bean) {
        pairedDevice = bean;
        showPairedDevice();
    }

    private void showPairedDevice() {
        if (newDeviceText != null && pairedDevice != null) {
            newDeviceText.setText(getString(R.string.pairing_new_device, pairedDevice.getName(), pairedDevice.getDevId()));
            newDeviceText.setVisibility(View.VISIBLE);
        }
    }
}
