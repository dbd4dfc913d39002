package com.zalrerix.typ036.util;

import android.content.Context;

import com.zalrerix.typ036.R;

import java.util.regex.Pattern;

/**
 * Input checks; each shows the reason as a toast and returns false when the text is not valid.
 */
public class EditTextUtil {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /** 6 to 20 characters with at least one letter and one digit. */
    public static boolean checkPassword(Context context, String password) {
        if (password == null || password.length() < 6 || password.length() > 20
                || !password.matches(".*[A-Za-z].*") || !password.matches(".*\\d.*")) {
            ToastUtil.show(context, R.string.base_password_rule);
            return false;
        }
        return true;
    }

    public static boolean checkEmail(Context context, String email) {
        if (email == null || !EMAIL.matcher(email).matches()) {
            ToastUtil.show(context, R.string.base_email_invalid);
            return false;
        }
        return true;
    }

    /** 1 to 20 characters, not blank. */
    public static boolean checkUserName(Context context, String userName) {
        if (userName == null || userName.trim().isEmpty() || userName.length() > 20) {
            ToastUtil.show(context, R.string.base_user_name_rule);
            return false;
        }
        return true;
    }
}
