/*
 * Connects a ForgetPwdActivity to its inflated layout. The constructor looks up every required
 * view, assigns the activity's fields, and routes clicks from five views (request code, next, area
 * code text, area code icon and area code row) to the activity's onClick. unbind reverses this
 * exactly once, clearing the activity's fields and removing those listeners.
 */
package com.zalrerix.typ036.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrerix.typ036.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks bindings that were already cleared.
   */
  private ForgetPwdActivity target;

  /**
   * Each of these five views also sits in an activity field, but it is held here too because
   * unbind nulls the activity fields before removing listeners.
   */
  private View viewBtnVerificationCode;

  private View viewSelectCcodeIv;

  private View viewBtnNext;

  private View viewCcodeRl;

  private View viewTvAreaCold;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws with the quoted description, so the layout must
    // provide every one of these ids.
    target.edtVerificationCode = Utils.findRequiredViewAsType(source, R.id.edt_verification_code, "field 'edtVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_verification_code, "field 'btnVerificationCode' and method 'onClick'");
    target.btnVerificationCode = Utils.castView(view, R.id.btn_verification_code, "field 'btnVerificationCode'", Button.class);
    viewBtnVerificationCode = view;
    // Debounced so a quick double tap does not send two code requests. The activity's onClick
    // picks the action from v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The verification row, phone and email rows and email field are bound as fields only and get
    // no click handling.
    target.rlayoutVerificationCode = Utils.findRequiredViewAsType(source, R.id.rlayout_verification_code, "field 'rlayoutVerificationCode'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.edtPhoneEmail = Utils.findRequiredViewAsType(source, R.id.edt_phone_email, "field 'edtPhoneEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_area_cold, "field 'tvAreaCold' and method 'onClick'");
    target.tvAreaCold = Utils.castView(view, R.id.tv_area_cold, "field 'tvAreaCold'", TextView.class);
    viewTvAreaCold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.phoneRl = Utils.findRequiredViewAsType(source, R.id.phone_rl, "field 'phoneRl'", RelativeLayout.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edtEmail'", EditText.class);
    target.emailRl = Utils.findRequiredViewAsType(source, R.id.email_rl, "field 'emailRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.select_ccode_iv, "field 'ccodeIv' and method 'onClick'");
    target.ccodeIv = Utils.castView(view, R.id.select_ccode_iv, "field 'ccodeIv'", ImageView.class);
    viewSelectCcodeIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ccode_rl, "field 'ccodeRl' and method 'onClick'");
    target.ccodeRl = Utils.castView(view, R.id.ccode_rl, "field 'ccodeRl'", RelativeLayout.class);
    viewCcodeRl = view;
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
    ForgetPwdActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means any use of them after unbind fails fast with a
    // NullPointerException.
    target.edtVerificationCode = null;
    target.btnVerificationCode = null;
    target.rlayoutVerificationCode = null;
    target.btnNext = null;
    target.edtPhoneEmail = null;
    target.tvAreaCold = null;
    target.phoneRl = null;
    target.edtEmail = null;
    target.emailRl = null;
    target.ccodeIv = null;
    target.ccodeRl = null;

    // Removing the listeners releases the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    viewBtnVerificationCode.setOnClickListener(null);
    viewBtnVerificationCode = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewTvAreaCold.setOnClickListener(null);
    viewTvAreaCold = null;
    viewSelectCcodeIv.setOnClickListener(null);
    viewSelectCcodeIv = null;
    viewCcodeRl.setOnClickListener(null);
    viewCcodeRl = null;
  }
}
