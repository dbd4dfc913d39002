/*
 * Runs the phone-binding form. initData fills the area code from the language settings and shows
 * the password row only for WeChat accounts, and onClick handles area selection, password
 * visibility, code requests and confirmation by view id. A code request starts a countdown driven
 * by handler message 100, which posts itself again each second. bindPhone checks the input before
 * calling the SDK, and on success it saves the updated UserData through MyApplication and closes
 * the screen.
 */
package com.zalrerix.typ036.module.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calverex.smart.android.user.api.IValidateCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.zalrerix.typ036.R;
import com.zalrerix.typ036.javabean.UserData;
import com.zalrerix.typ036.module.application.MyApplication;
import com.zalrerix.typ036.module.base.BaseActivity;
import com.zalrerix.typ036.module.language.LanguageUtil;
import com.zalrerix.typ036.module.tuyaapi.ThingHomeSdkApi;
import com.zalrerix.typ036.util.EditTextUtil;
import com.zalrerix.typ036.util.ToastUtil;
import com.zalrerix.typ036.widget.SelectCountry.SelectCountryActivity;

/**
 * Binds a phone number to the account: area code, number, the code sent to it (with a 60 s
 * countdown on the code button) and, for a WeChat-bound account, a password. The bound phone is
 * stored as "<area code>-<number>", as the login screen stores it.
 */
public class EditPhonelActivity extends BaseActivity {
    EditText editTextInput;
    Button btnConfirm;
    TextView tvAreaCold;
    EditText edtVerificationCode;
    Button btnVerificationCode;
    TextView tvPassword;
    ImageButton btnPasswordShow;
    EditText edtPassword;
    RelativeLayout pwdRl;

    private UserData userData;
    private int countdownSeconds;
    private boolean passwordVisible;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText(R.string.edit_phone_title);
        setContentLayout(R.layout.activity_edit_phone);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        userData = MyApplication.getInstance().getUserData();
        tvAreaCold.setText(LanguageUtil.getPhoneCode(this));
        // The same flag decides in bindPhone whether a password is sent.
        pwdRl.setVisibility(userData.getIsWxAccount() ? View.VISIBLE : View.GONE);
    }

    /** The area code without its "+". */
    private String areaCode() {
        String code = tvAreaCold.getText().toString().trim();
        // "+44" becomes "44"; a code without "+" passes unchanged.
        return code.startsWith("+") ? code.substring(1) : code;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Read on every click, but used only by the code request and the confirm button.
        String phone = editTextInput.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_area_cold:
                // Request code 20 is the one onActivityResult looks for.
                startActivityForResult(new Intent(this, SelectCountryActivity.class), 20);
                break;
            case R.id.btn_password_show:
                passwordVisible = !passwordVisible;
                btnPasswordShow.setImageResource(passwordVisible ? R.drawable.button_password_show : R.drawable.button_password_hide);
                edtPassword.setInputType(passwordVisible ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Puts the cursor back at the end of the text after the input type changes.
                edtPassword.setSelection(edtPassword.getText().length());
                break;
            case R.id.btn_verification_code:
                // Only emptiness is checked here; the number's format is left to the SDK.
                if (phone.isEmpty()) {
                    ToastUtil.show(this, R.string.edit_phone_input_phone);
                    return;
                }
                ThingHomeSdkApi.sendPhoneCode(areaCode(), phone, new IValidateCallback() {
                    @Override
                    public void onSuccess() {
                        ToastUtil.show(EditPhonelActivity.this, R.string.get_verfication_code);
                        // The countdown starts only on success, so a failed request leaves the
                        // button enabled for another try.
                        countdownSeconds = 60;
                        btnVerificationCode.setText(countdownSeconds + "s");
                        btnVerificationCode.setEnabled(false);
                        handler.sendEmptyMessageDelayed(100, 1000);
                    }

                    @Override
                    public void onError(String code, String error) {
                        ToastUtil.show(EditPhonelActivity.this, error);
                    }
                });
                break;
            case R.id.btn_confirm:
                bindPhone(phone);
                break;
        }
    }

    private void bindPhone(final String phone) {
        String code = edtVerificationCode.getText().toString().trim();
        String password = edtPassword.getText().toString();
        if (phone.isEmpty()) {
            ToastUtil.show(this, R.string.edit_phone_input_phone);
            return;
        }
        if (code.isEmpty()) {
            ToastUtil.show(this, R.string.login_input_verification_code);
            return;
        }
        // A WeChat-bound account has no password yet: it sets one here. Other accounts keep theirs.
        if (!userData.getIsWxAccount()) {
            // Other accounts send an empty password; the password row is hidden for them anyway.
            password = "";
        } else if (!EditTextUtil.checkPassword(this, password)) {
            return;
        }
        // This local keeps the "+" for the stored phone, while the call below sends areaCode(),
        // the method, without it: "+44" is sent as "44" and stored as "+44-<number>".
        final String areaCode = tvAreaCold.getText().toString().trim();
        showLoading();
        ThingHomeSdkApi.bindPhone(areaCode(), phone, code, password, new IResultCallback() {
            @Override
            public void onSuccess() {
                // The loading dialog is dismissed on both paths before anything else is shown.
                dismissLoading();
                userData.setPhone(areaCode + "-" + phone);
                // Saved through MyApplication so the new phone is kept beyond this screen.
                MyApplication.getInstance().saveUserData(userData);
                ToastUtil.show(EditPhonelActivity.this, R.string.edit_phone_success);
                finish();
            }

            @Override
            public void onError(String code, String error) {
                dismissLoading();
                ToastUtil.show(EditPhonelActivity.this, error);
            }
        });
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // Message 100 is the countdown tick, one a second, until the code button is enabled again.
        if (msg.what == 100) {
            // From 60 the ticks show 59 down to 0s. The tick that finds 0 restores the button text
            // and stops re-posting, so the button is enabled again about 61 s after the code was
            // sent.
            if (countdownSeconds == 0) {
                btnVerificationCode.setText(R.string.login_send_verification_code);
                btnVerificationCode.setEnabled(true);
                return;
            }
            countdownSeconds--;
            btnVerificationCode.setText(countdownSeconds + "s");
            handler.sendEmptyMessageDelayed(100, 1000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the user leaves the country screen without a choice, so the area code
        // stays as it was; the result code is not checked.
        if (requestCode == 20 && data != null) {
            // The extra comes without "+", so it is added here and areaCode() strips it again for
            // the SDK.
            tvAreaCold.setText("+" + data.getStringExtra("ccode"));
        }
    }
}
