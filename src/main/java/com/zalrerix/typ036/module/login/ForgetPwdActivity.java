/*
 * Drives the forgot-password screen, where the user enters a phone number or email, requests a
 * verification code, types it in and moves on to ChangePwdActivity. onClick decides phone or email
 * from the input on every tap and sends the request through ThingHomeSdkApi. validateCallback
 * reports the outcome and starts a 60-second countdown on the request button. The countdown
 * advances one tick per second through the inherited handler and onHandleMessage, and ends by
 * re-enabling the button. The area code is shown with a leading "+", which is stripped before each
 * request but kept when passed on to ChangePwdActivity.
 */
package com.zalrerix.typ036.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrerix.typ036.R;
import com.zalrerix.typ036.module.base.BaseActivity;
import com.zalrerix.typ036.module.language.LanguageUtil;
import com.zalrerix.typ036.module.tuyaapi.ThingHomeSdkApi;
import com.zalrerix.typ036.network.HttpConnect.Api.LoginApiManager;
import com.zalrerix.typ036.util.Logutils;
import com.zalrerix.typ036.util.ToastUtil;
import com.zalrerix.typ036.widget.SelectCountry.SelectCountryActivity;
import com.calverex.smart.android.user.api.IValidateCallback;

/**
 * @描述 忘记密码
 */
public class ForgetPwdActivity extends BaseActivity {
    @BindView(R.id.select_ccode_iv)
    ImageView ccodeIv;//国际区号图标
    @BindView(R.id.rlayout_verification_code)
    RelativeLayout rlayoutVerificationCode;


    @BindView(R.id.edt_verification_code)
    EditText edtVerificationCode;

    @BindView(R.id.btn_verification_code)
    Button btnVerificationCode;

    @BindView(R.id.btn_next)
    Button btnNext;

    @BindView(R.id.tv_area_cold)
    TextView tvAreaCold;

    @BindView(R.id.edt_phone_email)
    EditText edtPhoneEmail;//手机号或者邮箱

    @BindView(R.id.edt_email)
    EditText edtEmail;

    @BindView(R.id.ccode_rl)
    RelativeLayout ccodeRl;

    @BindView(R.id.phone_rl)
    RelativeLayout phoneRl;

    @BindView(R.id.email_rl)
    RelativeLayout emailRl;
    /**
     * Seconds left before the request button becomes usable again. It is reset to 60 on each
     * successful request and lowered by one on each tick.
     */
    private int countdown;
    /**
     * Filled only when "next" is tapped, then forwarded unchecked to ChangePwdActivity as
     * "verifyCode".
     */
    private String verifyCode;//验证码
    private LoginApiManager loginApiManager;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText(R.string.login_forgot_password);
        setContentLayout(R.layout.activity_forgot_password);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvAreaCold.setText(LanguageUtil.getPhoneCode(this));
        loginApiManager = new LoginApiManager();
        // A missing extra gives -1, and setViewStatus then leaves both rows as the layout declares
        // them.
        type = getIntent().getIntExtra("type", -1);
        setViewStatus();
    }

    /**
     * 1 means phone and 2 means email. The intent sets it first, but onClick and goChangePwdView
     * overwrite it from the input each time.
     */
    private int type;

    /**
     * Shows exactly one of the phone and email rows for type 1 or 2; any other value changes
     * nothing.
     */
    private void setViewStatus(){
        if (type == 1){//手机
                phoneRl.setVisibility(View.VISIBLE);
                emailRl.setVisibility(View.GONE);
        } else if (type == 2) { //邮箱
                phoneRl.setVisibility(View.GONE);
                emailRl.setVisibility(View.VISIBLE);
        }
    }

    private void getPhoneCode(String phoneOrEmail,String areaCode) {
        // Returns without a request on empty input. A null value is not stopped here.
        if (phoneOrEmail != null && phoneOrEmail.isEmpty()) {
            return;
        }
        // Drops the first character, expecting a one-character prefix such as the "+" that
        // onActivityResult adds. For example, "+44" is sent as "44".
        areaCode = areaCode.substring(1, areaCode.length());
        showLoading();
        ThingHomeSdkApi.sendPhoneCode(areaCode,phoneOrEmail, validateCallback);
    }

    /**
     * One callback serves both phone and email requests, so it must not assume which kind was
     * sent.
     */
    private IValidateCallback validateCallback = new IValidateCallback() {
        @Override
        public void onError(String code, String error) {
            dismissLoading();
            ToastUtil.show(ForgetPwdActivity.this,error);
            Logutils.log("s--"+code + "s1--" + error);

        }

        @Override
        public void onSuccess() {
            dismissLoading();
            // Requests start only from onClick, which has just set type to 1 or 2, so this check
            // passes for every request made on this screen.
            if (type == 1 || type == 2) {
                //手机、邮箱时才提示验证码
                ToastUtil.show(ForgetPwdActivity.this,
                        R.string.get_verfication_code);
            }
            // Shows "60s" right away. The first tick one second later shows "59s" and disables the
            // button.
            countdown = 60;
            btnVerificationCode.setText(countdown + "s");
            // Clearing pending messages first makes a repeated success restart at 60, instead of
            // running two tick chains that would each lower countdown.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(100,1000);
        }
    };


    private void getEmailCode(String phoneOrEmail,String areaCode) {
        areaCode = areaCode.substring(1, areaCode.length());
        showLoading();
        ThingHomeSdkApi.sendEmailCode(areaCode, phoneOrEmail, validateCallback);
    }

    private void goChangePwdView(String phoneOrEmail,String areaCode) {
        Intent intent = new Intent(ForgetPwdActivity.this,ChangePwdActivity.class);
        if (phoneOrEmail.contains("@")) {//邮箱
            type = 2;
        }else {
            type = 1;
        }
        intent.putExtra("verifyCode",verifyCode);
        // Passed with its "+" still in place, unlike the values sent to the code requests.
        intent.putExtra("areaCode",areaCode);
        intent.putExtra("phoneOrEmail",phoneOrEmail);
        intent.putExtra("type",type);
        startActivity(intent);
    }

    @Override
    protected <T> void onRequestResult(T result, String apiname) {
        super.onRequestResult(result, apiname);
        // Any API name not listed keeps -1, and the second switch then does nothing.
        int index = -1;
        switch (apiname) {
            case "verifyPhoneCode":
                //获取手机验证码
                index = 0;
                break;
            case "verifyEmailCode":
                //获取邮箱验证码
                index = 1;
                break;
            case "checkPhoneCode":
                //验证手机的验证码
                index = 2;
                break;
            case "checkEmailCode":
                //验证邮箱的验证码
                index = 3;
                break;
        }

        // Both code-request results restart the same 60-second countdown that validateCallback
        // uses.
        switch (index) {
            case 0:
                ToastUtil.show(this,
                        R.string.get_verfication_code);
                //更新获取验证码按钮状态
                countdown = 60;
                btnVerificationCode.setText(countdown + "s");
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(100,1000);
                break;
            case 1:
                ToastUtil.show(this,
                        R.string.get_verfication_code);
                //更新获取验证码按钮状态
                countdown = 60;
                btnVerificationCode.setText(countdown + "s");
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(100,1000);
                break;
            // Results of checking a code need no action on this screen.
            case 2:
            case 3:
                break;
        }
    }


    @Override
    @OnClick({R.id.tv_area_cold, R.id.btn_next, R.id.btn_verification_code, R.id.ccode_rl, R.id.select_ccode_iv})
    public void onClick(View v) {
        super.onClick(v);
        // Both values are read on every click, including area-code taps, which ignore them.
        String phoneOrEmail = edtPhoneEmail.getText().toString().trim();
        String areaCode = tvAreaCold.getText().toString().trim();
        // An "@" anywhere in the input makes it an email. Otherwise it is treated as a phone
        // number, including when the input is empty.
        if (phoneOrEmail.contains("@")) {//邮箱
            type = 2;
        }else {
            type = 1;
        }
        switch (v.getId()){
            case R.id.btn_verification_code:
                if (type == 1) {
                    getPhoneCode(phoneOrEmail,areaCode);
                } else if (type == 2){
                    getEmailCode(phoneOrEmail,areaCode);
                }
                break;
            case R.id.ccode_rl:
            case R.id.select_ccode_iv:
            case R.id.tv_area_cold:
                //跳转到国区选择页面
                Intent intent = new Intent(this, SelectCountryActivity.class);
                // Request code 20 is the one onActivityResult looks for.
                startActivityForResult(intent, 20);
                break;
            case R.id.btn_next:
                verifyCode = edtVerificationCode.getText().toString().trim();
                // Only emptiness is checked here; the code is not verified before moving to
                // ChangePwdActivity.
                if (verifyCode.isEmpty()) {
                    ToastUtil.show(this,
                            getString(R.string.login_input_verification_code));
                    return;
                }else {
                    goChangePwdView(phoneOrEmail,areaCode);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any returned data with request code 20 updates the area
        // code.
        if (requestCode == 20 && data != null) {
            Bundle bundle = data.getExtras();
            String ccode = bundle.getString("ccode");
            // The "+" added here is what the request methods later strip with substring(1).
            tvAreaCold.setText("+" + ccode);
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // 100 is the only message this screen posts for the countdown.
        if(msg.what == 100){
            // When a tick finds countdown already at 0, the label is restored and the button
            // re-enabled. Starting from 60, that happens on the 61st tick, about 61 seconds after
            // the request succeeded.
            if(countdown == 0){
                btnVerificationCode.setText(getResources().getString(R.string.login_send_verification_code));
                btnVerificationCode.setEnabled(true);
                handler.removeMessages(100);
            }else {
                countdown--;
                btnVerificationCode.setText(countdown + "s");
                btnVerificationCode.setEnabled(false);
                // Removing before re-posting keeps at most one tick pending, so the countdown
                // drops by one per second.
                handler.removeMessages(100);
                handler.sendEmptyMessageDelayed(100,1000);
            }
        }
    }
}
