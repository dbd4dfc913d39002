/*
 * Runs a timed self-diagnosis of the current robot: tapping the ring starts a three-second
 * animated run and asks the robot for its fault codes. A Timer posts a tick every 50 ms to a
 * main-thread Handler, which advances progress from 0 to 60 and repeats the query while no reply
 * has arrived. A 21010 reply is stored in faultCode and handed to the adapter. When progress
 * reaches 60, the timer and rotation stop, and the adapter shows its result, or a failure message
 * appears if nothing came back. Selecting an adapter entry appends its title to a running log
 * shown in a confirmation dialog.
 */
package com.zalrerix.typ036.module.morefunction;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrerix.typ036.R;
import com.zalrerix.typ036.javabean.FaultCode;
import com.zalrerix.typ036.javabean.UserData;
import com.zalrerix.typ036.module.application.MyApplication;
import com.zalrerix.typ036.module.base.BaseActivity;
import com.zalrerix.typ036.network.SocketConnect.SocketPackageManager;
import com.zalrerix.typ036.network.SocketConnect.SocketResponse;
import com.zalrerix.typ036.util.CheckFastDoubleClick;
import com.zalrerix.typ036.util.ImmersionBarUtils;
import com.zalrerix.typ036.util.ToastUtil;
import com.zalrerix.typ036.widget.dialog.MyPopUpConfirmDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Description：自诊断
 */
public class FaultDetectionActivity extends BaseActivity implements FaultDetectionAdapter.OnRecyclerViewItemClick {
    @BindView(R.id.roundProgressBar)
    FaultDetectionProgressBar roundProgressBar;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_roundProgressBar)
    TextView tvRoundProgressBar;
    @BindView(R.id.iv_background)
    ImageView ivBackground;

    private FaultDetectionAdapter adapter;
    private UserData userData;
    private Handler progressHandler;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Tick counter from 0 to 60, matching the bar's max; at 50 ms a tick, a full run takes 60 × 50
     * = 3000 ms.
     */
    private int progress = 0;
    private MyPopUpConfirmDialog confirmDialog;
    /**
     * Grows with every selected entry and is never cleared, so the dialog shows every title chosen
     * since the screen opened.
     */
    private String logText = "";
    /**
     * Null until a 21010 reply arrives; once set, it stops re-querying and decides success at the
     * end of the run.
     */
    private FaultCode faultCode;
    private RotateAnimation rotateAnimation;//检测中背景旋转动画

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout( R.layout.activity_fault_detection);
        ButterKnife.bind(this);
        tvRoundProgressBar.setText(R.string.fault_detection_start);
        roundProgressBar.setTextIsDisplayable(false);
        // The bar starts full, 60 of 60, as the idle state before a run.
        roundProgressBar.setMax(60);
        roundProgressBar.setProgress(60.0F);

        recyclerView.setLayoutManager(new LinearLayoutManager(FaultDetectionActivity.this, RecyclerView.VERTICAL, false));
        adapter = new FaultDetectionAdapter(FaultDetectionActivity.this);
        adapter.setOnRecyclerViewItemClick(this);
        recyclerView.setAdapter(adapter);

        confirmDialog = new MyPopUpConfirmDialog(this);
        confirmDialog.setOnDialogClickListener(new MyPopUpConfirmDialog.OnDialogClickListener() {
            @Override
            public void onConfirmClick() {
                confirmDialog.dismiss();
            }
        });
        adapter.setOnListener(new FaultDetectionAdapter.OnListener() {
            @Override
            public void onSelected(int position, String title) {
                roundProgressBar.reset();
                // Each selection adds one line: picking X and then Y shows X, a newline, Y, a
                // newline.
                logText = logText + title + "\n";
                confirmDialog.show();
                confirmDialog.setContent(logText);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops further ticks from being posted once the activity is destroyed.
        stopProgressTasks();
        ImmersionBarUtils.release(this);
    }

    /**
     * 停止进度条模拟任务
     */
    private void stopProgressTasks() {
        // The null checks and resets make a second call a no-op, since both the final tick and
        // onDestroy call this.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
            rotateAnimation = null;
            ivBackground.clearAnimation();
        }
    }

    /**
     * 背景旋转动画
     */
    private void startRotateAnimation() {
        rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1500);
        // An endless repeat with a linear interpolator gives a steady spin about the image
        // centre, one turn per 1.5 s, until stopProgressTasks cancels it.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        ivBackground.startAnimation(rotateAnimation);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        userData = MyApplication.getInstance().getUserData();
        //主线程消息处理
        progressHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    // The bar shows the value before it is incremented, so it reaches 60 one tick
                    // before the run ends.
                    roundProgressBar.setProgress(progress);
                    if (progress < 60) {
                        progress++;
                        if (faultCode == null) {
                            // Progress is tested after incrementing, so queries go out at 30 and
                            // at 60, in addition to the one sent on tap.
                            if (progress % 30 == 0) {//每隔1.5s查询机器一次
                                sendSocketPackage("", SocketPackageManager.queryFaultCode(userData.getNowSn()));
                            }
                        }
                    } else {
                        stopProgressTasks();
                        if (faultCode == null) {
                            // With no reply, the bar is reset and the ring's text switches to the
                            // failure prompt.
                            tvRoundProgressBar.setText(R.string.fault_detection_fail);
                            roundProgressBar.setTextIsDisplayable(false);
                            roundProgressBar.reset();
                            ToastUtil.show(FaultDetectionActivity.this, R.string.fault_detection_fail_description);
                        } else {
                            adapter.showResult();
                        }
                    }
                }
            }
        };
        // A TimerTask and a Timer can each be scheduled only once, and the ring is made
        // unclickable when the run starts, so each screen instance runs one diagnosis.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                progressHandler.sendEmptyMessage(0);
            }
        };
        timer = new Timer();
    }

    @Override
    @OnClick({R.id.roundProgressBar, R.id.iv_back})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // 故障检测
            case R.id.roundProgressBar:
                if (CheckFastDoubleClick.isFastDoubleClick()) {
                    return;
                }
                // Checks run in order, first for a missing device id and then for offline; only a
                // known, online robot starts the run.
                if (userData.getDevId() == null || "".equals(userData.getDevId())) {//当前没有机器设备
                    ToastUtil.show(this, R.string.homepage_no_device);
                } else if (!userData.isOnline()) {//当前机器离线
                    ToastUtil.show(this, R.string.homepage_robot_offline);
                } else {
                    sendSocketPackage("", SocketPackageManager.queryFaultCode(userData.getNowSn()));
                    tvRoundProgressBar.setText("");
                    roundProgressBar.setTextIsDisplayable(true);
                    // Zero delay, 50 ms period; setClickable(false) keeps further taps on the ring
                    // from scheduling the task again.
                    timer.schedule(timerTask, 0, 50);
                    roundProgressBar.setClickable(false);
                    startRotateAnimation();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick() {
    }

    @Override
    public void onSocketResponse(SocketResponse response) {
        super.onSocketResponse(response);
        switch (response.getInfoType()) {
            // 自诊断故障检测
            case 21010://查询机器故障信息反馈
                faultCode = SocketPackageManager.parseData(response.getData(), FaultCode.class);
                adapter.setFaultCode(faultCode);
                break;
            default:
                break;

        }
    }
}
