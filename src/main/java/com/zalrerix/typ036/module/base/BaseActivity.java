package com.zalrerix.typ036.module.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrerix.typ036.R;
import com.zalrerix.typ036.module.application.MyApplication;
import com.zalrerix.typ036.network.HttpConnect.HttpRequest;
import com.zalrerix.typ036.network.HttpConnect.HttpResponse;
import com.zalrerix.typ036.network.SocketConnect.SocketResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of every screen: a title bar (back, title, right text) over a content frame, a main-thread
 * handler, a loading dialog, and the socket and HTTP plumbing. Subclasses build their views in
 * initView and load their data in initData.
 */
public class BaseActivity extends Activity implements View.OnClickListener {
    protected MyApplication myApplication;
    /**
     * Main-thread handler; each message goes to onHandleMessage.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onHandleMessage(msg);
        }
    };

    private View titleBar;
    private TextView titleView;
    private TextView rightTextView;
    private ViewGroup contentView;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myApplication = MyApplication.getInstance();
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_base);
        titleBar = findViewById(R.id.base_title_bar);
        titleView = findViewById(R.id.base_title);
        rightTextView = findViewById(R.id.base_right_text);
        contentView = findViewById(R.id.base_content);
        findViewById(R.id.base_back).setOnClickListener(v -> navigateBack());
        rightTextView.setOnClickListener(v -> onConfirmClick(v));
        EventBus.getDefault().register(this);
        initView(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        AppManager.getInstance().removeActivity(this);
        handler.removeCallbacksAndMessages(null);
        dismissLoading();
        super.onDestroy();
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    /** Inflates the screen's layout into the content frame under the title bar. */
    public void setContentLayout(int layoutRes) {
        LayoutInflater.from(this).inflate(layoutRes, contentView, true);
    }

    public void setTitleText(int resId) {
        titleView.setText(resId);
    }

    public void setTitleBarColor(int colorRes) {
        titleBar.setBackgroundColor(getResources().getColor(colorRes, getTheme()));
    }

    /** Shows the right-hand title text; a click on it calls onConfirmClick. */
    public void setRightText(int resId) {
        rightTextView.setText(resId);
        rightTextView.setVisibility(View.VISIBLE);
    }

    /** The right-hand title text was clicked. */
    protected void onConfirmClick(View v) {
    }

    /** The title-bar back or the Back key: closes the screen. */
    protected void navigateBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    @Override
    public void onClick(View v) {
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage(getString(R.string.base_loading));
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** Sends one packet to the robot; its replies come back through onSocketResponse. */
    public void sendSocketPackage(String tag, String packet) {
        MyApplication.getInstance().getSocketClient().send(packet);
    }

    protected void onSocketResponse(SocketResponse response) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSocketResponse(SocketResponse response) {
        onSocketResponse(response);
    }

    protected void onHandleMessage(Message msg) {
    }

    /**
     * Runs the request off the main thread. The reply goes to onHttpResponse with the request's
     * name, and on code 200 its data to onRequestResult too.
     */
    public void sendHttpRequest(final HttpRequest request) {
        new Thread(() -> {
            final HttpResponse response = request.execute();
            handler.post(() -> {
                if (isDestroyed()) {
                    return;
                }
                onHttpResponse(response, request.getName());
                if (response.getCode() == 200) {
                    onRequestResult(response.getData(), request.getName());
                }
            });
        }, "http-" + request.getName()).start();
    }

    protected void onHttpResponse(HttpResponse response, String tag) {
    }

    protected <T> void onRequestResult(T result, String tag) {
    }
}
