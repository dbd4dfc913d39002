package com.zalrerix.typ036.util;

import android.content.Context;
import android.content.Intent;

import com.zalrerix.typ036.javabean.UserData;
import com.zalrerix.typ036.module.application.MyApplication;
import com.zalrerix.typ036.module.base.AppManager;
import com.zalrerix.typ036.module.login.LoginActivity;

/**
 * Signs the user out of the app.
 */
public class Logout {

    /** Clears the user data and its saved copy, closes every screen and opens the login screen. */
    public static void logout(Context context) {
        UserData.clear(context);
        MyApplication.getInstance().setUserData(new UserData());
        AppManager.getInstance().finishAll();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
