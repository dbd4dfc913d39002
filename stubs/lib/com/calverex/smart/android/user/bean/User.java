/*
 * Stand-in for the cloud SDK's (not served by any registry) signed-in user profile.
 */
package com.calverex.smart.android.user.bean;

public class User {
    private final String uid;
    private final String username;
    private final String phoneCode;
    private String nickName = "";

    public User(String uid, String username, String phoneCode) {
        this.uid = uid;
        this.username = username;
        this.phoneCode = phoneCode;
    }

    public String getUid() {
        return uid;
    }

    /** The phone number or email the account was registered with. */
    public String getUsername() {
        return username;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    /** Empty until the user sets one. */
    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /** Empty: the stand-in keeps no avatars. */
    public String getHeadPic() {
        return "";
    }
}
