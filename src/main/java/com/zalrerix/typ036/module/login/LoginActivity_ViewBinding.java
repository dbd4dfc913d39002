/*
 * Connects a LoginActivity to its inflated layout. The constructor looks up every required view,
 * assigns the activity's 30 bound fields, and routes clicks from the fourteen @OnClick views to the
 * activity's onClick. unbind reverses this exactly once, clearing the fields and removing those
 * listeners.
 */
package com.zalrerix.typ036.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrerix.typ036.R;

/**
 * Implements ButterKnife's Unbinder, so whoever creates this binding holds the one handle that can
 * undo it. The activity's fields are written directly from this class, so they cannot be private.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks bindings that were already cleared.
   */
  private LoginActivity target;

  /**
   * The clickable views are held here too, because unbind nulls the activity fields before it
   * removes the listeners.
   */
  private View viewViewBack;

  private View viewTvLogin;

  private View viewTvRegister;

  private View viewTvAreaCold;

  private View viewBtnPasswordShow;

  private View viewTvForgetPassword;

  private View viewBtnConfirm;

  private View viewButtonWeChat;

  private View viewButtonEmail;

  private View viewCcodeIv;

  private View viewBtnVerificationCode;

  private View viewLanguageRl;

  private View viewProtoclTv;

  private View viewSelectCodeRl;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    // Kept only for unbind, which reaches the activity through it and uses its null state to
    // detect a repeat call.
    this.target = target;

    // Reused for each clickable view. Each one is copied into its own field before the next lookup
    // overwrites this variable, because unbind needs every one of them to remove its listener.
    View view;
    // A missing id or a wrong view type throws with the quoted description, so the layout must
    // provide every one of these ids.
    view = Utils.findRequiredView(source, R.id.view_back, "field 'viewBack' and method 'onClick'");
    // castView checks the type of the view already found rather than looking it up again, since
    // the same untyped View also gets the listener. A layout view of another class throws here,
    // before any listener is attached to it.
    target.viewBack = Utils.castView(view, R.id.view_back, "field 'viewBack'", ImageView.class);
    viewViewBack = view;
    // Debounced so a quick double tap reaches onClick once. The activity's onClick picks the
    // action from v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the captured constructor parameter, not this.target, so nulling the field in
        // unbind does not stop clicks; only removing the listener does.
        target.onClick(v);
      }
    });
    // tv_login, tv_register and every later clickable view follow the same four steps: find, cast
    // into the field, keep the View, attach the listener.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    viewTvLogin = view;
    // In ButterKnife the debounce flag is shared by every DebouncingOnClickListener. After one
    // tap, a tap on any other of these views is dropped too, until the re-enable task the listener
    // posts to the main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    viewTvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain findRequiredView with no type check: any view class with this id is accepted, and the
    // field's type must allow that because the result is assigned uncast.
    target.viewLineLogin = Utils.findRequiredView(source, R.id.view_line_login, "field 'viewLineLogin'");
    target.viewLineRegister = Utils.findRequiredView(source, R.id.view_line_register, "field 'viewLineRegister'");
    // findRequiredViewAsType does the lookup and the cast in one call. Views bound this way get no
    // listener, so no separate View reference is kept for unbind.
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_area_cold, "field 'tvAreaCold' and method 'onClick'");
    target.tvAreaCold = Utils.castView(view, R.id.tv_area_cold, "field 'tvAreaCold'", TextView.class);
    viewTvAreaCold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlayoutPhone = Utils.findRequiredViewAsType(source, R.id.rlayout_phone, "field 'rlayoutPhone'", RelativeLayout.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edtEmail'", EditText.class);
    target.rlayoutEmail = Utils.findRequiredViewAsType(source, R.id.rlayout_email, "field 'rlayoutEmail'", RelativeLayout.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_password_show, "field 'btnPasswordShow' and method 'onClick'");
    target.btnPasswordShow = Utils.castView(view, R.id.btn_password_show, "field 'btnPasswordShow'", ImageButton.class);
    viewBtnPasswordShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onClick'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    viewTvForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvInputPasswordTip = Utils.findRequiredViewAsType(source, R.id.tv_input_password_tip, "field 'tvInputPasswordTip'", TextView.class);
    target.ivRegisterBg = Utils.findRequiredViewAsType(source, R.id.iv_register_bg, "field 'ivRegisterBg'", ImageView.class);
    // Bound as TextView, so the layout may use TextView or any subclass of it, Button included,
    // for this id. A view outside that hierarchy fails the cast.
    view = Utils.findRequiredView(source, R.id.button_WeChat, "field 'buttonWeChat' and method 'onClick'");
    target.buttonWeChat = Utils.castView(view, R.id.button_WeChat, "field 'buttonWeChat'", TextView.class);
    viewButtonWeChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_email, "field 'buttonEmail' and method 'onClick'");
    target.buttonEmail = Utils.castView(view, R.id.button_email, "field 'buttonEmail'", TextView.class);
    viewButtonEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llayoutOtherLogin = Utils.findRequiredViewAsType(source, R.id.llayout_other_login, "field 'llayoutOtherLogin'", RelativeLayout.class);
    // Here, and for lan_parent_rl and select_ccode_rl, the id and the field name differ. The
    // quoted description carries the field name, so errors name the field while the layout uses
    // the other name.
    view = Utils.findRequiredView(source, R.id.select_ccode_iv, "field 'ccodeIv' and method 'onClick'");
    target.ccodeIv = Utils.castView(view, R.id.select_ccode_iv, "field 'ccodeIv'", ImageView.class);
    viewCcodeIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.edtVerificationCode = Utils.findRequiredViewAsType(source, R.id.edt_verification_code, "field 'edtVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_verification_code, "field 'btnVerificationCode' and method 'onClick'");
    target.btnVerificationCode = Utils.castView(view, R.id.btn_verification_code, "field 'btnVerificationCode'", Button.class);
    viewBtnVerificationCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlayoutVerificationCode = Utils.findRequiredViewAsType(source, R.id.rlayout_verification_code, "field 'rlayoutVerificationCode'", RelativeLayout.class);
    // Both checkboxes are required views, so the one layout must contain the login and the
    // register checkbox at once.
    target.cbLogin = Utils.findRequiredViewAsType(source, R.id.cb_login, "field 'cbLogin'", CheckBox.class);
    target.cbRegister = Utils.findRequiredViewAsType(source, R.id.cb_register, "field 'cbRegister'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.lan_parent_rl, "field 'languageRl' and method 'onClick'");
    target.languageRl = Utils.castView(view, R.id.lan_parent_rl, "field 'languageRl'", RelativeLayout.class);
    viewLanguageRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.spannerIv = Utils.findRequiredViewAsType(source, R.id.spanner_iv, "field 'spannerIv'", ImageView.class);
    target.spannerText = Utils.findRequiredViewAsType(source, R.id.spanner_text, "field 'spannerText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.protocl_tv, "field 'protoclTv' and method 'onClick'");
    target.protoclTv = Utils.castView(view, R.id.protocl_tv, "field 'protoclTv'", TextView.class);
    viewProtoclTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_ccode_rl, "field 'selectCodeRl' and method 'onClick'");
    target.selectCodeRl = Utils.castView(view, R.id.select_ccode_rl, "field 'selectCodeRl'", RelativeLayout.class);
    viewSelectCodeRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so this.target can be cleared first, while the fields below are still
    // reached through the local.
    LoginActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the activity's references are dropped; the views stay in their layout and keep whatever
    // state they had.
    target.viewBack = null;
    target.tvLogin = null;
    target.tvRegister = null;
    target.viewLineLogin = null;
    target.viewLineRegister = null;
    target.edtPhone = null;
    target.tvAreaCold = null;
    target.rlayoutPhone = null;
    target.edtEmail = null;
    target.rlayoutEmail = null;
    target.edtPassword = null;
    target.btnPasswordShow = null;
    target.tvForgetPassword = null;
    target.btnConfirm = null;
    target.tvInputPasswordTip = null;
    target.ivRegisterBg = null;
    target.buttonWeChat = null;
    target.buttonEmail = null;
    target.llayoutOtherLogin = null;
    target.ccodeIv = null;
    target.edtVerificationCode = null;
    target.btnVerificationCode = null;
    target.rlayoutVerificationCode = null;
    target.cbLogin = null;
    target.cbRegister = null;
    target.languageRl = null;
    target.spannerIv = null;
    target.spannerText = null;
    target.protoclTv = null;
    target.selectCodeRl = null;

    // Removing the listeners releases the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    viewViewBack.setOnClickListener(null);
    // Nulling the kept reference means this binding object no longer holds the view either, so a
    // binding that outlives the layout does not keep the view reachable.
    viewViewBack = null;
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
    viewTvAreaCold.setOnClickListener(null);
    viewTvAreaCold = null;
    viewBtnPasswordShow.setOnClickListener(null);
    viewBtnPasswordShow = null;
    viewTvForgetPassword.setOnClickListener(null);
    viewTvForgetPassword = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewButtonWeChat.setOnClickListener(null);
    viewButtonWeChat = null;
    viewButtonEmail.setOnClickListener(null);
    viewButtonEmail = null;
    viewCcodeIv.setOnClickListener(null);
    viewCcodeIv = null;
    viewBtnVerificationCode.setOnClickListener(null);
    viewBtnVerificationCode = null;
    viewLanguageRl.setOnClickListener(null);
    viewLanguageRl = null;
    viewProtoclTv.setOnClickListener(null);
    viewProtoclTv = null;
    viewSelectCodeRl.setOnClickListener(null);
    viewSelectCodeRl = null;
  }
}
