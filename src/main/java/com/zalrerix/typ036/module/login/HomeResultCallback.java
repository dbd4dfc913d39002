/*
 * Finishes a successful registration once the SDK has created the user's home. It copies the
 * registered account and the new home id into the login screen's shared user data, saves that data
 * and replaces the login screen with the homepage. RegisterCallback builds it with itself and the
 * registered User, and reaches the activity and the typed account through that callback. An error
 * hides the loading indicator and shows the SDK code and message run together.
 */
package com.zalrerix.typ036.module.login;

import android.content.Intent;

import com.zalrerix.typ036.module.homepage.HomepageActivity;
import com.zalrerix.typ036.util.ToastUtil;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;

class HomeResultCallback implements IThingHomeResultCallback {
    final RegisterCallback registerCallback;
    final User user;

    HomeResultCallback(RegisterCallback registerCallback, User user) {
        this.registerCallback = registerCallback;
        this.user = user;
    }

    public void onSuccess(HomeBean homeBean) {

        if (user != null) {
            registerCallback.activity.userData.setAvatar(user.getHeadPic());
            registerCallback.activity.userData.setUserId(user.getUid());
            // The typed account is stored both as email and, after the country code and a dash, as
            // phone: "+48" and "500100200" give "+48-500100200", the form LoginActivity.onResume
            // splits on the dash.
            registerCallback.activity.userData.setEmail(registerCallback.phone);
            registerCallback.activity.userData.setPhone(registerCallback.activity.countryCode + "-" + registerCallback.phone);
            registerCallback.activity.userData.setUserName(user.getUsername());
            registerCallback.activity.userData.setDevId("");
            registerCallback.activity.userData.setPid("");
            registerCallback.activity.userData.setNowSn("");
            registerCallback.activity.userData.setCcode(user.getPhoneCode());
            registerCallback.activity.userData.setHomeId(homeBean.getHomeId());
            // An empty nickname falls back to the username.
            if ("".equals(user.getNickName())) {
                registerCallback.activity.userData.setNickName(user.getUsername());
            } else {
                registerCallback.activity.userData.setNickName(user.getNickName());
            }
            registerCallback.activity.userData.saveToSharedPreferences(registerCallback.activity);
            registerCallback.activity.startActivity(new Intent(registerCallback.activity, HomepageActivity.class));
            registerCallback.activity.finish();
        }
    }

    public void onError(String code, String error) {

        registerCallback.activity.dismissLoading();
        ToastUtil.show(registerCallback.activity, code + error);
    }
}
