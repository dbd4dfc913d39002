/*
 * Shows and edits a robot's LED switch and volume level over the socket link, for the robot whose
 * serial comes from the user data. initData sends a status query, and onSocketResponse uses the
 * first status reply to set the switch and the VolumeView. After that, switch toggles and finished
 * volume drags each send a setRobotParam package. The pendingInit and lastVolume fields carry
 * state between the outgoing commands and the incoming replies, so replies after the first move
 * the volume bar only when they report the level last sent.
 */
package com.zalrerix.typ036.module.lightsetting;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalrerix.typ036.R;
import com.zalrerix.typ036.javabean.SweepStatus;
import com.zalrerix.typ036.javabean.UserData;
import com.zalrerix.typ036.module.application.MyApplication;
import com.zalrerix.typ036.module.base.BaseActivity;
import com.zalrerix.typ036.network.SocketConnect.SocketPackageManager;
import com.zalrerix.typ036.network.SocketConnect.SocketResponse;
import com.zalrerix.typ036.util.Logutils;

public class SettingLightActivity extends BaseActivity {
    @BindView(R.id.btn_enabled)
    SwitchButton btnEnabled;
    @BindView(R.id.view_volume)
    VolumeView viewVolume;

    /**
     * Last level sent from a drag, compared with later status replies; it stays 0 until the first
     * drag.
     */
    private int lastVolume;
    /**
     * Status passed in by the starting intent and merged into each reply; it is null when the
     * intent has no such extra.
     */
    private SweepStatus initialStatus;
    /**
     * True until the first status reply has been applied, so only that reply sets the switch and
     * moves the bar unconditionally.
     */
    private boolean pendingInit;
    private UserData userData;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText(R.string.light_settings);
        setTitleBarColor(R.color.color_bg_start);
        setContentLayout(R.layout.activity_setting_light);
        ButterKnife.bind(this);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        userData = MyApplication.getInstance().getUserData();
        initialStatus = (SweepStatus) getIntent().getSerializableExtra("SweepStatus");
        // Set before the query below is sent, so the reply to that query is the one treated as
        // initial.
        pendingInit = true;


        viewVolume.setOnListener(new VolumeView.OnListener() {
            @Override
            public void onVolumeChanged(int volume) {
                lastVolume = volume;
                sendSocketPackage("", SocketPackageManager.setRobotParam(userData.getNowSn(),"setVolume", volume));
            }
        });

        sendSocketPackage("", SocketPackageManager.queryRobotStatus(userData.getNowSn()));
        // Registered after the query is sent. The first reply sets the switch through
        // setCheckedNoEvent, so restoring the robot's state does not fire this listener and send
        // setledswitch back.
        btnEnabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    btnEnabled.setBackColor(getResources().getColorStateList(R.color.skin_color));
                    // The LED switch goes out as 1 for on and 0 for off, the same encoding the
                    // reply's getLed is compared against below.
                    sendSocketPackage("", SocketPackageManager.setRobotParam(userData.getNowSn(),"setledswitch", 1));
                } else {
                    btnEnabled.setBackColor(getResources().getColorStateList(R.color.font_black));
                    sendSocketPackage("", SocketPackageManager.setRobotParam(userData.getNowSn(),"setledswitch", 0));
                }
            }
        });
    }

    @Override
    public void onSocketResponse(SocketResponse socketResponse) {
        super.onSocketResponse(socketResponse);
        // Only status replies with info type 20001 are handled here; other types go only to the
        // base class.
        if(socketResponse.getInfoType() == 20001){
            SweepStatus sweepStatus = SocketPackageManager.parseData(socketResponse.getData(), SweepStatus.class);
            if(initialStatus != null){
                sweepStatus = SocketPackageManager.mergeSweepStatus(initialStatus, sweepStatus);
            }
            dismissLoading();
            if (pendingInit) {
                pendingInit = false;

                if(sweepStatus.getLed() == 1){
                    btnEnabled.setCheckedNoEvent(true);
                    btnEnabled.setBackColor(getResources().getColorStateList(R.color.skin_color));
                }else{
                    btnEnabled.setCheckedNoEvent(false);
                    btnEnabled.setBackColor(getResources().getColorStateList(R.color.color_bg_start));
                }
                Logutils.log("vol--"+sweepStatus.getVol());
            } else {
                // 只在设备回报的音量与最后一次设置的一致时刷新
                if(lastVolume != sweepStatus.getVol())return;
            }
            viewVolume.setRank(sweepStatus.getVol());
        }
    }
    /**
     * Bound to btn_enabled through the generated binding, it passes the click to the base class;
     * the LED command itself is sent by the checked-change listener.
     */
    @Override
    @OnClick({R.id.btn_enabled})
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }
}
