package com.zalrerix.typ036.javabean;

/**
 * Reply data of the "login", "register" and "loginByWeiXin" requests: the session token, the
 * user's profile and whether the account is new (0 = known account).
 */
public class LoginData {
    private String token;
    private UserData userInfo;
    private int isNew;

    /** Puts the session token on the user info, so it is saved with the profile. */
    public void analysisLoginToken() {
        if (userInfo == null) {
            userInfo = new UserData();
        }
        userInfo.setToken(token);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserData getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserData userInfo) {
        this.userInfo = userInfo;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }
}
