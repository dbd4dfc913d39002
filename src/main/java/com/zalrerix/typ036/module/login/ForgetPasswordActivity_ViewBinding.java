/*
 * Connects a ForgetPasswordActivity to its inflated layout. The constructor looks up each required
 * view under source, stores the ones the activity keeps as fields, and routes clicks from five
 * views to the activity's single onClick. Views that carry only a click listener are also held
 * here so that unbind can detach them later. unbind must run exactly once, after the constructor;
 * it clears both the activity's fields and the listeners.
 */
package com.zalrerix.typ036.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrerix.typ036.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private ForgetPasswordActivity target;

  /**
   * Held only so unbind can remove this view's listener; the activity has no field for the
   * confirm, layout, phone or email views.
   */
  private View viewBtnSelectEmail;

  private View viewTvAreaCold;

  private View viewRlayoutSelect;

  private View viewBtnConfirm;

  private View viewBtnSelectPhone;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted description when the id is missing or has
    // another view type, so a layout mismatch fails at bind time instead of surfacing later as a
    // null.
    target.edtInput = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edtInput'", EditText.class);
    target.btnSelect = Utils.findRequiredViewAsType(source, R.id.btn_select, "field 'btnSelect'", ImageButton.class);
    target.llayoutSelect = Utils.findRequiredViewAsType(source, R.id.llayout_select, "field 'llayoutSelect'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_area_cold, "field 'tvAreaCold' and method 'onClick'");
    target.tvAreaCold = Utils.castView(view, R.id.tv_area_cold, "field 'tvAreaCold'", TextView.class);
    viewTvAreaCold = view;
    // The debouncing listener suppresses rapid repeat taps. Every bound view calls the same
    // target.onClick, so that method must tell the views apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_select, "method 'onClick'");
    viewRlayoutSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_phone, "method 'onClick'");
    viewBtnSelectPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_email, "method 'onClick'");
    viewBtnSelectEmail = view;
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
    ForgetPasswordActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtInput = null;
    target.btnSelect = null;
    target.llayoutSelect = null;
    target.tvAreaCold = null;

    // Clearing the listeners releases the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    viewTvAreaCold.setOnClickListener(null);
    viewTvAreaCold = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewRlayoutSelect.setOnClickListener(null);
    viewRlayoutSelect = null;
    viewBtnSelectPhone.setOnClickListener(null);
    viewBtnSelectPhone = null;
    viewBtnSelectEmail.setOnClickListener(null);
    viewBtnSelectEmail = null;
  }
}
