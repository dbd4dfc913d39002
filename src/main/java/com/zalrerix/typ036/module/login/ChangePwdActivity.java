/*
 * Final step of a password reset: the new password is typed twice and, once it passes the checks,
 * sent to ThingHomeSdkApi with the account, verification code and area code taken from the
 * starting intent. initData reads those extras. onclick validates the input and picks the email or
 * phone reset by the type extra, and resetCallback reports the outcome and opens LoginActivity on
 * success. Two eye buttons toggle whether each password field shows its text.
 */
package com.zalrerix.typ036.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrerix.typ036.R;
import com.zalrerix.typ036.module.base.BaseActivity;
import com.zalrerix.typ036.module.tuyaapi.ThingHomeSdkApi;
import com.zalrerix.typ036.network.HttpConnect.Api.LoginApiManager;
import com.zalrerix.typ036.util.EditTextUtil;
import com.zalrerix.typ036.util.ToastUtil;
import com.calverex.smart.android.user.api.IResetPasswordCallback;

public class ChangePwdActivity extends BaseActivity {

    @BindView(R.id.edt_pwd)
    EditText edtPwd;
    @BindView(R.id.re_edt_pwd)
    EditText reEdtPwd;
    @BindView(R.id.tv_input_password_tip)
    TextView tvInputPasswordTip;
    @BindView(R.id.btn_next)
    Button btnNext;

    private LoginApiManager loginApi;
    private String phoneOrEmail;
    private String verifyCode;
    /**
     * Reset kind from the intent's type extra: 2 selects the email reset, and any other value,
     * including the default -1, selects the phone reset.
     */
    private int resetType;
    /**
     * Must be non-null and at least one character long, because its first character is dropped
     * before either SDK call.
     */
    private String areaCode;

    @BindView(R.id.btn_password_show)
    ImageButton btnPasswordShow;
    @BindView(R.id.btn_repwd_show)
    ImageButton btnRepwdShow;

    /**
     * Whether each field currently shows its text; each eye button flips only its own flag.
     */
    private boolean pwdVisible = false;
    private boolean repwdVisible = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText(R.string.login_change_password);
        setContentLayout(R.layout.activity_reset_password);
        ButterKnife.bind(this);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loginApi = new LoginApiManager();
        phoneOrEmail = getIntent().getStringExtra("phoneOrEmail");
        verifyCode = getIntent().getStringExtra("verifyCode");
        areaCode = getIntent().getStringExtra("areaCode");
        resetType = getIntent().getIntExtra("type", -1);
    }

    @Override
    protected <T> void onRequestResult(T t, String requestTag) {
        super.onRequestResult(t, requestTag);
    }

    /**
     * Shared by the email and phone resets; both outcomes dismiss the loading shown before the
     * request.
     */
    private IResetPasswordCallback resetCallback = new IResetPasswordCallback() {
        @Override
        public void onSuccess() {
            dismissLoading();
            ToastUtil.show(ChangePwdActivity.this, getString(R.string.reset_pwd_success));
            // Opens the login screen on success; this activity is not finished here.
            Intent intent = new Intent(ChangePwdActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onError(String code, String error) {
            dismissLoading();
            // Shows the SDK's error code and message exactly as received.
            ToastUtil.show(ChangePwdActivity.this, "失败"+code+"--"+error);
        }
    };

    @OnClick({R.id.btn_next, R.id.btn_password_show, R.id.btn_repwd_show})
    public void onclick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_next) {
            String pwd = edtPwd.getText().toString().trim();
            String repwd = reEdtPwd.getText().toString().trim();
            // Both fields are trimmed first, so input made only of spaces counts as empty.
            if (pwd.isEmpty() || repwd.isEmpty()) {
                ToastUtil.show(this, getString(R.string.login_input_password_empty));
                return;
            }
            // Compared after trimming, so entries that differ only in leading or trailing spaces
            // still match.
            if(!repwd.equals(pwd)){
                ToastUtil.show(this, getString(R.string.login_input_password_eeror));
                return;
            }
            // EditTextUtil.checkPassword decides whether the password is acceptable; when it
            // returns false, nothing is sent and no loading is shown.
            if(EditTextUtil.checkPassword(this, pwd)) {
                showLoading();
                // 去掉区号前的 "+"
                if (resetType == 2) {
                    // With area code "+86" the SDK receives "86".
                    ThingHomeSdkApi.resetPasswordByEmail(areaCode.substring(1, areaCode.length())
                            , phoneOrEmail, verifyCode, pwd, resetCallback);
                } else {
                    ThingHomeSdkApi.resetPasswordByPhone(areaCode.substring(1, areaCode.length())
                            , phoneOrEmail, verifyCode, pwd, resetCallback);
                }
            }
        }else if(id == R.id.btn_password_show){
            if (pwdVisible) {
                pwdVisible = false;
                //隐藏密码
                btnPasswordShow.setImageResource(R.drawable.button_password_hide);
                // Text class plus the password variation masks the characters again.
                edtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                pwdVisible = true;
                //显示密码
                btnPasswordShow.setImageResource(R.drawable.button_password_show);
                edtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
            // Puts the cursor at the end after the input type change; the trimmed length never
            // exceeds the text length, so the index stays in range.
            edtPwd.setSelection(edtPwd.getText().toString().trim().length());
        }else if(id == R.id.btn_repwd_show){
            if (repwdVisible) {
                repwdVisible = false;
                //隐藏密码
                btnRepwdShow.setImageResource(R.drawable.button_password_hide);
                reEdtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                repwdVisible = true;
                //显示密码
                btnRepwdShow.setImageResource(R.drawable.button_password_show);
                reEdtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
            // Same cursor handling for the confirmation field.
            reEdtPwd.setSelection(reEdtPwd.getText().toString().trim().length());
        }
    }
}
