/*
 * Connects a GeneralSettingsActivity to its inflated layout. The constructor looks up each
 * required view under source and stores eleven of them in the activity's fields. It also routes
 * clicks on eight rows to the activity's single onClick method. The View fields keep those eight
 * rows so unbind can detach their listeners. unbind reverses all of this and may run only once per
 * binding.
 */
package com.zalrerix.typ036.module.morefunction;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrerix.typ036.R;

public class GeneralSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear the activity's fields. unbind sets it to null, which is how a
   * second unbind call is detected.
   */
  private GeneralSettingsActivity target;

  /**
   * Each View field below keeps one clickable row so unbind can remove the listener set on it.
   * They are only assigned in the constructor.
   */
  private View versionView;

  private View firmwareVersionView;

  private View wifiConfigureView;

  private View wifiInformationView;

  private View protocolView;

  private View findRobotView;

  private View languageView;

  private View controlView;

  @UiThread
  public GeneralSettingsActivity_ViewBinding(final GeneralSettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the quoted description names
    // the field and method in that error. The same found view is then cast, stored on the activity
    // and given a click listener.
    view = Utils.findRequiredView(source, R.id.llayout_version, "field 'llayoutVersion' and method 'onClick'");
    target.llayoutVersion = Utils.castView(view, R.id.llayout_version, "field 'llayoutVersion'", LinearLayout.class);
    versionView = view;
    // ButterKnife's debouncing listener suppresses rapid repeated clicks before passing the view
    // to target.onClick. Every row shares that method, so it must tell the rows apart by the
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_firmware_version, "field 'llayoutFirmwareVersion' and method 'onClick'");
    target.llayoutFirmwareVersion = Utils.castView(view, R.id.llayout_firmware_version, "field 'llayoutFirmwareVersion'", LinearLayout.class);
    firmwareVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_wifi_configure, "field 'llayoutWifiConfigure' and method 'onClick'");
    target.llayoutWifiConfigure = Utils.castView(view, R.id.llayout_wifi_configure, "field 'llayoutWifiConfigure'", LinearLayout.class);
    wifiConfigureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_wifi_information, "field 'llayoutWifiInformation' and method 'onClick'");
    target.llayoutWifiInformation = Utils.castView(view, R.id.llayout_wifi_information, "field 'llayoutWifiInformation'", LinearLayout.class);
    wifiInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four views are only stored, not made clickable. They need no View field here, and
    // unbind only nulls them on the activity.
    target.tvVersionNew = Utils.findRequiredViewAsType(source, R.id.tv_version_new, "field 'tvVersionNew'", TextView.class);
    target.tvVersionNewIv = Utils.findRequiredViewAsType(source, R.id.tv_version_new_iv, "field 'tvVersionNewIv'", ImageView.class);
    target.tvVersionNewFirm = Utils.findRequiredViewAsType(source, R.id.tv_version_new_firm, "field 'tvVersionNewFirm'", ImageView.class);
    target.tvFirmwareVersionNew = Utils.findRequiredViewAsType(source, R.id.tv_firmware_version_new, "field 'tvFirmwareVersionNew'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llayout_protocol, "field 'llayoutProtocol' and method 'onClick'");
    target.llayoutProtocol = Utils.castView(view, R.id.llayout_protocol, "field 'llayoutProtocol'", LinearLayout.class);
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.deviceId = Utils.findRequiredViewAsType(source, R.id.device_id, "field 'deviceId'", TextView.class);
    // The find-robot row is stored in the activity's dustManagerLl field. The id and the field
    // name differ, so search by the id when tracing this row.
    view = Utils.findRequiredView(source, R.id.llayout_find_robot, "field 'dustManagerLl' and method 'onClick'");
    target.dustManagerLl = Utils.castView(view, R.id.llayout_find_robot, "field 'dustManagerLl'", LinearLayout.class);
    findRobotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The language and control rows get a click handler but no activity field, so only their View
    // fields are kept for unbind.
    view = Utils.findRequiredView(source, R.id.llayout_language, "method 'onClick'");
    languageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_control, "method 'onClick'");
    controlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // The activity is read into a local before the field is cleared, so the rest of the method can
    // still null its fields after this binding has let go of it.
    GeneralSettingsActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llayoutVersion = null;
    target.llayoutFirmwareVersion = null;
    target.llayoutWifiConfigure = null;
    target.llayoutWifiInformation = null;
    target.tvVersionNew = null;
    target.tvVersionNewIv = null;
    target.tvVersionNewFirm = null;
    target.tvFirmwareVersionNew = null;
    target.llayoutProtocol = null;
    target.deviceId = null;
    target.dustManagerLl = null;

    // Removing each listener drops the anonymous class that captures the activity, so the views no
    // longer reach it through a click handler.
    versionView.setOnClickListener(null);
    versionView = null;
    firmwareVersionView.setOnClickListener(null);
    firmwareVersionView = null;
    wifiConfigureView.setOnClickListener(null);
    wifiConfigureView = null;
    wifiInformationView.setOnClickListener(null);
    wifiInformationView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
    findRobotView.setOnClickListener(null);
    findRobotView = null;
    languageView.setOnClickListener(null);
    languageView = null;
    controlView.setOnClickListener(null);
    controlView = null;
  }
}
