/*
 * Fills eight text views with access point, station and version values parsed from one socket
 * reply. The loading indicator shown with the request is dismissed when that reply arrives. When
 * the device is offline, no request is sent and a toast picks its message by whether a device id
 * is set.
 */
package com.zalrerix.typ036.module.morefunction;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrerix.typ036.R;
import com.zalrerix.typ036.javabean.SweepWiFiData;
import com.zalrerix.typ036.javabean.UserData;
import com.zalrerix.typ036.module.application.MyApplication;
import com.zalrerix.typ036.module.base.BaseActivity;
import com.zalrerix.typ036.network.SocketConnect.SocketClient;
import com.zalrerix.typ036.network.SocketConnect.SocketPackageManager;
import com.zalrerix.typ036.network.SocketConnect.SocketResponse;
import com.zalrerix.typ036.util.Logutils;
import com.zalrerix.typ036.util.ToastUtil;

/**
 * Shows the robot's Wi-Fi and firmware details. They are requested over the socket in initData and
 * filled in from the 21019 reply.
 */
public class WiFiInformationActivity extends BaseActivity  {

  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.tv_ip)
  TextView tvIp;
  @BindView(R.id.tv_MAC)
  TextView tvMAC;
  @BindView(R.id.tv_connected_name)
  TextView tvConnectedName;
  @BindView(R.id.tv_connected_ip)
  TextView tvConnectedIp;
  @BindView(R.id.tv_connected_signal)
  TextView tvConnectedSignal;
  @BindView(R.id.tv_mcu)
  TextView tvMcu;
  @BindView(R.id.tv_compileVer)
  TextView tvCompileVer;
  private UserData userData;
  @Override
  public void onSocketResponse(SocketResponse socketResponse) {
    super.onSocketResponse(socketResponse);
    switch (socketResponse.getInfoType()) {
      // Only this info type is handled. Any other reply type leaves the views as they are and the
      // indicator still showing.
      case 21019:
        dismissLoading();
        SweepWiFiData sweepWiFiData =
            SocketPackageManager.parseData(socketResponse.getData(), SweepWiFiData.class);
        tvName.setText(sweepWiFiData.getApId());
        tvIp.setText(sweepWiFiData.getApIp());
        tvMAC.setText(sweepWiFiData.getStaMac());
        tvConnectedName.setText(sweepWiFiData.getStaId());
        Logutils.log("wife_name"+sweepWiFiData.getStaId());
        tvConnectedIp.setText(sweepWiFiData.getStaIp());
        // Concatenating with an empty string hands setText text. A bare int would be read as a
        // string resource id.
        tvConnectedSignal.setText(sweepWiFiData.getStaSignal() + "");
        tvMcu.setText(sweepWiFiData.getMcuVer());
        tvCompileVer.setText(sweepWiFiData.getCompileVer() + "");
        break;
    }
  }
  private SocketClient socketClient;
  @Override
  protected void initData(Bundle savedInstanceState) {
    socketClient = MyApplication.getInstance().getSocketClient();
    userData = MyApplication.getInstance().getUserData();
    if (userData.isOnline()) {
      showLoading();
      sendSocketPackage("",
          SocketPackageManager.buildWifiInfoRequest(userData.getNowSn()));
    } else {
      // An empty device id picks the no-device message. Any other value, including null, picks the
      // offline message, because "".equals(null) is false.
      ToastUtil.show(this,
          "".equals(userData.getDevId()) ? R.string.homepage_no_device : R.string.homepage_robot_offline);
    }
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    // The title and bar setup come from BaseActivity, and ButterKnife.bind runs after
    // setContentLayout so the text views exist when fields are bound.
    setTitleText(R.string.general_settings_device_wifi_information_omit);
    setContentLayout( R.layout.activity_general_setting_wifi_information);
    ButterKnife.bind(this);
  }

}
