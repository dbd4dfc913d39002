package com.zalrerix.typ036.network.HttpConnect.Api;

import com.zalrerix.typ036.network.HttpConnect.HttpRequest;

/**
 * Account requests to the backend. Each returns the request; BaseActivity.sendHttpRequest runs it.
 */
public class LoginApiManager {

    /** Asks the backend to send the password to the account (accountType 1 phone, 2 email). */
    public HttpRequest getUserPassword(int accountType, String account) {
        return new HttpRequest("getUserPassword", "user/getUserPassword")
                .param("accountType", accountType)
                .param("account", account);
    }

    /** Asks the backend to mail a verification code to the email. */
    public HttpRequest getEmailVerificationCode(String email, String type, String userId) {
        return new HttpRequest("verifyEmailCode", "user/verifyEmailCode")
                .param("email", email)
                .param("type", type)
                .param("userId", userId);
    }

    /** Sets the user's email; the backend checks the code it mailed. */
    public HttpRequest editUserEmail(String userId, String email, String code) {
        return new HttpRequest("editUserEmail", "user/editUserEmail")
                .param("userId", userId)
                .param("email", email)
                .param("code", code);
    }
}
