/*
 * Keeps the signed-in user's profile, session token and current device, and copies them to and
 * from one private SharedPreferences file. UserData.load rebuilds an instance from that file at
 * app start, and MyApplication.saveUserData writes an instance back through
 * saveToSharedPreferences. LoginData copies its session token into the profile so the token is
 * saved with it. The static clear empties the file but leaves objects already in memory untouched.
 * Fourteen fields are saved under keys named like the fields; the online flag is never saved.
 */
package com.zalrerix.typ036.javabean;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's profile and current device, saved in the SharedPreferences file
 * "user_data". The online flag is the robot link's state and is not saved.
 */
public class UserData {
    /**
     * Every key lives in this one file, so clear wipes the whole file, including any other value
     * stored under this name.
     */
    private static final String PREFS = "user_data";

    private String userId;
    private String userName;
    private String nickName;
    private String avatar;
    private String email;
    /** "<area code>-<number>", e.g. "+48-12345". */
    private String phone;
    private String ccode;
    /** 0 phone account, 1 email account. */
    private int modeType;
    private boolean isWxAccount;
    private String token;
    private long homeId;
    private String devId;
    private String pid;
    /** Serial number of the current robot. */
    private String nowSn;
    /**
     * load, saveToSharedPreferences and clear never touch this field, so it is false on every
     * loaded instance; only setOnline changes it.
     */
    private boolean online;

    /** Reads the saved user data; fields never saved stay empty. */
    public static UserData load(Context context) {
        // Each key falls back to null, 0 or false when it is absent, so a first run or a cleared
        // file gives an empty profile rather than an error.
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        UserData data = new UserData();
        data.userId = prefs.getString("userId", null);
        data.userName = prefs.getString("userName", null);
        data.nickName = prefs.getString("nickName", null);
        data.avatar = prefs.getString("avatar", null);
        data.email = prefs.getString("email", null);
        data.phone = prefs.getString("phone", null);
        data.ccode = prefs.getString("ccode", null);
        // An absent modeType reads as 0, the phone account, and an absent homeId reads as 0 as
        // well.
        data.modeType = prefs.getInt("modeType", 0);
        data.isWxAccount = prefs.getBoolean("isWxAccount", false);
        data.token = prefs.getString("token", null);
        data.homeId = prefs.getLong("homeId", 0);
        data.devId = prefs.getString("devId", null);
        data.pid = prefs.getString("pid", null);
        data.nowSn = prefs.getString("nowSn", null);
        return data;
    }

    /** Writes every saved field to SharedPreferences. */
    public void saveToSharedPreferences(Context context) {
        // commit writes synchronously on the calling thread, and its boolean result is not
        // checked. Passing null to putString removes that key, so a field saved as null loads as
        // null again.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("userId", userId)
                .putString("userName", userName)
                .putString("nickName", nickName)
                .putString("avatar", avatar)
                .putString("email", email)
                .putString("phone", phone)
                .putString("ccode", ccode)
                .putInt("modeType", modeType)
                .putBoolean("isWxAccount", isWxAccount)
                .putString("token", token)
                .putLong("homeId", homeId)
                .putString("devId", devId)
                .putString("pid", pid)
                .putString("nowSn", nowSn)
                .commit();
    }

    /** Removes the saved user data. */
    public static void clear(Context context) {
        // Only the file is emptied; the instance MyApplication holds keeps its values until it is
        // replaced.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().commit();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCcode() {
        return ccode;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public int getModeType() {
        return modeType;
    }

    public void setModeType(int modeType) {
        this.modeType = modeType;
    }

    public boolean getIsWxAccount() {
        return isWxAccount;
    }

    public void setIsWxAccount(boolean isWxAccount) {
        this.isWxAccount = isWxAccount;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getNowSn() {
        return nowSn;
    }

    public void setNowSn(String nowSn) {
        this.nowSn = nowSn;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public String toString() {
        // The token is left out of this text; every other field, the unsaved online flag included,
        // is printed.
        return "UserData{userId=" + userId + ", userName=" + userName + ", nickName=" + nickName
                + ", avatar=" + avatar + ", email=" + email + ", phone=" + phone + ", ccode=" + ccode
                + ", modeType=" + modeType + ", isWxAccount=" + isWxAccount + ", homeId=" + homeId
                + ", devId=" + devId + ", pid=" + pid + ", nowSn=" + nowSn + ", online=" + online + "}";
    }
}
