/*
 * Binds the views of the EditPhonelActivity layout to that activity's fields and sends clicks on
 * four of them to its onClick. The constructor looks up each required view under source and casts
 * it to the field's widget type. It also keeps the clickable views so that unbind can later detach
 * their listeners. unbind may run only once, and afterwards the activity's bound fields and the
 * kept views are all null.
 */
package com.zalrerix.typ036.module.myaccount;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrerix.typ036.R;

public class EditPhonelActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private EditPhonelActivity target;

  /**
   * The four clickable views are held here as well as in the target's fields, because unbind nulls
   * those fields before it removes the listeners.
   */
  private View btnConfirmView;

  private View tvAreaColdView;

  private View btnVerificationCodeView;

  private View btnPasswordShowView;

  @UiThread
  public EditPhonelActivity_ViewBinding(final EditPhonelActivity target, View source) {
    this.target = target;

    target.editTextInput = Utils.findRequiredViewAsType(source, R.id.editText_input, "field 'editTextInput'", EditText.class);
    View view;
    // One lookup serves both the field and the click handler, and the description names both, so a
    // missing view reports which binding failed.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous one
    // is handled; all four views share target.onClick, which tells them apart by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_area_cold, "field 'tvAreaCold' and method 'onClick'");
    target.tvAreaCold = Utils.castView(view, R.id.tv_area_cold, "field 'tvAreaCold'", TextView.class);
    tvAreaColdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.edtVerificationCode = Utils.findRequiredViewAsType(source, R.id.edt_verification_code, "field 'edtVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_verification_code, "field 'btnVerificationCode' and method 'onClick'");
    target.btnVerificationCode = Utils.castView(view, R.id.btn_verification_code, "field 'btnVerificationCode'", Button.class);
    btnVerificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_password_show, "field 'btnPasswordShow' and method 'onClick'");
    target.btnPasswordShow = Utils.castView(view, R.id.btn_password_show, "field 'btnPasswordShow'", ImageButton.class);
    btnPasswordShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // edtPassword, pwdRl and tvPassword get no listener, so no view is kept for them.
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
    target.pwdRl = Utils.findRequiredViewAsType(source, R.id.pwd_rl, "field 'pwdRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPhonelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextInput = null;
    target.btnConfirm = null;
    target.tvAreaCold = null;
    target.edtVerificationCode = null;
    target.btnVerificationCode = null;
    target.tvPassword = null;
    target.btnPasswordShow = null;
    target.edtPassword = null;
    target.pwdRl = null;

    // The listeners are detached through the kept views so the anonymous listeners no longer hold
    // the activity.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    tvAreaColdView.setOnClickListener(null);
    tvAreaColdView = null;
    btnVerificationCodeView.setOnClickListener(null);
    btnVerificationCodeView = null;
    btnPasswordShowView.setOnClickListener(null);
    btnPasswordShowView = null;
  }
}
