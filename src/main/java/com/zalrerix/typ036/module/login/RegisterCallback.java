/*
 * Handles the SDK's answer to a registration that LoginActivity.submit started. On success it
 * records phone or email mode in the activity's user data and asks the SDK to create a home named
 * "myHome" from an empty list; HomeResultCallback then finishes the sign-in. On error it hides
 * loading and shows the code and message.
 */
package com.zalrerix.typ036.module.login;

import com.zalrerix.typ036.module.tuyaapi.ThingHomeSdkApi;
import com.zalrerix.typ036.util.Logutils;
import com.zalrerix.typ036.util.ToastUtil;
import com.calverex.smart.android.user.api.IRegisterCallback;
import com.calverex.smart.android.user.bean.User;

import java.util.ArrayList;

class RegisterCallback implements IRegisterCallback {
    final LoginActivity activity;

    RegisterCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    /**
     * Set on success and read by HomeResultCallback to store the account.
     */
    String phone;

    @Override
    public void onSuccess(User user) {

        Logutils.log("注册成功");
        phone = activity.accountInput().getText().toString();
        if (activity.loginMode == 1) {
            activity.userData.setModeType(0);    // 手机

        } else if (activity.loginMode == 2) {
            activity.userData.setModeType(1);    // 邮箱
        }
        //创建家庭
        ThingHomeSdkApi.createHome("myHome", new ArrayList(), new HomeResultCallback(this, user));
    }

    @Override
    public void onError(String code, String error) {

        Logutils.log("注册失败=" + code + "--" + error);
        activity.dismissLoading();
        ToastUtil.show(activity, code + error);
    }
}
