/*
 * Tests the account edit screens for name, email and phone under Robolectric, with a
 * BackendStandIn and the cloud SDK wrapper. Class setup sets the backend base URL property and
 * copies everything written to System.out into PRINTED, so that code() can read back the
 * verification codes printed there. signIn registers a fresh account through ThingHomeSdkApi with
 * such a code and stores the returned uid. start passes the edit type along with "IsBindEmail"
 * true. click clears toasts first, so each check sees only the toast of that click.
 */
package com.zalrerix.typ036.module.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.android.user.api.IRegisterCallback;
import com.calverex.smart.android.user.api.IValidateCallback;
import com.calverex.smart.android.user.bean.User;
import com.zalrerix.typ036.R;
import com.zalrerix.typ036.host.BackendStandIn;
import com.zalrerix.typ036.javabean.UserData;
import com.zalrerix.typ036.module.application.MyApplication;
import com.zalrerix.typ036.module.tuyaapi.ThingHomeSdkApi;
import com.zalrerix.typ036.widget.SelectCountry.SelectCountryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AccountEditTest {
    /** What the stand-ins print (the codes). */
    private static final ByteArrayOutputStream PRINTED = new ByteArrayOutputStream();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("typ036.api_base_url", new BackendStandIn().getBaseUrl());
        // The original stream is kept, and every byte goes to both it and PRINTED. The PrintStream
        // flushes automatically.
        PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                PRINTED.write(b);
            }
        }, true));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 100 times at 50 ms, about five seconds, idling the main looper each time,
        // then asserts the condition.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The last code printed for the account. */
    private static String code(String account) {
        String all = PRINTED.toString();
        // lastIndexOf finds the latest "account: " entry, and the code is the six characters after
        // it, so "x: 123456" gives "123456". If the account was never printed, lastIndexOf gives
        // -1 and the position does not point at a code.
        int at = all.lastIndexOf(account + ": ") + account.length() + 2;
        return all.substring(at, at + 6);
    }

    private static UserData user() {
        return MyApplication.getInstance().getUserData();
    }

    /** Registers an account, as the login screen does. */
    private static void signIn(String phone) throws InterruptedException {
        ThingHomeSdkApi.sendPhoneCode("48", phone, new IValidateCallback() {
            public void onSuccess() { }

            public void onError(String c, String e) { }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Codes sent to a phone are printed under "48-" + phone, the key code() searches for.
        ThingHomeSdkApi.registerWithPhone("48", phone, "abc12345", code("48-" + phone), new IRegisterCallback() {
            public void onSuccess(User u) {
                user().setUserId(u.getUid());
            }

            public void onError(String c, String e) { }
        });
        // The uid is set only in onSuccess, so this waits for the registration to finish.
        await(() -> user().getUserId() != null);
    }

    private static <T extends Activity> T start(Class<T> type, int editType) {
        // Edit type 1 is the name, 2 the email and 0 the phone, as used by the tests below.
        return Robolectric.buildActivity(type, new Intent().putExtra("type_edit", editType)
                .putExtra("IsBindEmail", true)).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Clicks the view and checks the toast it shows (0: none). */
    private static void click(Activity a, int id, int toast) {
        ShadowToast.reset();
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A toast id of 0 expects no toast at all, which reads as null.
        assertEquals(toast == 0 ? null : a.getString(toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void validNameIsSentToTheSdkAndSaved() throws Exception {
        signIn("501000001");
        EditUserNameOrEmailActivity a = start(EditUserNameOrEmailActivity.class, 1);
        type(a, R.id.editText_input, " Robo Fan ");
        // Confirming a valid name shows no toast and finishes the screen.
        click(a, R.id.btn_confirm, 0);
        assertTrue(a.isFinishing());
        // Spaces around the name are trimmed, and UserData.load reads back the saved value.
        assertEquals("Robo Fan", UserData.load(a).getNickName());
    }

    @Test
    public void nameChecks() {
        EditUserNameOrEmailActivity a = start(EditUserNameOrEmailActivity.class, 1);
        click(a, R.id.btn_confirm, R.string.user_cannot_null);
        // Twenty-one characters break the name rule.
        type(a, R.id.editText_input, "abcdefghijklmnopqrstu");
        click(a, R.id.btn_confirm, R.string.base_user_name_rule);
    }

    @Test
    public void emailWithItsCodeIsEditedOnTheBackend() throws Exception {
        // A set user id is enough here, because the email edit goes to the backend, not to the
        // SDK.
        user().setUserId("u1");
        EditUserNameOrEmailActivity a = start(EditUserNameOrEmailActivity.class, 2);
        // Binding: the title says so, as the success toast does.
        assertEquals(a.getString(R.string.account_bind_email),
                ((TextView) a.findViewById(R.id.base_title)).getText() + "");
        type(a, R.id.editText_input, "me@example.com");
        TextView btn = a.findViewById(R.id.btn_verification_code);
        btn.performClick();
        await(() -> btn.getText().toString().equals("60s"));
        // 60 s countdown, then the button is back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(btn.isEnabled());
        assertEquals("59s", btn.getText() + "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(btn.isEnabled());
        assertEquals(a.getString(R.string.login_send_verification_code), btn.getText() + "");
        // The backend refuses a wrong code: nothing is saved.
        type(a, R.id.edt_verification_code, "x");
        a.findViewById(R.id.btn_confirm).performClick();
        // A refused code changes no state that could be polled, so a fixed wait is used instead.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());
        type(a, R.id.edt_verification_code, code("me@example.com"));
        a.findViewById(R.id.btn_confirm).performClick();
        await(a::isFinishing);
        assertEquals("me@example.com", user().getEmail());
        // The nickname is left untouched by the email edit.
        assertNull(user().getNickName());
        assertEquals(a.getString(R.string.bind_email_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emailChecks() {
        EditUserNameOrEmailActivity a = start(EditUserNameOrEmailActivity.class, 2);
        // The code button checks first for an empty address, then for a malformed one. Confirm
        // rejects the malformed address, and then a valid address without a code.
        click(a, R.id.btn_verification_code, R.string.emali_cannot_null);
        type(a, R.id.editText_input, "me@example");
        click(a, R.id.btn_verification_code, R.string.login_input_email_error);
        click(a, R.id.btn_confirm, R.string.base_email_invalid);
        type(a, R.id.editText_input, "me@example.com");
        click(a, R.id.btn_confirm, R.string.login_input_verification_code);
    }

    @Test
    public void phoneIsBoundWithAreaCodeAndCode() throws Exception {
        signIn("501000002");
        // A WX account shows the password row, which this bind must fill.
        user().setIsWxAccount(true);
        EditPhonelActivity a = start(EditPhonelActivity.class, 0);
        click(a, R.id.tv_area_cold, 0);
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectCountryActivity.class.getName(), pick.getComponent().getClassName());
        // The country screen's result returns the area code in "ccode".
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("ccode", "48"));
        type(a, R.id.editText_input, "601222333");
        click(a, R.id.btn_verification_code, R.string.get_verfication_code);
        assertFalse(a.findViewById(R.id.btn_verification_code).isEnabled());
        type(a, R.id.edt_verification_code, code("48-601222333"));
        type(a, R.id.edt_password, "new12345");
        click(a, R.id.btn_confirm, R.string.edit_phone_success);
        assertTrue(a.isFinishing());
        // The phone is saved as "+" + area code + "-" + number.
        assertEquals("+48-601222333", user().getPhone());
    }

    @Test
    public void phoneChecks() {
        EditPhonelActivity a = start(EditPhonelActivity.class, 0);
        // Without the WX flag the password row is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.pwd_rl).getVisibility());
        click(a, R.id.btn_verification_code, R.string.edit_phone_input_phone);
        click(a, R.id.btn_confirm, R.string.edit_phone_input_phone);
        type(a, R.id.editText_input, "601222333");
        click(a, R.id.btn_confirm, R.string.login_input_verification_code);
        user().setIsWxAccount(true);
        a = start(EditPhonelActivity.class, 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.pwd_rl).getVisibility());
        type(a, R.id.editText_input, "601222333");
        type(a, R.id.edt_verification_code, "123456");
        // With the flag set, an empty password fails the password rule even when the phone and
        // code are filled.
        click(a, R.id.btn_confirm, R.string.base_password_rule);
    }
}
