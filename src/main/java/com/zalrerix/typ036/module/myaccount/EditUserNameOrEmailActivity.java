/*
 * Screen that edits either the account nickname (editType 1) or the email (editType 2), as chosen
 * by the "type_edit" intent extra in initView. onClick validates the trimmed input. It then either
 * calls ThingHomeSdkApi.updateNickName with nickNameCallback or requests an email verification
 * code through LoginApiManager and sendHttpRequest. onRequestResult reacts by task name, and a
 * "verifyEmailCode" reply starts a 60-second countdown that onHandleMessage advances once a second
 * through handler message 100. userData and loginApiManager are set in initView and initData, so
 * they must exist before any click or result arrives.
 */
package com.zalrerix.typ036.module.myaccount;

import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrerix.typ036.R;
import com.zalrerix.typ036.javabean.UserData;
import com.zalrerix.typ036.module.application.MyApplication;
import com.zalrerix.typ036.module.base.BaseActivity;
import com.zalrerix.typ036.module.tuyaapi.ThingHomeSdkApi;
import com.zalrerix.typ036.network.HttpConnect.Api.LoginApiManager;
import com.zalrerix.typ036.util.EditTextUtil;
import com.zalrerix.typ036.util.ToastUtil;
import com.calverex.smart.android.user.api.IReNickNameCallback;

public class EditUserNameOrEmailActivity extends BaseActivity {

	@BindView(R.id.editText_input)
	EditText editTextInput;

	@BindView(R.id.btn_confirm)
	Button btnConfirm;

	private LoginApiManager loginApiManager;

	@BindView(R.id.edt_verification_code)
	EditText edtVerificationCode;

	@BindView(R.id.btn_verification_code)
	Button btnVerificationCode;

	@BindView(R.id.verify_parent_ll)
	LinearLayout verifyParentLl;

	/**
	 * Taken from MyApplication in initView; onRequestResult and nickNameCallback update it and
	 * persist it.
	 */
	private UserData userData;
	// 1 = edit user name, 2 = edit email
	private int editType = 1;
	/**
	 * Seconds left before the code button is enabled again: set to 60 on a code reply and lowered
	 * by one on each onHandleMessage tick.
	 */
	private int countdownSeconds;
	/**
	 * Captured on every click and read later by nickNameCallback and the "editUserEmail" result,
	 * so it holds the text from the last click, not the current box contents.
	 */
	private String inputText;
	/**
	 * True when the "IsBindEmail" extra was set; it picks both the title and the success toast
	 * wording.
	 */
	private boolean isBindEmail;

	@Override
	protected <T> void onRequestResult(T result, String taskName) {
		super.onRequestResult(result, taskName);
		switch (taskName) {
			case "editUserInfo":
				// This rereads the input box instead of using inputText, so the saved value is
				// whatever the box holds when the reply arrives.
				switch (editType) {
					case 1:
						userData.setUserName(editTextInput.getText().toString().trim());
						break;
					case 2:
						userData.setEmail(editTextInput.getText().toString().trim());
						break;
				}
				userData.saveToSharedPreferences(EditUserNameOrEmailActivity.this);
				ToastUtil.show(EditUserNameOrEmailActivity.this, R.string.dialog_edit_success);
				finish();
				break;
			case "verifyEmailCode":
				ToastUtil.show(EditUserNameOrEmailActivity.this, R.string.get_email_code);
				// The first tick, one second later, shows 59s; after 60 ticks the count is 0 and
				// onHandleMessage restores the button.
				countdownSeconds = 60;
				btnVerificationCode.setText(countdownSeconds + "s");
				// 2. 发送该消息
				handler.sendEmptyMessageDelayed(100, 1000);
				break;
			case "editUserEmail":
				int resId = isBindEmail ? R.string.bind_email_success : R.string.change_email_success;
				ToastUtil.show(EditUserNameOrEmailActivity.this, resId);
				myApplication.getUserData().setEmail(inputText);
				myApplication.getUserData().saveToSharedPreferences(EditUserNameOrEmailActivity.this);
				finish();
				break;
		}
	}

	/**
	 * Only onSuccess saves the data and closes the screen; onError shows the second string
	 * argument as a toast and leaves the screen open.
	 */
	private IReNickNameCallback nickNameCallback = new IReNickNameCallback() {
		@Override
		public void onSuccess() {
			userData.setNickName(inputText);
			userData.saveToSharedPreferences(EditUserNameOrEmailActivity.this);
			finish();
		}

		@Override
		public void onError(String code, String error) {
			ToastUtil.show(EditUserNameOrEmailActivity.this, error);

		}
	};

	@Override
	@OnClick({R.id.btn_confirm, R.id.btn_verification_code})
	public void onClick(View view) {
		super.onClick(view);
		// Read before the switch so both buttons check the same trimmed text.
		inputText = editTextInput.getText().toString().trim();
		switch (view.getId()) {
			case R.id.btn_confirm:
				if (inputText.isEmpty()) {
					ToastUtil.show(this, R.string.user_cannot_null);
					return;
				}
				switch (editType) {
					case 1:
						// A false result from checkUserName ends the click without sending a
						// request.
						if (!EditTextUtil.checkUserName(this, inputText)) return;
						ThingHomeSdkApi.updateNickName(inputText, nickNameCallback);
						break;
					case 2:
						String verificationCode = edtVerificationCode.getText().toString().trim();
						if (!EditTextUtil.checkEmail(this, inputText)) return;
						// An empty code box stops the click with a toast before any request is
						// made.
						if (verificationCode == null || verificationCode.isEmpty()) {
							ToastUtil.show(this, R.string.login_input_verification_code);
							return;
						}
						sendHttpRequest(loginApiManager.editUserEmail(userData.getUserId(), inputText, verificationCode));
				}
				break;
			case R.id.btn_verification_code:
				if (inputText.isEmpty()) {
					ToastUtil.show(this, R.string.emali_cannot_null);
					return;
				}
				if (!EditTextUtil.checkEmail(this, inputText)) {
					ToastUtil.show(this, R.string.login_input_email_error);
					return;
				}
				UserData userData = myApplication.getUserData();
				// Without stored user data, no code is requested and no message is shown.
				if (userData != null) {
					sendHttpRequest(loginApiManager.getEmailVerificationCode(inputText, "3", userData.getUserId()));
				}
				break;
		}
	}

	@Override
	protected void onHandleMessage(Message msg) {
		super.onHandleMessage(msg);
		switch (msg.what) {
			case 100: // 1.如果收到Handler发送过来的该消息
				// The count is tested before it is lowered, so from 1 the button shows 0s for one
				// more second, and the next tick restores the label.
				if (countdownSeconds == 0) { // 倒计时结束，处理相关逻辑
					btnVerificationCode.setText(getResources().getString(R.string.login_send_verification_code));
					btnVerificationCode.setEnabled(true);
					handler.removeMessages(100);
					return;
				}
				countdownSeconds--;
				btnVerificationCode.setText(countdownSeconds + "s");
				btnVerificationCode.setEnabled(false);
				// Removing pending 100 messages before posting the next one leaves at most one
				// tick queued, even if a second code reply posted its own tick.
				handler.removeMessages(100); // 把之前的消息移除
				handler.sendEmptyMessageDelayed(100, 1000); // 重新发送一个消息，1s之后执行
				break;
		}
	}

	@Override
	protected void initData(Bundle bundle) {
		loginApiManager = new LoginApiManager();
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentLayout(R.layout.activity_edit_username);
		ButterKnife.bind(this);
		// Any value other than 1 or 2 leaves the views as the layout defines them, and the confirm
		// click then does nothing after its empty check.
		editType = getIntent().getIntExtra("type_edit", 1);
		userData = MyApplication.getInstance().getUserData();
		switch (editType) {
			case 1:
				setTitleText(R.string.account_change_name);
				editTextInput.setInputType(InputType.TYPE_CLASS_TEXT);
				editTextInput.setHint(R.string.device_add_share_username);
				verifyParentLl.setVisibility(View.GONE);
				break;
			case 2: {
				editTextInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
				editTextInput.setHint(R.string.device_add_share_email);
				verifyParentLl.setVisibility(View.VISIBLE);
				isBindEmail = getIntent().getBooleanExtra("IsBindEmail", false);
				int resId = isBindEmail ? R.string.account_bind_email : R.string.account_change_email;
				setTitleText(resId);
				break;

			}
		}
	}
}
