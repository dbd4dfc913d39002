package com.zalrerix.typ036.module.tuyaapi;

import android.content.Context;

import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.api.IReNickNameCallback;
import com.calverex.smart.android.user.api.IRegisterCallback;
import com.calverex.smart.android.user.api.IResetPasswordCallback;
import com.calverex.smart.android.user.api.IValidateCallback;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingActivator;
import com.calverex.smart.sdk.api.IThingSmartActivatorListener;
import com.calverex.smart.sdk.enums.ActivatorModelEnum;

import java.util.ArrayList;

/**
 * The app's calls into the cloud SDK. Country codes are given without the "+"; every callback
 * arrives on the main thread.
 */
public class ThingHomeSdkApi {

    /**
     * Pairing in AP mode: start() pairs the device whose hotspot the phone has joined into the home
     * that the token was issued for. The home Wi-Fi name, its password and the time-out are what a
     * radio device would need; the in-process cloud pairs at once and uses none of them.
     */
    public static IThingActivator createActivator(String ssid, String password, ActivatorModelEnum mode,
                                                  Context context, long timeout, String token,
                                                  IThingSmartActivatorListener listener) {
        return ThingHomeSdk.getActivatorInstance().newApActivator(context, token, listener);
    }

    /** Creates a home for the signed-in user; the app asks for no rooms. */
    public static void createHome(String name, ArrayList<String> rooms, IThingHomeResultCallback callback) {
        ThingHomeSdk.getHomeManagerInstance().createHome(name, callback);
    }

    public static void loginWithPhone(String countryCode, String phone, String password, ILoginCallback callback) {
        ThingHomeSdk.getUserInstance().loginWithPhone(countryCode, phone, password, callback);
    }

    public static void loginWithEmail(String countryCode, String email, String password, ILoginCallback callback) {
        ThingHomeSdk.getUserInstance().loginWithEmail(countryCode, email, password, callback);
    }

    public static void registerWithPhone(String countryCode, String phone, String password, String code,
                                         IRegisterCallback callback) {
        ThingHomeSdk.getUserInstance().registerWithPhone(countryCode, phone, password, code, callback);
    }

    public static void registerWithEmail(String countryCode, String email, String password, String code,
                                         IRegisterCallback callback) {
        ThingHomeSdk.getUserInstance().registerWithEmail(countryCode, email, password, code, callback);
    }

    /** Sends a verification code to the phone (the stand-in writes it to the log). */
    public static void sendPhoneCode(String countryCode, String phone, IValidateCallback callback) {
        ThingHomeSdk.getUserInstance().sendPhoneCode(countryCode, phone, callback);
    }

    /** Sends a verification code to the email (the stand-in writes it to the log). */
    public static void sendEmailCode(String countryCode, String email, IResultCallback callback) {
        ThingHomeSdk.getUserInstance().sendEmailCode(countryCode, email, callback);
    }

    public static void resetPasswordByPhone(String countryCode, String phone, String code, String newPassword,
                                            IResetPasswordCallback callback) {
        ThingHomeSdk.getUserInstance().resetPasswordByPhone(countryCode, phone, code, newPassword, callback);
    }

    public static void resetPasswordByEmail(String countryCode, String email, String code, String newPassword,
                                            IResetPasswordCallback callback) {
        ThingHomeSdk.getUserInstance().resetPasswordByEmail(countryCode, email, code, newPassword, callback);
    }

    public static void updateNickName(String nickName, IReNickNameCallback callback) {
        ThingHomeSdk.getUserInstance().updateNickName(nickName, callback);
    }

    /**
     * Binds a phone to the signed-in account with the code sent to it; a non-empty password
     * becomes the account's password (an account without one sets it here).
     */
    public static void bindPhone(String countryCode, String phone, String code, String password,
                                 IResultCallback callback) {
        ThingHomeSdk.getUserInstance().bindMobile(countryCode, phone, code, password, callback);
    }
}
