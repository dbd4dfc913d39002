/*
 * Runs the login, registration, password reset, language and agreement screens against one
 * BackendStandIn HTTP server per class, whose base URL the app reads from a system property.
 * Verification codes are not returned to the test; they are read from the ThingHomeSdk log lines
 * that announce them. Screen changes are read from the application's shadow list of started
 * activities, which helpers clear so each check sees only the starts of the step under test. Saved
 * profiles are read back with UserData.load to check what reached storage.
 */
package com.zalrerix.typ036.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.zalrerix.typ036.R;
import com.zalrerix.typ036.host.BackendStandIn;
import com.zalrerix.typ036.javabean.UserData;
import com.zalrerix.typ036.module.application.MyApplication;
import com.zalrerix.typ036.module.homepage.HomepageActivity;
import com.zalrerix.typ036.module.language.LanguageUtil;
import com.zalrerix.typ036.module.web.WebViewActivity;
import com.zalrerix.typ036.network.HttpConnect.HttpUrl;
import com.zalrerix.typ036.util.EditTextUtil;
import com.zalrerix.typ036.util.Logout;
import com.zalrerix.typ036.widget.SelectCountry.SelectCountryActivity;
import com.zalrerix.typ036.widget.dialog.MyPopUpDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    /**
     * A national number; the app adds the +48 area code, shown by the saved "+48-" prefix and the
     * reset page's reply.
     */
    private static final String PHONE = "501234567";
    private static final String EMAIL = "anna@example.com";
    /**
     * Static so the server and its port outlive single tests and are shared by the whole class.
     */
    private static BackendStandIn backend;
    /**
     * The application context whose shadow records every activity started and every popup shown.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started before any test so the property is set before the app builds its first request.
        backend = new BackendStandIn();
        System.setProperty("typ036.api_base_url", backend.getBaseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    /**
     * Runs every task already due on the main looper without moving its clock, so countdowns and
     * delayed posts stay pending.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // The idle lets work the click posts, such as starting a screen or showing a toast, happen
        // before the test checks it.
        idle();
    }

    /** The activity the app started last, which must be of that type; the others are dropped. */
    private Intent started(Class<?> type) {
        // A null here, with no start at all, fails as a NullPointerException at the component
        // lookup instead of the assertion.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The rest are cleared so the next started() call only sees starts made after this one.
        shadowOf(app).clearNextStartedActivities();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The last code the cloud sent to the account, read from the log as the user reads it. */
    private static String code(String account) {
        // The scan goes through the whole log and keeps the last match, so a second code sent to
        // the same account wins; null means no code was announced.
        String code = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ThingHomeSdk")) {
            if (item.msg.startsWith("SDK code for " + account + ": ")) {
                // The code is the final six characters of the line.
                code = item.msg.substring(item.msg.length() - 6);
            }
        }
        return code;
    }

    /** The register form filled with a sent code, up to the agreement box. */
    private LoginActivity registerForm(String account) {
        // The null intent gives the plain phone login screen, from which register mode is opened.
        LoginActivity a = start(LoginActivity.class, null);
        click(a, R.id.tv_register);
        type(a, R.id.edt_phone, account);
        type(a, R.id.edt_password, "abc12345");
        click(a, R.id.btn_verification_code);
        // Email accounts are logged under the address itself, phone accounts under "48-" plus the
        // number, so the key is chosen by the @.
        type(a, R.id.edt_verification_code, code(account.contains("@") ? account : "48-" + account));
        return a;
    }

    private LoginActivity register(String account) {
        LoginActivity a = registerForm(account);
        // Ticking the agreement box is what enables the confirm button, as the countdown test
        // checks.
        click(a, R.id.cb_register);
        click(a, R.id.btn_confirm);
        return a;
    }

    private LoginActivity signIn(String account, String password) {
        LoginActivity a = start(LoginActivity.class, null);
        type(a, R.id.edt_phone, account);
        type(a, R.id.edt_password, password);
        // Cleared right before confirming so that any start seen afterwards comes from this login.
        shadowOf(app).clearNextStartedActivities();
        click(a, R.id.btn_confirm);
        return a;
    }

    @Test
    public void registerByPhoneCreatesHomeSavesProfileAndOpensHomepage() {
        register(PHONE);
        started(HomepageActivity.class);
        UserData saved = UserData.load(app);
        // The saved phone joins the area code and number with a dash.
        assertEquals("+48-" + PHONE, saved.getPhone());
        assertNotNull(saved.getUserId());
        String[] home = new String[1];
        // The home is read back through the SDK; its callback only fires when the main looper
        // idles.
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(new IThingResultCallback<List<HomeBean>>() {
            @Override
            public void onSuccess(List<HomeBean> homes) {
                home[0] = homes.get(0).getName() + homes.get(0).getHomeId();
            }

            @Override
            public void onError(String code, String message) {
            }
        });
        idle();
        // The home registration created is named myHome and its id matches the one saved in the
        // profile.
        assertEquals("myHome" + saved.getHomeId(), home[0]);
    }

    @Test
    public void loginByEmailAfterLogoutAndSavedProfileSkipsLogin() {
        register(EMAIL);
        // Logging out clears the saved user id and starts LoginActivity, which started() checks
        // next.
        Logout.logout(app);
        assertNull(UserData.load(app).getUserId());
        started(LoginActivity.class);
        // On the email screen the email box is read; the login screen below opens the homepage.
        LoginActivity phoneScreen = start(LoginActivity.class, null);
        click(phoneScreen, R.id.button_email);
        // The email button opens a second LoginActivity for a result rather than switching the
        // form in place.
        Intent emailIntent = shadowOf(phoneScreen).getNextStartedActivityForResult().intent;
        LoginActivity emailScreen = start(LoginActivity.class, emailIntent);
        type(emailScreen, R.id.edt_email, EMAIL);
        type(emailScreen, R.id.edt_password, "abc12345");
        shadowOf(app).clearNextStartedActivities();
        click(emailScreen, R.id.btn_confirm);
        // A successful email login only sets result code 10 and finishes; the screen below it
        // opens the homepage once it gets that result.
        assertEquals(10, shadowOf(emailScreen).getResultCode());
        assertTrue(emailScreen.isFinishing());
        assertNull(shadowOf(app).peekNextStartedActivity());
        shadowOf(phoneScreen).receiveResult(emailIntent, 10, null);
        started(HomepageActivity.class);
        assertTrue(phoneScreen.isFinishing());
        UserData saved = UserData.load(app);
        assertEquals(EMAIL, saved.getEmail());
        // Mode type 1 marks the profile as an email login.
        assertEquals(1, saved.getModeType());
        // A start with that saved profile goes straight to the homepage.
        MyApplication.getInstance().setUserData(UserData.load(app));
        LoginActivity again = start(LoginActivity.class, null);
        started(HomepageActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void resetPasswordByPhoneThenOnlyTheNewOneLogsIn() {
        register(PHONE);
        Logout.logout(app);
        ForgetPwdActivity f = start(ForgetPwdActivity.class, null);
        click(f, R.id.tv_area_cold);
        // The country picker's result is fed back by hand with ccode 48, the area code the phone
        // was registered with.
        shadowOf(f).receiveResult(started(SelectCountryActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("ccode", "48"));
        type(f, R.id.edt_phone_email, PHONE);
        click(f, R.id.btn_verification_code);
        // Sending the code starts a 60 s countdown on the button; the clock has not moved yet.
        assertEquals("60s", text(f, R.id.btn_verification_code));
        type(f, R.id.edt_verification_code, code("48-" + PHONE));
        click(f, R.id.btn_next);
        // The ChangePwdActivity intent that ForgetPwdActivity started is built into a real screen,
        // so its extras are the ones the flow produced.
        ChangePwdActivity c = start(ChangePwdActivity.class, started(ChangePwdActivity.class));
        type(c, R.id.edt_pwd, "new12345");
        type(c, R.id.re_edt_pwd, "new12345");
        click(c, R.id.btn_next);
        assertEquals(app.getString(R.string.reset_pwd_success), ShadowToast.getTextOfLatestToast());
        started(LoginActivity.class);
        signIn(PHONE, "abc12345");
        // Nothing is started with the old password, so it no longer logs in.
        assertNull(shadowOf(app).peekNextStartedActivity());
        signIn(PHONE, "new12345");
        started(HomepageActivity.class);
    }

    @Test
    public void forgetPasswordShowsTheBackendReplyOrTheEmptyToast() throws Exception {
        ForgetPasswordActivity f = start(ForgetPasswordActivity.class, null);
        click(f, R.id.btn_confirm);
        // Confirming an empty box shows only a toast and sends nothing.
        assertEquals(app.getString(R.string.dialog_input_null), ShadowToast.getTextOfLatestToast());
        type(f, R.id.edt_input, PHONE);
        click(f, R.id.btn_confirm);
        // The backend answers on another thread, so the looper is idled in 50 ms steps, up to five
        // seconds, until a dialog shows up.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String reply = ((TextView) dialog.findViewById(R.id.pop_up_confirm_content)).getText().toString();
        // The reply ends with the number in "+48 number" form, so the default area code went along
        // with the request.
        assertTrue(reply, reply.endsWith("+48 " + PHONE));
        // Email takes text input with the email variation.
        click(f, R.id.btn_select_email);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                ((TextView) f.findViewById(R.id.edt_input)).getInputType());
    }

    @Test
    public void countryPickSetsTheAreaCodeAndTheLocaleGivesItsCode() {
        LoginActivity a = start(LoginActivity.class, null);
        click(a, R.id.tv_area_cold);
        Intent pick = started(SelectCountryActivity.class);
        SelectCountryActivity s = start(SelectCountryActivity.class, pick);
        ((ListView) s.findViewById(R.id.country_list)).performItemClick(null, 14, 14);
        // The picker's own result code and intent are passed back, as the system would after it
        // finishes.
        shadowOf(a).receiveResult(pick, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertEquals("+49", text(a, R.id.tv_area_cold));
        Locale locale = Locale.getDefault();
        // The default locale is JVM-wide, so it is set only around this check and restored in
        // finally for the other tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("+49", LanguageUtil.getPhoneCode(app));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void languagePopupMarksTheSavedOneAndAsksInTheChosenLanguage() {
        LoginActivity a = start(LoginActivity.class, null);
        click(a, R.id.lan_parent_rl);
        ListView list = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.list_view);
        // Thirteen languages are listed; the check mark on row 1 matches saved language 1,
        // English.
        assertEquals(13, list.getCount());
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.confrimImageView).getVisibility());
        // Row 10 is German: the question is asked in the chosen language, and No leaves both the
        // label and the saved choice unchanged.
        list.performItemClick(null, 10, 10);
        MyPopUpDialog ask = (MyPopUpDialog) ShadowDialog.getLatestDialog();
        assertEquals("Sprache wechseln?", ask.tvTitle.getText().toString());
        ask.tvNo.performClick();
        assertEquals("English", text(a, R.id.spanner_text));
        assertEquals(1, LanguageUtil.getSavedLanguage());
    }

    @Test
    public void protocolLinkOpensTheProtocolPageAndAgreeReturns() {
        LoginActivity a = start(LoginActivity.class, null);
        click(a, R.id.protocl_tv);
        Intent page = started(WebViewActivity.class);
        // The link passes the protocol URL from resources as the url extra.
        assertEquals(app.getString(R.string.protocal_url), page.getStringExtra("url"));
        WebViewActivity w = start(WebViewActivity.class, page);
        // Agreeing finishes the page with RESULT_OK for the screen that opened it.
        click(w, R.id.web_btn_agree);
        assertTrue(w.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(w).getResultCode());
    }

    @Test
    public void savedLanguageSetsTheLocaleAndTheApiPathOncePerStart() {
        // The message argument shows the actual URL if the check fails; the English path is the
        // default at start.
        assertTrue(HttpUrl.baseUrl, HttpUrl.baseUrl.endsWith("/api/en/"));
        LanguageUtil.saveLanguage(10);
        try {
            // Saved language 10 maps to Locale.GERMANY in the app's configuration.
            LanguageUtil.applyLanguage(app);
            assertEquals(Locale.GERMANY, app.getResources().getConfiguration().locale);
            HttpUrl.baseUrl = "u/";
            // The language path is appended to whatever base URL is set: "u/" becomes "u/de/".
            LanguageUtil.updateApiBaseUrl();
            assertEquals("u/de/", HttpUrl.baseUrl);
        } finally {
            // Language 1 is restored because the saved choice would otherwise carry over to later
            // tests.
            LanguageUtil.saveLanguage(1);
        }
    }

    @Test
    public void passwordEmailAndUserNameRules() {
        // A six-character mix of letters and digits passes; letters only, digits only, four
        // characters or 21 characters fail.
        assertTrue(EditTextUtil.checkPassword(app, "abc123"));
        for (String bad : new String[]{"abcdef", "123456", "ab12", "abc123456789012345678"}) {
            assertFalse(bad, EditTextUtil.checkPassword(app, bad));
        }
        assertTrue(EditTextUtil.checkEmail(app, EMAIL));
        // An address with no dot after the @ fails.
        assertFalse(EditTextUtil.checkEmail(app, "anna@example"));
        assertTrue(EditTextUtil.checkUserName(app, "Anna"));
        // A blank name and a 21-character name both fail, while a short plain name passes.
        assertFalse(EditTextUtil.checkUserName(app, " "));
        assertFalse(EditTextUtil.checkUserName(app, "abcdefghijklmnopqrstu"));
    }

    @Test
    public void registerNeedsAgreementAndCodeAndTheCountdownEnds() {
        LoginActivity a = registerForm(PHONE);
        // With a code typed but the agreement box unticked, confirm stays disabled.
        assertFalse(a.findViewById(R.id.btn_confirm).isEnabled());
        click(a, R.id.cb_register);
        type(a, R.id.edt_verification_code, "");
        click(a, R.id.btn_confirm);
        assertEquals(app.getString(R.string.login_input_verification_code), ShadowToast.getTextOfLatestToast());
        type(a, R.id.edt_verification_code, "x");
        click(a, R.id.btn_confirm);
        // The backend rejects the code, its error text leads the toast, and the progress dialog is
        // closed again.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("CODE_INVALID"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // One second into the 60 s countdown the button reads 59s; after 60 more seconds it shows
        // its send label and is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", text(a, R.id.btn_verification_code));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(app.getString(R.string.login_send_verification_code), text(a, R.id.btn_verification_code));
        assertTrue(a.findViewById(R.id.btn_verification_code).isEnabled());
    }

    @Test
    public void loginErrorsShowTheirToastAndStayOnLogin() {
        // An empty account shows the empty-input toast without contacting the backend.
        signIn("", "abc12345");
        String empty = app.getString(R.string.login_input_empty);
        assertEquals(empty, ShadowToast.getTextOfLatestToast());
        register(EMAIL);
        Logout.logout(app);
        signIn(EMAIL, "abc99999");
        assertNull(shadowOf(app).peekNextStartedActivity());
        // A wrong password gives a toast other than the empty-input one, starts no screen and
        // closes the progress dialog.
        assertFalse(empty.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void resetTakesEmailByTheAtRuleAndStopsOnMismatchOrRejection() {
        ForgetPwdActivity f = start(ForgetPwdActivity.class, null);
        // The @ in the input alone makes this an email reset; no code was ever sent for it.
        type(f, R.id.edt_phone_email, EMAIL);
        type(f, R.id.edt_verification_code, "000000");
        click(f, R.id.btn_next);
        Intent next = started(ChangePwdActivity.class);
        // Type 2 tells ChangePwdActivity that the account is an email.
        assertEquals(2, next.getIntExtra("type", 0));
        ChangePwdActivity c = start(ChangePwdActivity.class, next);
        type(c, R.id.edt_pwd, "new12345");
        type(c, R.id.re_edt_pwd, "new12346");
        click(c, R.id.btn_next);
        // A mismatched repeat only shows a toast, before anything is sent.
        assertEquals(app.getString(R.string.login_input_password_eeror), ShadowToast.getTextOfLatestToast());
        type(c, R.id.re_edt_pwd, "new12345");
        click(c, R.id.btn_next);
        // With matching passwords the backend rejects the unsent code; the toast starts with its
        // failure prefix and no screen is started.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("失败"));
        assertNull(shadowOf(app).peekNextStartedActivity());
    }
}
