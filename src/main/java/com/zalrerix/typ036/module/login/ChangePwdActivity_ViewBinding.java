/*
 * Wires ChangePwdActivity's views by id. The constructor finds the two password fields, the tip
 * text and the three buttons in the given root and stores them in the activity's fields, and gives
 * each of the three buttons a click listener that calls onclick. unbind clears the fields and then
 * removes those listeners.
 */
package com.zalrerix.typ036.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrerix.typ036.R;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  /**
   * The three button views are also kept here, so unbind can still remove their listeners after
   * the activity's fields are nulled.
   */
  private View viewBtnNext;

  private View viewBtnPasswordShow;

  private View viewBtnRepwdShow;

  @UiThread
  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has a different type, naming the field in
    // the message.
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", EditText.class);
    target.reEdtPwd = Utils.findRequiredViewAsType(source, R.id.re_edt_pwd, "field 'reEdtPwd'", EditText.class);
    target.tvInputPasswordTip = Utils.findRequiredViewAsType(source, R.id.tv_input_password_tip, "field 'tvInputPasswordTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onclick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap on next does not start two resets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_password_show, "field 'btnPasswordShow' and method 'onclick'");
    target.btnPasswordShow = Utils.castView(view, R.id.btn_password_show, "field 'btnPasswordShow'", ImageButton.class);
    viewBtnPasswordShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_repwd_show, "field 'btnRepwdShow' and method 'onclick'");
    target.btnRepwdShow = Utils.castView(view, R.id.btn_repwd_show, "field 'btnRepwdShow'", ImageButton.class);
    viewBtnRepwdShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePwdActivity target = this.target;
    // Throws on a second call, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtPwd = null;
    target.reEdtPwd = null;
    target.tvInputPasswordTip = null;
    target.btnNext = null;
    target.btnPasswordShow = null;
    target.btnRepwdShow = null;

    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewBtnPasswordShow.setOnClickListener(null);
    viewBtnPasswordShow = null;
    viewBtnRepwdShow.setOnClickListener(null);
    viewBtnRepwdShow = null;
  }
}
