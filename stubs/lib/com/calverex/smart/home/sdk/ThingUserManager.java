/*
 * Stand-in for the cloud SDK's (not served by any registry) user service: accounts in memory, keyed by
 * "<country code>-<phone>" or by the email. A verification code is 6 random digits, written to the log
 * (that is where the user reads it), and is used up by the registration or reset that accepts it.
 * A session (from registration or login) expires after SESSION_MILLIS of the main looper's clock.
 */
package com.calverex.smart.home.sdk;

import android.os.SystemClock;
import android.util.Log;

import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.api.IReNickNameCallback;
import com.calverex.smart.android.user.api.IRegisterCallback;
import com.calverex.smart.android.user.api.IResetPasswordCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.sdk.api.IResultCallback;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class ThingUserManager {
    static final String SESSION_LOSS = "USER_SESSION_LOSS";
    static final String SESSION_LOSS_MSG = "session is not exist";
    private static final String TAG = "ThingHomeSdk";
    static final long SESSION_MILLIS = 10 * 60 * 1000;

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> sentCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private Account current;
    private long sessionStart;

    private static class Account {
        final User user;
        String password;
        String phoneKey;

        Account(User user, String password) {
            this.user = user;
            this.password = password;
        }
    }

    public void sendPhoneCode(String countryCode, String phone, IResultCallback callback) {
        sendCode(phoneKey(countryCode, phone), callback);
    }

    public void sendEmailCode(String countryCode, String email, IResultCallback callback) {
        sendCode(email, callback);
    }

    /** Creates the account and signs it in; needs the code sent for that phone. */
    public void registerWithPhone(String countryCode, String phone, String password, String code,
                                  IRegisterCallback callback) {
        register(phoneKey(countryCode, phone), true, phone, countryCode, password, code, callback);
    }

    public void registerWithEmail(String countryCode, String email, String password, String code,
                                  IRegisterCallback callback) {
        register(email, false, email, countryCode, password, code, callback);
    }

    public void loginWithPhone(String countryCode, String phone, String password, ILoginCallback callback) {
        login(phoneKey(countryCode, phone), password, callback);
    }

    public void loginWithEmail(String countryCode, String email, String password, ILoginCallback callback) {
        login(email, password, callback);
    }

    public void resetPasswordByPhone(String countryCode, String phone, String code, String newPassword,
                                     IResetPasswordCallback callback) {
        resetPassword(phoneKey(countryCode, phone), code, newPassword, callback);
    }

    public void resetPasswordByEmail(String countryCode, String email, String code, String newPassword,
                                     IResetPasswordCallback callback) {
        resetPassword(email, code, newPassword, callback);
    }

    public void updateNickName(String nickName, IReNickNameCallback callback) {
        ThingHomeSdk.post(() -> {
            if (!isLogin()) {
                callback.onError(SESSION_LOSS, SESSION_LOSS_MSG);
                return;
            }
            current.user.setNickName(nickName);
            callback.onSuccess();
        });
    }

    /**
     * Binds a phone to the signed-in account (replacing its earlier phone); needs the code sent for
     * that phone. A non-empty password becomes the account's password.
     */
    public void bindMobile(String countryCode, String phone, String code, String password,
                           IResultCallback callback) {
        String key = phoneKey(countryCode, phone);
        ThingHomeSdk.post(() -> {
            if (!isLogin()) {
                callback.onError(SESSION_LOSS, SESSION_LOSS_MSG);
                return;
            }
            Account owner = accounts.get(key);
            if (owner != null && owner != current) {
                callback.onError("USER_EXIST", "The phone number belongs to another account");
                return;
            }
            if (!useCode(key, code)) {
                callback.onError("CODE_INVALID", "The verification code is wrong");
                return;
            }
            if (current.phoneKey != null) {
                accounts.remove(current.phoneKey);
            }
            current.phoneKey = key;
            accounts.put(key, current);
            if (password != null && !password.isEmpty()) {
                current.password = password;
            }
            callback.onSuccess();
        });
    }

    /** The stand-in's account data has one version only, so there is never an upgrade. */
    public boolean checkVersionUpgrade() {
        return false;
    }

    /** Confirms for a signed-in user: there is nothing to upgrade. */
    public void upgradeVersion(IResultCallback callback) {
        ThingHomeSdk.post(() -> {
            if (!isLogin()) {
                callback.onError(SESSION_LOSS, SESSION_LOSS_MSG);
            } else {
                callback.onSuccess();
            }
        });
    }

    public boolean isLogin() {
        return current != null && SystemClock.uptimeMillis() - sessionStart < SESSION_MILLIS;
    }

    /** The uid of the signed-in user (call only when isLogin()). */
    String currentUid() {
        return current.user.getUid();
    }

    private static String phoneKey(String countryCode, String phone) {
        return countryCode + "-" + phone;
    }

    private void sendCode(String account, IResultCallback callback) {
        ThingHomeSdk.post(() -> {
            String code = String.format("%06d", random.nextInt(1000000));
            sentCodes.put(account, code);
            String line = "SDK code for " + account + ": " + code;
            System.out.println(line);
            Log.i(TAG, line);
            callback.onSuccess();
        });
    }

    /** True when code is the one last sent for the account; the code is then used up. */
    private boolean useCode(String account, String code) {
        if (code == null || !code.equals(sentCodes.get(account))) {
            return false;
        }
        sentCodes.remove(account);
        return true;
    }

    private void register(String account, boolean byPhone, String username, String countryCode,
                          String password, String code, IRegisterCallback callback) {
        ThingHomeSdk.post(() -> {
            if (accounts.containsKey(account)) {
                callback.onError("USER_EXIST", "The account already exists");
                return;
            }
            if (!useCode(account, code)) {
                callback.onError("CODE_INVALID", "The verification code is wrong");
                return;
            }
            User user = new User(UUID.randomUUID().toString(), username, countryCode);
            Account created = new Account(user, password);
            if (byPhone) {
                created.phoneKey = account;
            }
            accounts.put(account, created);
            current = created;
            sessionStart = SystemClock.uptimeMillis();
            callback.onSuccess(created.user);
        });
    }

    private void login(String account, String password, ILoginCallback callback) {
        ThingHomeSdk.post(() -> {
            Account found = accounts.get(account);
            if (found == null) {
                callback.onError("USER_NOT_EXIST", "The account does not exist");
            } else if (!Objects.equals(found.password, password)) {
                callback.onError("PASSWORD_WRONG", "The password is wrong");
            } else {
                current = found;
                sessionStart = SystemClock.uptimeMillis();
                callback.onSuccess(found.user);
            }
        });
    }

    private void resetPassword(String account, String code, String newPassword,
                               IResetPasswordCallback callback) {
        ThingHomeSdk.post(() -> {
            Account found = accounts.get(account);
            if (found == null) {
                callback.onError("USER_NOT_EXIST", "The account does not exist");
            } else if (!useCode(account, code)) {
                callback.onError("CODE_INVALID", "The verification code is wrong");
            } else {
                found.password = newPassword;
                callback.onSuccess();
            }
        });
    }
}
