package com.zalrerix.typ036.module.application;

import android.app.Application;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.quasavan.l2.EventBus.MyEventBusIndex;
import com.zalrerix.typ036.R;
import com.zalrerix.typ036.javabean.UserData;
import com.zalrerix.typ036.module.base.AppManager;
import com.zalrerix.typ036.module.language.LanguageUtil;
import com.zalrerix.typ036.network.HttpConnect.HttpUrl;
import com.zalrerix.typ036.network.SocketConnect.SocketClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * The app: holds the signed-in user's data (loaded from SharedPreferences at start) and the one
 * socket link to the robot.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    private UserData userData;
    private SocketClient socketClient;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        try {
            EventBus.builder().addIndex(new MyEventBusIndex()).installDefaultEventBus();
        } catch (EventBusException e) {
            // A default bus already exists (the app was created before in this process).
        }
        ThingHomeSdk.init(this);
        userData = UserData.load(this);
        LanguageUtil.applyLanguage(this);
        HttpUrl.baseUrl = System.getProperty("typ036.api_base_url", getString(R.string.api_base_url));
        // Appends the language segment, once per start.
        LanguageUtil.updateApiBaseUrl();
    }

    public UserData getUserData() {
        return userData;
    }

    /** Keeps the user data in memory only. */
    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    /** Keeps the user data and writes it to SharedPreferences. */
    public void saveUserData(UserData userData) {
        this.userData = userData;
        userData.saveToSharedPreferences(this);
    }

    public synchronized SocketClient getSocketClient() {
        if (socketClient == null) {
            socketClient = new SocketClient(this);
        }
        return socketClient;
    }

    /** Finishes every open activity. */
    public void exit() {
        AppManager.getInstance().finishAll();
    }
}
