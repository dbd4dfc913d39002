/*
 * Asks the server to recover a password for a phone number or an email address. A slide-down
 * selector sets accountType and reshapes the input field for the chosen kind. The area-code label
 * opens a country picker whose result comes back through onActivityResult, and confirm sends a
 * getUserPassword request. The reply arrives in onHttpResponse under that tag, and its message is
 * shown in a confirm dialog.
 */
package com.zalrerix.typ036.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrerix.typ036.R;
import com.zalrerix.typ036.javabean.UserData;
import com.zalrerix.typ036.module.application.MyApplication;
import com.zalrerix.typ036.module.base.BaseActivity;
import com.zalrerix.typ036.network.HttpConnect.Api.LoginApiManager;
import com.zalrerix.typ036.network.HttpConnect.HttpResponse;
import com.zalrerix.typ036.util.DensityUtil;
import com.zalrerix.typ036.util.ToastUtil;
import com.zalrerix.typ036.widget.MySlideBtnAnimation;
import com.zalrerix.typ036.widget.SelectCountry.SelectCountryActivity;
import com.zalrerix.typ036.widget.dialog.MyPopUpConfirmDialog;

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.btn_select)
    ImageButton btnSelect;
    @BindView(R.id.tv_area_cold)
    TextView tvAreaCold;
    @BindView(R.id.edt_input)
    EditText edtInput;
    @BindView(R.id.llayout_select)
    LinearLayout llayoutSelect;

    private LoginApiManager loginApi;
    /**
     * Tracks whether the selector panel was last slid in, so the next tap on rlayout_select does
     * the opposite.
     */
    private boolean isSelectShown = false;
    private int accountType = 1;//1为用户手机号，2为用户邮箱
    private MyPopUpConfirmDialog confirmDialog;
    private UserData userData;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText(R.string.login_retrieve_password);
        setContentLayout(R.layout.activity_forget_password);
        ButterKnife.bind(this);

        confirmDialog = new MyPopUpConfirmDialog(this);
        // Confirming only closes the dialog; the screen stays open.
        confirmDialog.setOnDialogClickListener(new MyPopUpConfirmDialog.OnDialogClickListener() {
            @Override
            public void onConfirmClick() {
                confirmDialog.dismiss();
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        userData = MyApplication.getInstance().getUserData();
        loginApi = new LoginApiManager();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 20 matches the country picker started from tv_area_cold; a result without
        // data leaves the label unchanged.
        if (requestCode == 20 && data != null) {
            Bundle bundle = data.getExtras();
            // The label holds the code with a leading "+", so "86" becomes "+86", and the phone
            // request sends this label text.
            tvAreaCold.setText("+" + bundle.getString("ccode"));
        }
    }

    @Override
    protected void onHttpResponse(HttpResponse httpResponse, String requestTag) {
        super.onHttpResponse(httpResponse, requestTag);
        // Only the getUserPassword reply is handled here; other tags get no handling beyond the
        // base class.
        switch (requestTag) {
            case "getUserPassword":
                confirmDialog.show();
                confirmDialog.setContent(httpResponse.getMessage());
                break;
        }
    }

    @Override
    @OnClick({R.id.rlayout_select, R.id.tv_area_cold, R.id.btn_select_email, R.id.btn_select_phone, R.id.btn_confirm})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_select_phone:
                // Phone mode shows the area-code label and uses 50 dp left padding, against 5 dp
                // in email mode, where the label is gone.
                accountType = 1;
                tvAreaCold.setVisibility(View.VISIBLE);
                edtInput.setInputType(InputType.TYPE_CLASS_PHONE);
                edtInput.setHint(R.string.hint_phone);
                edtInput.setPadding(DensityUtil.dp2px(50), 0, DensityUtil.dp2px(50), 0);
                btnSelect.setImageResource(R.drawable.button_share_for_user_phone);
                // The panel's height is read at click time and passed to the slide call.
                MySlideBtnAnimation.slideOut(llayoutSelect, 300, 0, 0, 0, -llayoutSelect.getHeight());
                isSelectShown = false;
                break;
            case R.id.btn_select_email:
                accountType = 2;
                tvAreaCold.setVisibility(View.GONE);
                edtInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                edtInput.setPadding(DensityUtil.dp2px(5), 0, DensityUtil.dp2px(50), 0);
                edtInput.setHint(R.string.login_input_email);
                btnSelect.setImageResource(R.drawable.button_share_for_user_email);
                MySlideBtnAnimation.slideOut(llayoutSelect, 300, 0, 0, 0, -llayoutSelect.getHeight());
                isSelectShown = false;
                break;
            case R.id.rlayout_select:
                if (!isSelectShown) {
                    MySlideBtnAnimation.slideIn(llayoutSelect, 300, 0, 0, -llayoutSelect.getHeight(), 0);
                    isSelectShown = true;
                } else {
                    MySlideBtnAnimation.slideOut(llayoutSelect, 300, 0, 0, 0, -llayoutSelect.getHeight());
                    isSelectShown = false;
                }
                break;
            case R.id.tv_area_cold:
                Intent intent = new Intent(this, SelectCountryActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.btn_confirm:
                // Only emptiness is checked before sending; this screen does no format check on
                // the number or address.
                if (edtInput.getText().toString().trim().isEmpty()) {
                    ToastUtil.show(this, R.string.dialog_input_null);
                    return;
                }

                // A value other than 1 or 2 would send nothing, but in this class accountType
                // starts at 1 and the two select buttons set only 1 or 2.
                switch (accountType) {
                    case 1:
                        // Phone accounts are sent as label, space, number: "+86" and "123456" give
                        // "+86 123456".
                        sendHttpRequest(loginApi.getUserPassword(accountType,
                                tvAreaCold.getText().toString().trim() + " " + edtInput.getText().toString().trim()));
                        break;
                    case 2:
                        // Email accounts are sent without the area code.
                        sendHttpRequest(loginApi.getUserPassword(accountType, edtInput.getText().toString().trim()));
                        break;
                }
                break;
        }
    }
}
