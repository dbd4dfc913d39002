/*
 * Shows the current robot on the home screen and sends the few commands it offers. Each onResume
 * rereads UserData from MyApplication, redraws the device row and, when a serial is set, sends a
 * status query over the socket. The 20001 reply comes back through onSocketResponse, where it is
 * merged into sweepStatus and updates the link text and the wind-power label. sweepStatus then
 * sets the wind-power slider and is passed to the light and dust screens. A sticky DeviceBean from
 * pairing becomes the current device and is saved, and a MyMsgBean shows or hides the device row.
 */
package com.zalrerix.typ036.module.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.zalrerix.typ036.R;
import com.zalrerix.typ036.javabean.SweepStatus;
import com.zalrerix.typ036.javabean.UserData;
import com.zalrerix.typ036.module.application.MyApplication;
import com.zalrerix.typ036.module.application.MyMsgBean;
import com.zalrerix.typ036.module.base.BaseActivity;
import com.zalrerix.typ036.module.lightsetting.SettingLightActivity;
import com.zalrerix.typ036.module.morefunction.DustManageActivity;
import com.zalrerix.typ036.module.morefunction.FaultDetectionActivity;
import com.zalrerix.typ036.module.morefunction.GeneralSettingsActivity;
import com.zalrerix.typ036.module.morefunction.ProductionGuideActivityNew;
import com.zalrerix.typ036.module.myaccount.EditUserNameOrEmailActivity;
import com.zalrerix.typ036.module.mydevice.DeviceActivity;
import com.zalrerix.typ036.network.SocketConnect.SocketPackageManager;
import com.zalrerix.typ036.network.SocketConnect.SocketResponse;
import com.zalrerix.typ036.util.ToastUtil;
import com.zalrerix.typ036.widget.BasePopupWindow.GridPopupWindow;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The home screen: the current device (name, serial, online) and the robot status it asks for on
 * resume, the wind power popup and the "more" popup that opens the other screens.
 */
public class HomepageActivity extends BaseActivity {
    private View deviceLl;
    private TextView tvDeviceName;
    private TextView tvDeviceSn;
    private TextView tvDeviceState;
    private TextView tvWindPower;
    /**
     * This is the application's UserData instance, reread on each resume and replaced when a
     * paired device arrives. Every serial check and every command reads it.
     */
    private UserData userData;
    /** Last status the robot reported; handed to the light and dust screens. */
    private SweepStatus sweepStatus;
    private MorePopupWindow morePopupWindow;
    private WindPowerPopupWindow windPowerPopupWindow;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText(R.string.homepage_title);
        setContentLayout(R.layout.activity_homepage);
        deviceLl = findViewById(R.id.homepage_device_ll);
        tvDeviceName = findViewById(R.id.homepage_device_name);
        tvDeviceSn = findViewById(R.id.homepage_device_sn);
        tvDeviceState = findViewById(R.id.homepage_device_state);
        tvWindPower = findViewById(R.id.homepage_wind_power);
        findViewById(R.id.homepage_btn_wind_power).setOnClickListener(this);
        findViewById(R.id.homepage_btn_more).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereading here picks up any device that another screen saved through MyApplication while
        // this one was paused.
        userData = MyApplication.getInstance().getUserData();
        showDevice();
        // With no serial there is no robot to ask, so the status and wind label keep their last
        // values.
        if (hasSerial()) {
            sendSocketPackage("", SocketPackageManager.queryRobotStatus(userData.getNowSn()));
        }
    }

    /**
     * A null serial and an empty serial both count as no device. The wind-power button and find
     * robot use this check to refuse with a toast.
     */
    private boolean hasSerial() {
        return userData.getNowSn() != null && !userData.getNowSn().isEmpty();
    }

    /** Name from the SDK's device cache (the id when the cache lacks it), serial and link state. */
    private void showDevice() {
        String devId = userData.getDevId();
        // Null and empty ids both show the no-device text.
        if (devId == null || devId.isEmpty()) {
            tvDeviceName.setText(R.string.homepage_no_device);
        } else {
            DeviceBean bean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
            // When the SDK cache has no entry for the id, the raw id is shown instead of a name.
            tvDeviceName.setText(bean != null ? bean.getName() : devId);
        }
        // An empty string replaces any serial shown before, so an earlier device's serial does not
        // linger.
        tvDeviceSn.setText(hasSerial() ? userData.getNowSn() : "");
        // UserData.load never restores the online flag, so after a fresh start this reads offline
        // until setOnline(true) is called.
        tvDeviceState.setText(userData.isOnline() ? R.string.homepage_online : R.string.homepage_offline);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.homepage_btn_more:
                // The popup is built on the first tap and reused afterwards; its listener forwards
                // each tapped position to onMoreItem.
                if (morePopupWindow == null) {
                    morePopupWindow = new MorePopupWindow(this);
                    morePopupWindow.setOnItemClickListener(new GridPopupWindow.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            onMoreItem(position);
                        }
                    });
                }
                morePopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.homepage_btn_wind_power:
                // The check runs before the popup is built, so without a serial the popup never
                // appears.
                if (!hasSerial()) {
                    ToastUtil.show(this, R.string.homepage_no_device);
                    return;
                }
                if (windPowerPopupWindow == null) {
                    // The listener reads the userData field when a level is picked, so it targets
                    // whichever serial is current at that moment, not the one from when the popup
                    // was built.
                    windPowerPopupWindow = new WindPowerPopupWindow(this, new WindPowerPopupWindow.OnListener() {
                        @Override
                        public void onPowerSelected(int level) {
                            // The robot answers with a status reply, which shows the new level.
                            sendSocketPackage("", SocketPackageManager.setRobotParam(userData.getNowSn(), "windPower", level));
                        }

                        @Override
                        public void dismiss() {
                            // Nothing to undo: a level is sent as soon as it is picked.
                        }
                    });
                }
                // Before each show, the slider moves to the last reported wind power. With no
                // status yet, it keeps its previous position.
                if (sweepStatus != null) {
                    windPowerPopupWindow.seekBar.setProgress(sweepStatus.getWindPower());
                }
                windPowerPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    /**
     * Positions follow MorePopupWindow's items: map, application, device, light, record, wastage,
     * check, account, control, production guide, find robot, setting.
     */
    private void onMoreItem(int position) {
        Intent intent;
        // Positions 0, 1, 4 and 8, and any position not listed, fall through to default.
        switch (position) {
            case 2:
                startActivity(new Intent(this, DeviceActivity.class));
                break;
            case 3:
                intent = new Intent(this, SettingLightActivity.class);
                // If no 20001 reply has arrived yet, sweepStatus is null and the light screen
                // receives a null extra.
                intent.putExtra("SweepStatus", sweepStatus);
                startActivity(intent);
                break;
            case 5:
                intent = new Intent(this, DustManageActivity.class);
                intent.putExtra("SweepStatus", sweepStatus);
                startActivity(intent);
                break;
            case 6:
                startActivity(new Intent(this, FaultDetectionActivity.class));
                break;
            case 7:
                intent = new Intent(this, EditUserNameOrEmailActivity.class);
                intent.putExtra("type_edit", 1);
                startActivity(intent);
                break;
            case 9:
                startActivity(new Intent(this, ProductionGuideActivityNew.class));
                break;
            case 10:
                // This uses the same serial check as the wind-power button, and it returns after
                // the toast without sending anything.
                if (!hasSerial()) {
                    ToastUtil.show(this, R.string.homepage_no_device);
                    return;
                }
                // Find robot is sent the same way as wind power: a named parameter and an int
                // value for the current serial.
                sendSocketPackage("", SocketPackageManager.setRobotParam(userData.getNowSn(), "findRobot", 1));
                break;
            case 11:
                startActivity(new Intent(this, GeneralSettingsActivity.class));
                break;
            default:
                // Map, application, record and control have no screen yet.
                ToastUtil.show(this, "等待开发");
                break;
        }
    }

    @Override
    public void onSocketResponse(SocketResponse response) {
        super.onSocketResponse(response);
        // Only status replies are handled here; replies with any other info type are ignored.
        if (response.getInfoType() == 20001) {
            SweepStatus fresh = SocketPackageManager.parseData(response.getData(), SweepStatus.class);
            // The merged result replaces the kept status. If the merge yields null, the early
            // return leaves every view as it was.
            sweepStatus = SocketPackageManager.mergeSweepStatus(sweepStatus, fresh);
            if (sweepStatus == null) {
                return;
            }
            tvDeviceState.setText(userData.isOnline() ? R.string.homepage_online : R.string.homepage_offline);
            String[] levels = getResources().getStringArray(R.array.homepage_wind_levels);
            // The level is clamped into the label array. With three labels, windPower 5 shows
            // levels[2] and -1 shows levels[0].
            int level = Math.max(0, Math.min(levels.length - 1, sweepStatus.getWindPower()));
            tvWindPower.setText(getString(R.string.homepage_wind_power, levels[level]));
        }
    }

    /**
     * The device that pairing has just added (sticky: it also arrives when the screen registers,
     * before its views exist). It becomes the current device.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveDeviceBean(DeviceBean bean) {
        // This changes the application's own UserData object and then saves it, so the device
        // persists across restarts.
        UserData data = MyApplication.getInstance().getUserData();
        data.setDevId(bean.getDevId());
        data.setPid(bean.getProductId());
        MyApplication.getInstance().saveUserData(data);
        // BaseActivity registers with EventBus before initView, so a sticky event delivered during
        // registration finds tvDeviceName still null. The data is saved anyway, and the next
        // onResume redraws it.
        if (tvDeviceName != null) {
            userData = data;
            showDevice();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVisibleState(MyMsgBean msg) {
        // The guard skips events that arrive before initView has found the row.
        if (deviceLl != null) {
            deviceLl.setVisibility(msg.isVisible() ? View.VISIBLE : View.GONE);
        }
    }
}
