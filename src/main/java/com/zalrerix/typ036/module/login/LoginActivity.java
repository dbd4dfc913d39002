/*
 * Drives the sign-in and sign-up screen for phone or email accounts on the home SDK. onClick
 * switches between the login form (formMode 1) and the register form (formMode 2), sends
 * verification codes and calls submit. submit picks phone or email by looking for '@' in the
 * account text and calls the matching ThingHomeSdkApi method. Login answers go to loginCallback
 * and register answers to RegisterCallback; both fill the shared UserData, save it and open the
 * homepage. With login_type 2 the same class runs as an email-only screen that answers its caller
 * with result 10, and onResume skips the form when UserData already has a user id.
 */
package com.zalrerix.typ036.module.login;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.zalrerix.typ036.R;
import com.zalrerix.typ036.javabean.LoginData;
import com.zalrerix.typ036.javabean.UserData;
import com.zalrerix.typ036.module.application.MyApplication;
import com.zalrerix.typ036.module.base.BaseActivity;
import com.zalrerix.typ036.module.homepage.HomepageActivity;
import com.zalrerix.typ036.module.homepage.SplashActivity;
import com.zalrerix.typ036.module.language.LanguageUtil;
import com.zalrerix.typ036.module.myaccount.EditPhonelActivity;
import com.zalrerix.typ036.module.tuyaapi.ThingHomeSdkApi;
import com.zalrerix.typ036.module.web.WebViewActivity;
import com.zalrerix.typ036.network.HttpConnect.Api.LoginApiManager;
import com.zalrerix.typ036.util.DensityUtil;
import com.zalrerix.typ036.util.EditTextUtil;
import com.zalrerix.typ036.util.ImmersionBarUtils;
import com.zalrerix.typ036.util.Logutils;
import com.zalrerix.typ036.util.ToastUtil;
import com.zalrerix.typ036.widget.SelectCountry.SelectCountryActivity;
import com.zalrerix.typ036.widget.dialog.MyPopUpDialog;
import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.api.IRegisterCallback;
import com.calverex.smart.android.user.api.IValidateCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.StringTokenizer;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.view_back)
    ImageView viewBack;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.view_line_login)
    View viewLineLogin;
    @BindView(R.id.view_line_register)
    View viewLineRegister;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.tv_area_cold)
    TextView tvAreaCold;
    @BindView(R.id.rlayout_phone)
    RelativeLayout rlayoutPhone;
    @BindView(R.id.edt_email)
    EditText edtEmail;
    @BindView(R.id.rlayout_email)
    RelativeLayout rlayoutEmail;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.btn_password_show)
    ImageButton btnPasswordShow;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_input_password_tip)
    TextView tvInputPasswordTip;
    @BindView(R.id.iv_register_bg)
    ImageView ivRegisterBg;
    @BindView(R.id.button_WeChat)
    TextView buttonWeChat;
    @BindView(R.id.button_email)
    TextView buttonEmail;
    @BindView(R.id.llayout_other_login)
    RelativeLayout llayoutOtherLogin;
    @BindView(R.id.select_ccode_iv)
    ImageView ccodeIv;

    private boolean passwordVisible = false;

    /**
     * 1 shows the login form and 2 the register form; the tab clicks set it, and submit and
     * onResume read it.
     */
    private int formMode = 1;
    /**
     * 1：手机，2：邮箱
     */
    int loginMode;
    /**
     * Seconds left before the code button turns back on; set to 60 once a code is sent and counted
     * down by countdownHandler.
     */
    private int countdownSeconds;

    @BindView(R.id.edt_verification_code)
    EditText edtVerificationCode;
    @BindView(R.id.btn_verification_code)
    Button btnVerificationCode;
    @BindView(R.id.rlayout_verification_code)
    RelativeLayout rlayoutVerificationCode;
    @BindView(R.id.cb_login)
    CheckBox cbLogin;
    @BindView(R.id.cb_register)
    CheckBox cbRegister;
    //刚选择语言
    public int languageIndex;
    private PopupWindow languagePopup;
    private int popupHeight;
    @BindView(R.id.lan_parent_rl)
    RelativeLayout languageRl;
    @BindView(R.id.spanner_iv)
    ImageView spannerIv;
    @BindView(R.id.spanner_text)
    TextView spannerText;

    String countryCode;

    private String[] languageNames;
    private String[] languageTitles;
    private String[] languageYes;
    private String[] languageNo;
    private MyPopUpDialog languageDialog;

    @BindView(R.id.protocl_tv)
    TextView protoclTv;
    @BindView(R.id.select_ccode_rl)
    RelativeLayout selectCodeRl;
    /**
     * Runs the resend countdown on message 100. Each tick takes one off countdownSeconds, shows
     * it, clears any queued 100 and posts the next tick a second later, so at most one tick stays
     * queued. Starting from 60 the button shows 59s down to 0s, and one tick later the label comes
     * back and the button is enabled.
     */
    private Handler countdownHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                if (countdownSeconds == 0) {
                    btnVerificationCode.setText(getResources().getString(R.string.login_send_verification_code));
                    btnVerificationCode.setEnabled(true);
                    this.removeMessages(100);
                } else {
                    countdownSeconds--;
                    btnVerificationCode.setText(countdownSeconds + "s");
                    btnVerificationCode.setEnabled(false);
                    this.removeMessages(100);
                    //每秒钟发送一个msg，用于倒计时的展示
                    this.sendEmptyMessageDelayed(100, 1000);
                }
            }
        }
    };

    /**
     * Used by both register calls in submit; it reads loginMode, userData and the account box from
     * this activity when the SDK answers.
     */
    private IRegisterCallback registerCallback = new RegisterCallback(this);

    /**
     * Taken from MyApplication in initData. loginCallback, RegisterCallback, HomeResultCallback
     * and the code button all write into this same object.
     */
    UserData userData;

    /**
     * Answer to loginWithPhone or loginWithEmail. On success it fills and saves userData, starts a
     * version upgrade if the SDK asks for one, then leaves the screen; on failure it hides loading
     * and shows the SDK message.
     */
    private ILoginCallback loginCallback = new ILoginCallback() {
        private String phone;

        @Override
        public void onSuccess(User user) {

            Logutils.log("登录成功");
            // Read at answer time from whichever box accountInput picks, so it is the account text
            // as it stands when the SDK replies.
            phone = accountInput().getText().toString();
            userData.setAvatar(user.getHeadPic());
            userData.setUserId(user.getUid());
            if (loginMode == 1) {
                userData.setModeType(0);    // 手机
            } else if (loginMode == 2) {
                userData.setModeType(1);    // 邮箱
            }
            userData.setEmail(phone);
            // countryCode is the "+code" text that submit saved, so "+48" and "500100200" give
            // "+48-500100200", which onResume splits back into the two boxes.
            userData.setPhone(countryCode + "-" + phone);
            userData.setUserName(user.getUsername());
            userData.setCcode(user.getPhoneCode());
            if ("".equals(user.getNickName())) {
                userData.setNickName(user.getUsername());
            } else {
                userData.setNickName(user.getNickName());
            }
            userData.saveToSharedPreferences(LoginActivity.this);
            dismissLoading();
            // The upgrade runs in the background; both results are only logged and navigation
            // below goes on without waiting.
            if (ThingHomeSdk.getUserInstance().checkVersionUpgrade()) {
                ThingHomeSdk.getUserInstance().upgradeVersion(new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        Logutils.log("升级失败");
                    }

                    @Override
                    public void onSuccess() {
                        Logutils.log("升级成功");
                    }
                });
            }

            // Opened for email, this screen hands back result 10 and the login screen below it
            // opens the homepage.
            if (getIntent().getIntExtra("login_type", 1) == 2) {
                setResult(10);
            } else {
                startActivity(new Intent(LoginActivity.this, HomepageActivity.class));
            }
            finish();
        }

        @Override
        public void onError(String code, String error) {
            dismissLoading();

            Logutils.log("登录失败" + code + "--" + error);
            ToastUtil.show(LoginActivity.this, error);
        }
    };
    private LoginApiManager loginApiManager;

    @Override
    @OnClick({R.id.view_back, R.id.tv_login, R.id.tv_register, R.id.tv_area_cold,
            R.id.tv_forget_password, R.id.btn_confirm, R.id.button_WeChat, R.id.button_email, R.id.select_ccode_rl,
            R.id.btn_password_show, R.id.lan_parent_rl, R.id.protocl_tv,
            R.id.btn_verification_code, R.id.select_ccode_iv
    })
    public void onClick(View v) {
        super.onClick(v);

        String phone;
        String areaCode;
        String password;
        Intent intent;
        // The shared locals are filled only by the verification-code case; the others use at most
        // intent.
        switch (v.getId()) {
            case R.id.view_back:
                finish();
                break;
            case R.id.tv_login:
                // Login tab. Checking cbLogin fires its initData listener only when the state
                // changes, which then enables confirm and opens the protocol page.
                formMode = 1;
                tvLogin.setTextColor(getResources().getColor(R.color.skin_color));
                viewLineLogin.setVisibility(View.VISIBLE);
                tvRegister.setTextColor(getResources().getColor(R.color.font_black));
                viewLineRegister.setVisibility(View.GONE);
                tvForgetPassword.setVisibility(View.VISIBLE);
                tvInputPasswordTip.setVisibility(View.GONE);
                rlayoutVerificationCode.setVisibility(View.GONE);
                cbLogin.setChecked(true);
                btnConfirm.setEnabled(true);
                cbLogin.setVisibility(View.VISIBLE);
                cbRegister.setVisibility(View.GONE);

                // Every loginMode that onResume sets from login_type 1 or 2 passes this test, so
                // the other-login row is hidden in both.
                if (loginMode == 1 || loginMode == 2) {
                    llayoutOtherLogin.setVisibility(View.GONE);
                }
                ivRegisterBg.setVisibility(View.GONE);

                btnConfirm.setText(R.string.login);
                break;
            case R.id.tv_register:
                // Register tab: the register checkbox is cleared and confirm disabled, so
                // submitting needs the box ticked, which also opens the protocol page.
                formMode = 2;
                tvLogin.setTextColor(getResources().getColor(R.color.font_black));
                viewLineLogin.setVisibility(View.GONE);
                tvRegister.setTextColor(getResources().getColor(R.color.skin_color));
                viewLineRegister.setVisibility(View.VISIBLE);
                tvForgetPassword.setVisibility(View.GONE);
                tvInputPasswordTip.setVisibility(View.VISIBLE);
                rlayoutVerificationCode.setVisibility(View.VISIBLE);
                cbLogin.setVisibility(View.GONE);
                cbRegister.setVisibility(View.VISIBLE);
                cbRegister.setChecked(false);
                btnConfirm.setEnabled(false);
                if (loginMode == 1 || loginMode == 2) {
                    llayoutOtherLogin.setVisibility(View.GONE);
                }
                ivRegisterBg.setVisibility(View.GONE);

                btnConfirm.setText(R.string.register);
                break;
            case R.id.tv_area_cold:
            case R.id.select_ccode_iv:
            case R.id.select_ccode_rl:
                // Request code 20; onActivityResult puts the chosen code into tvAreaCold.
                intent = new Intent(LoginActivity.this, SelectCountryActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.btn_password_show:
                if (!passwordVisible) {
                    passwordVisible = true;
                    btnPasswordShow.setImageResource(R.drawable.button_password_show);
                    // Both are the text class, with the visible or the hidden password variation.
                    edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    passwordVisible = false;
                    btnPasswordShow.setImageResource(R.drawable.button_password_hide);
                    edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Places the cursor at the length of the trimmed password after the input type
                // changes.
                edtPassword.setSelection(edtPassword.getText().toString().trim().length());
                break;
            case R.id.tv_forget_password:
                intent = new Intent(LoginActivity.this, ForgetPwdActivity.class);
                if (loginMode == 1) {
                    intent.putExtra("type", 1);    // 手机
                } else if (loginMode == 2) {
                    intent.putExtra("type", 2);    // 邮箱
                }
                startActivity(intent);
                break;
            case R.id.button_WeChat:
                ToastUtil.show(this, "等待开发");
                break;
            case R.id.button_email:
                // Opens this same activity as the email-only screen under request code 10; when it
                // returns result 10, onActivityResult opens the homepage and closes this one.
                intent = new Intent(LoginActivity.this, LoginActivity.class);
                intent.putExtra("login_type", 2);
                startActivityForResult(intent, 10);
                break;
            case R.id.btn_confirm:
                submit();
                break;
            case R.id.btn_verification_code:
                phone = accountInput().getText().toString();
                areaCode = tvAreaCold.getText().toString().trim();
                password = edtPassword.getText().toString();
                // An empty account sends nothing and gives no message.
                if (phone.isEmpty()) {
                    return;
                }
                // As in submit, an '@' makes it an email account, otherwise a phone number.
                if (phone.contains("@")) {
                    loginMode = 2;
                } else {
                    loginMode = 1;
                }

                if (loginMode == 1) {
                    // The phone path checks the password before sending a code, while the email
                    // path checks the address format instead.
                    if (!EditTextUtil.checkPassword(this, password)) {
                        return;
                    }
                    // substring(1) drops the leading '+', so "+48" is sent as "48".
                    ThingHomeSdkApi.sendPhoneCode(areaCode.substring(1, areaCode.length()), phone, new IValidateCallback() {
                        @Override
                        public void onSuccess() {
                            ToastUtil.show(LoginActivity.this, R.string.get_verfication_code);
                            countdownSeconds = 60;
                            btnVerificationCode.setText(countdownSeconds + "s");
                            countdownHandler.sendEmptyMessageDelayed(100, 1000);
                        }

                        @Override
                        public void onError(String code, String error) {
                            ToastUtil.show(LoginActivity.this, error);
                        }
                    });
                    // Saved as soon as the request goes out, before the SDK answers, in the
                    // "code-number" form that onResume parses.
                    userData.setPhone(areaCode + "-" + phone);
                    myApplication.setUserData(userData);
                } else if (loginMode == 2) {
                    if (!EditTextUtil.checkEmail(this, phone)) {
                        return;
                    }
                    ThingHomeSdkApi.sendEmailCode(areaCode.substring(1, areaCode.length()), phone, new IResultCallback() {
                        @Override
                        public void onSuccess() {
                            ToastUtil.show(LoginActivity.this, R.string.get_email_code);
                            countdownSeconds = 60;
                            btnVerificationCode.setText(countdownSeconds + "s");
                            countdownHandler.sendEmptyMessageDelayed(100, 1000);
                        }

                        @Override
                        public void onError(String code, String error) {
                            ToastUtil.show(LoginActivity.this, error);
                        }
                    });
                    userData.setEmail(phone);
                }
                // The account is saved whether the code request later succeeds or fails.
                userData.saveToSharedPreferences(this);

                break;
            case R.id.protocl_tv:
                showProtocol();
                break;
            case R.id.lan_parent_rl:
                showLanguagePopup();
                break;
        }


    }


    /**
     * The account box on screen: the email box when this screen was opened for email (login_type
     * 2), else the phone box.
     */
    EditText accountInput() {
        return getIntent().getIntExtra("login_type", 1) == 2 ? edtEmail : edtPhone;
    }

    /**
     * Checks the inputs, then logs in or registers by the current form and by whether the account
     * looks like an email. The SDK answer arrives later in loginCallback or registerCallback,
     * which hide the loading shown here.
     */
    private void submit() {

        String phone = accountInput().getText().toString();
        String password = edtPassword.getText().toString();
        if (phone.isEmpty() || password.isEmpty()) {
            //请输入手机号或邮箱账号和密码
            ToastUtil.show(this, R.string.login_input_empty);
            return;
        }
        // The password rule is checked for login as well as for register.
        if (!EditTextUtil.checkPassword(this, password)) {
            return;
        }
        // countryCode keeps the "+48" form for storing; areaCode drops the first character to give
        // "48", and stays empty when the text has fewer than two characters.
        countryCode = tvAreaCold.getText().toString().trim();
        String areaCode = "";
        if (countryCode.length() >= 2) {
            areaCode = countryCode.substring(1, countryCode.length());
        }
        // Worked out again here, so a phone-screen entry containing '@' still goes through the
        // email calls.
        if (phone.contains("@")) {
            loginMode = 2;
        } else {
            loginMode = 1;
        }
        if (formMode == 1) {
            showLoading();
            if (loginMode == 1) {
                ThingHomeSdkApi.loginWithPhone(areaCode, phone, password, loginCallback);
            } else if (loginMode == 2) {
                ThingHomeSdkApi.loginWithEmail(areaCode, phone, password, loginCallback);
            }
        } else if (formMode == 2) {
            String verificationCode = edtVerificationCode.getText().toString();
            // Registering needs a code; an empty box shows a prompt and sends nothing.
            if ("".equals(verificationCode)) {
                //请输入验证码
                ToastUtil.show(this, getString(R.string.login_input_verification_code));
                return;
            }
            showLoading();
            if (loginMode == 1) {
                ThingHomeSdkApi.registerWithPhone(areaCode, phone, password, verificationCode, registerCallback);
            } else if (loginMode == 2) {
                ThingHomeSdkApi.registerWithEmail(areaCode, phone, password, verificationCode, registerCallback);
            }
        }


    }

    //显示语言选择弹窗
    private void showLanguagePopup() {
        // The popup is as wide as the language row and 90dp tall; that height is also used below
        // to place it above the row.
        int popupWidth = languageRl.getWidth();
        languagePopup = new PopupWindow(this);
        languagePopup.setWidth(popupWidth);
        popupHeight = DensityUtil.dp2px(90f);
        languagePopup.setHeight(popupHeight);
        languagePopup.setFocusable(true);
        languagePopup.setTouchable(true);
        languagePopup.setOutsideTouchable(true);
        // 设置透明背景，以便点击外部区域能正确关闭弹窗
        languagePopup.setBackgroundDrawable(new BitmapDrawable());
        // 创建语言选择列表布局
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_language, null);
        ListView listView = popupView.findViewById(R.id.list_view);
        // Rows follow languageNames, so a position indexes languageTitles, languageYes and
        // languageNo the same way.
        SpannerAdapter spannerAdapter = new SpannerAdapter(languageNames, this);
        listView.setAdapter(spannerAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Picking the language already in use returns before the dismiss at the end, so
                // the popup stays open.
                if (languageIndex == position) {
                    return;
                }
                // The same dialog is reused; each pick sets new text and replaces both click
                // listeners.
                languageDialog.show();
                languageDialog.tvTitle.setText(languageTitles[position]);
                languageDialog.tvYes.setText(languageYes[position]);
                languageDialog.tvNo.setText(languageNo[position]);

                // Yes saves the index, closes the app's activities through MyApplication, starts
                // the splash screen with clear-top and single-top, then kills the process so the
                // app starts again in the saved language.
                languageDialog.tvYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        languageDialog.dismiss();
                        //保存当前的
                        languageIndex = position;
                        LanguageUtil.saveLanguage(languageIndex);
                        MyApplication.getInstance().exit();
                        Intent intent = new Intent(LoginActivity.this, SplashActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);

                    }
                });
                languageDialog.tvNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        languageDialog.dismiss();
                        // No puts the row text back to the saved language.
                        spannerText.setText(languageNames[LanguageUtil.getSavedLanguage()]);


                    }
                });


                // 关闭弹窗
                languagePopup.dismiss();

            }
        });
        languagePopup.setContentView(popupView);
        popupView.measure(0, 0);
        popupView.getMeasuredHeight();
        // The popup's top is the row's top on screen minus popupHeight, so it opens just above the
        // row at the row's left edge.
        int[] languagePositionArray = new int[2];
        languageRl.getLocationOnScreen(languagePositionArray);
        spannerIv.setImageResource(R.drawable.triangle_reverse);
        // 设置弹出位置
        languagePopup.showAtLocation(languageRl, Gravity.NO_GRAVITY, languagePositionArray[0], languagePositionArray[1] -
                popupHeight);
        // languageIndex changes only on Yes, which ends the process, so on dismiss the row shows
        // the language in use and the arrow turns back.
        languagePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                spannerText.setText(languageNames[languageIndex]);
                spannerIv.setImageResource(R.drawable.triangle);
            }
        });


    }

    /**
     * Opens the protocol page in a web view with agree and disagree labels; onActivityResult does
     * nothing with its REQUEST_CODE_PROTOCOL result.
     */
    private void showProtocol() {
        Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
        intent.putExtra("url", getResources().getString(R.string.protocal_url));
        intent.putExtra("isProtocl", true);
        intent.putExtra("agree", getResources().getString(R.string.agree));
        intent.putExtra("disagree", getResources().getString(R.string.disagree));

        startActivityForResult(intent, WebViewActivity.REQUEST_CODE_PROTOCOL);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued countdown ticks so none touch the button after the activity is gone.
        countdownHandler.removeCallbacksAndMessages(null);
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // With no saved user id the form is set up from login_type; with one, the screen goes
        // straight to the homepage.
        if (userData.getUserId() == null || "".equals(userData.getUserId())) {
            int loginType = getIntent().getIntExtra("login_type", 1);
            // loginMode starts from how the screen was opened; submit and the code button work it
            // out again from the text.
            loginMode = loginType;
            if (loginType == 1) {
                rlayoutPhone.setVisibility(View.VISIBLE);
                rlayoutEmail.setVisibility(View.GONE);
                // The phone screen is the first one and has no back arrow; the email screen shows
                // one.
                viewBack.setVisibility(View.GONE);
                // Saved values are put back only in the login form, so text typed into the
                // register form survives a pause.
                if (formMode == 1) {
                    String phoneNumber = userData.getPhone();
                    if (phoneNumber != null) {
                        // Splits the saved phone on '-': "+48-500100200" gives "+48" for the area
                        // code and "500100200" for the box. After a country pick onActivityResult
                        // stores "null", which is one token and is skipped, so the new area code
                        // stays.
                        StringTokenizer st = new StringTokenizer(phoneNumber, "-");
                        if (st.hasMoreElements()) {
                            String countryCode = st.nextToken();
                            if (!"null".equals(countryCode)) {
                                tvAreaCold.setText(countryCode);
                            }
                        }
                        if (st.hasMoreElements()) {
                            String number = st.nextToken();
                            if (!"null".equals(number)) {
                                edtPhone.setText(number);
                                edtPhone.setSelection(number.length());
                            }
                        }
                    }
                }
            } else if (loginType == 2) {
                rlayoutPhone.setVisibility(View.GONE);
                rlayoutEmail.setVisibility(View.VISIBLE);
                llayoutOtherLogin.setVisibility(View.GONE);
                viewBack.setVisibility(View.VISIBLE);
                if (formMode == 1) {
                    edtEmail.setText(userData.getEmail());
                    edtEmail.setSelection(edtEmail.getText().toString().length());
                }
            }
            // A new LoginApiManager is made on every resume without a saved user id.
            loginApiManager = new LoginApiManager();

        } else {
            Intent intent = new Intent(this, HomepageActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        userData = MyApplication.getInstance().getUserData();

        // Titles, yes and no arrays line up with the names by index, and the item-click handler
        // reads them at the same position.
        languageNames = getResources().getStringArray(R.array.language);
        languageNames = getResources().getStringArray(R.array.language);
        languageTitles = getResources().getStringArray(R.array.language_title);
        languageYes = getResources().getStringArray(R.array.language_yes);
        languageNo = getResources().getStringArray(R.array.language_no);

        // The saved index picks the row text and is the one the popup compares new picks against.
        languageIndex = LanguageUtil.getSavedLanguage();
        spannerText.setText(languageNames[languageIndex]);
        languageDialog = new MyPopUpDialog(this);
        languageDialog.setCancelable(false);


        // Ticking either box opens the protocol page each time and enables confirm; clearing it
        // disables confirm.
        cbLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    btnConfirm.setEnabled(true);
                    showProtocol();
                } else {
                    btnConfirm.setEnabled(false);
                }
            }
        });

        cbRegister.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showProtocol();
                    btnConfirm.setEnabled(true);
                } else {
                    btnConfirm.setEnabled(false);
                }
            }
        });
        protoclTv.setText("《" + getResources().getString(R.string.setting_protocol_text) + "》");
        protoclTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        protoclTv.getPaint().setAntiAlias(true);//抗锯齿
        // Starts on the login form with the login box ticked and the register box clear, matching
        // the tab states in onClick.
        cbLogin.setChecked(true);
        cbRegister.setChecked(false);
        // Default area code; onResume can replace it with the saved phone's code.
        tvAreaCold.setText("+48");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The saved language is applied before the layout is inflated, so the strings come from
        // it.
        LanguageUtil.applyLanguage(this);
        setContentLayout(R.layout.activity_login);
        ButterKnife.bind(this);
        // The white status bar is set only above Lollipop MR1.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            ImmersionBarUtils.setStatusBarColor(this, R.color.white);
        }

    }


    /**
     * Handles results the base activity passes by method name, saving the returned user and moving
     * on by loginMode.
     */
    @Override
    protected <T> void onRequestResult(T result, String method) {
        super.onRequestResult(result, method);
        switch (method) {
            case "login":
                LoginData loginData = (LoginData) result;
                // The login token is parsed before getUserInfo is read.
                loginData.analysisLoginToken();
                UserData userData = loginData.getUserInfo();
                Logutils.log("login---" + userData.toString());
                userData.saveToSharedPreferences(this);
                MyApplication.getInstance().setUserData(userData);
                if (loginMode == 1) {
                    Intent intent = new Intent(this, HomepageActivity.class);
                    startActivity(intent);
                    finish();
                } else if (loginMode == 2) {
                    Intent intent = new Intent(this, HomepageActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
                break;
            case "register":
                // A null register result is ignored.
                if (result != null) {
                    loginData = (LoginData) result;
                    loginData.analysisLoginToken();
                    UserData userInfo = loginData.getUserInfo();
                    userInfo.saveToSharedPreferences(this);
                    MyApplication.getInstance().setUserData(userInfo);
                    if (loginMode == 1) {
                        Intent intent = new Intent(this, HomepageActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (loginMode == 2) {
                        Intent intent = new Intent(this, HomepageActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        finish();
                    }
                }
                break;
            case "verifyEmailCode":
                ToastUtil.show(this, R.string.get_email_code);
                countdownSeconds = 60;
                btnVerificationCode.setText(countdownSeconds + "s");
                countdownHandler.sendEmptyMessageDelayed(100, 1000);
                break;
            case "verifyPhoneCode":
                ToastUtil.show(this, R.string.get_verfication_code);
                countdownSeconds = 60;
                btnVerificationCode.setText(countdownSeconds + "s");
                countdownHandler.sendEmptyMessageDelayed(100, 1000);
                break;
            case "loginByWeiXin":
                LoginData wxLoginData = (LoginData) result;
                wxLoginData.analysisLoginToken();
                UserData userInfo = wxLoginData.getUserInfo();
                userInfo.setIsWxAccount(true);
                userInfo.saveToSharedPreferences(this);

                MyApplication.getInstance().setUserData(userInfo);
                int isNew = wxLoginData.getIsNew();
                Logutils.log("login---" + userInfo.toString() + "===" + isNew);


                // isNew 0 goes to the homepage and closes this screen; any other value opens the
                // phone edit screen and leaves this one on the stack.
                if (isNew == 0) {
                    Intent intent = new Intent(this, HomepageActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(this, EditPhonelActivity.class);
                    startActivity(intent);
                }


                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 10: the email-only screen was started with 10 and sets result 10
        // after a successful login.
        if (requestCode == 10 && resultCode == 10) {
            Intent intent = new Intent(this, HomepageActivity.class);
            startActivity(intent);
            finish();
        } else if (requestCode == 20) {
            // 获取选择的国家区号
            if (data != null) {
                // The country screen returns the code without '+', so "48" is shown as "+48".
                Bundle bundle = data.getExtras();
                String ccode = bundle.getString("ccode");

                tvAreaCold.setText("+" + ccode);
                // The literal "null" makes onResume skip the saved phone, so the chosen code isn't
                // replaced by the old one on resume.
                userData.setPhone("null");
            }

        } else if (requestCode == WebViewActivity.REQUEST_CODE_PROTOCOL) {
        }
    }
}
