/*
 * Splash screen that shows its layout, then after two seconds opens LoginActivity with login_type
 * 1 and finishes itself. The delay is a message with what 100, posted in initData to the
 * activity's own Handler and removed in onDestroy, so leaving early cancels the jump. Back presses
 * go to exitApp, which ends the app only on a quick second press and otherwise shows a hint toast.
 */
package com.zalrerix.typ036.module.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.zalrerix.typ036.R;
import com.zalrerix.typ036.module.application.MyApplication;
import com.zalrerix.typ036.module.base.AppManager;
import com.zalrerix.typ036.module.base.BaseActivity;
import com.zalrerix.typ036.module.login.LoginActivity;
import com.zalrerix.typ036.util.CheckFastDoubleClick;
import com.zalrerix.typ036.util.ToastUtil;

public class SplashActivity extends BaseActivity {

    /**
     * Created with the activity on the main thread, so handleMessage runs there and may start
     * activities.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                intent.putExtra("login_type", 1);
                startActivity(intent);
                // Finishing keeps the splash out of the back stack, so back from the login screen
                // does not return here.
                finish();
            }
        }
    };

    /**
     * 短时间按两次返回键，退出系统
     */
    public void exitApp() {
        if (CheckFastDoubleClick.isFastDoubleClick()) {
            MyApplication.getInstance().exit();
            AppManager.getInstance().exitApp(this);
        } else {
            ToastUtil.show(this, getString(R.string.homepage_exit));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null drops every pending message, so no login screen opens if the splash is
        // closed within the two seconds.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitApp();
                // Back is consumed and super.onKeyDown is skipped, so the normal back action does
                // not run and exitApp alone decides.
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 启动页停留2秒后进入登录页
        handler.sendEmptyMessageDelayed(100, 2000);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_splash);
    }

}
