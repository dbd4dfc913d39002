/*
 * Wires SettingLightActivity's views by id. The constructor looks up btn_enabled and view_volume
 * in the given root, stores them in the activity's fields and routes clicks on btn_enabled to
 * onClick; unbind clears the fields and that listener again.
 */
package com.zalrerix.typ036.module.lightsetting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalrerix.typ036.R;

public class SettingLightActivity_ViewBinding implements Unbinder {
  private SettingLightActivity target;

  private View viewBtnEnabled;

  @UiThread
  public SettingLightActivity_ViewBinding(final SettingLightActivity target, View source) {
    this.target = target;

    View view;
    // Throws with a message naming the field if the id is missing from the layout, rather than
    // leaving the field null.
    view = Utils.findRequiredView(source, R.id.btn_enabled, "field 'btnEnabled' and method 'onClick'");
    target.btnEnabled = Utils.castView(view, R.id.btn_enabled, "field 'btnEnabled'", SwitchButton.class);
    viewBtnEnabled = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewVolume = Utils.findRequiredViewAsType(source, R.id.view_volume, "field 'viewVolume'", VolumeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingLightActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnEnabled = null;
    target.viewVolume = null;

    viewBtnEnabled.setOnClickListener(null);
    viewBtnEnabled = null;
  }
}
