/*
 * Binds the EditUserNameOrEmailActivity layout's input boxes, two buttons and verification row to
 * that activity's fields, and sends clicks on both buttons to its onClick. The button views are
 * kept so that unbind can remove their listeners after it nulls the fields. unbind throws if it is
 * called a second time.
 */
package com.zalrerix.typ036.module.myaccount;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrerix.typ036.R;

public class EditUserNameOrEmailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private EditUserNameOrEmailActivity target;

  private View btnConfirmView;

  private View btnVerificationCodeView;

  @UiThread
  public EditUserNameOrEmailActivity_ViewBinding(final EditUserNameOrEmailActivity target,
      View source) {
    this.target = target;

    target.editTextInput = Utils.findRequiredViewAsType(source, R.id.editText_input, "field 'editTextInput'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    // Both buttons share target.onClick, which switches on the view id; the debouncing listener
    // drops a click that arrives before the previous one has been handled.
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
    // A required lookup, so a layout without this row fails at bind time rather than when initView
    // sets its visibility.
    target.verifyParentLl = Utils.findRequiredViewAsType(source, R.id.verify_parent_ll, "field 'verifyParentLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditUserNameOrEmailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextInput = null;
    target.btnConfirm = null;
    target.edtVerificationCode = null;
    target.btnVerificationCode = null;
    target.verifyParentLl = null;

    // The listeners are cleared through the kept views because the target's fields were already
    // nulled above.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    btnVerificationCodeView.setOnClickListener(null);
    btnVerificationCodeView = null;
  }
}
