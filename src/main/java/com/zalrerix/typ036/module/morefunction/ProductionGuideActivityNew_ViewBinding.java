/*
 * Binds ProductionGuideActivityNew to its layout. The constructor finds five required rows, stores
 * each in the matching activity field and forwards its clicks to onClicked. Each row is also kept
 * in a View field. unbind clears those activity fields and removes the listeners, and it may be
 * called only once.
 */
package com.zalrerix.typ036.module.morefunction;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrerix.typ036.R;

public class ProductionGuideActivityNew_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null value marks the binding as already cleared.
   */
  private ProductionGuideActivityNew target;

  /**
   * The five View fields mirror the bound rows so unbind can detach the listeners after it has
   * already nulled the activity's fields.
   */
  private View languageView;

  private View handleView;

  private View compositionView;

  private View shootingView;

  private View maintenanceView;

  @UiThread
  public ProductionGuideActivityNew_ViewBinding(final ProductionGuideActivityNew target,
      View source) {
    this.target = target;

    View view;
    // Throws if llayout_language is absent from source, quoting the description in the error. The
    // found view serves as both the field value and the click source.
    view = Utils.findRequiredView(source, R.id.llayout_language, "field 'llayoutLanguage' and method 'onClicked'");
    target.llayoutLanguage = Utils.castView(view, R.id.llayout_language, "field 'llayoutLanguage'", LinearLayout.class);
    languageView = view;
    // Each debouncing listener passes the clicked view to onClicked, which chooses the page by the
    // view's id, so all five rows can share one method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_handle, "field 'llayoutHandle' and method 'onClicked'");
    target.llayoutHandle = Utils.castView(view, R.id.llayout_handle, "field 'llayoutHandle'", LinearLayout.class);
    handleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // Binding order differs from the activity's declaration order but has no effect, because each
    // row is handled independently.
    view = Utils.findRequiredView(source, R.id.llayout_composition, "field 'llayoutComposition' and method 'onClicked'");
    target.llayoutComposition = Utils.castView(view, R.id.llayout_composition, "field 'llayoutComposition'", LinearLayout.class);
    compositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_shooting, "field 'llayoutShooting' and method 'onClicked'");
    target.llayoutShooting = Utils.castView(view, R.id.llayout_shooting, "field 'llayoutShooting'", LinearLayout.class);
    shootingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_maintenance, "field 'llayoutMaintenance' and method 'onClicked'");
    target.llayoutMaintenance = Utils.castView(view, R.id.llayout_maintenance, "field 'llayoutMaintenance'", LinearLayout.class);
    maintenanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ProductionGuideActivityNew target = this.target;
    // Calling unbind twice throws here, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llayoutLanguage = null;
    target.llayoutHandle = null;
    target.llayoutComposition = null;
    target.llayoutShooting = null;
    target.llayoutMaintenance = null;

    // Clearing the listeners drops the inner classes that capture target, so the views stop
    // referring to the activity.
    languageView.setOnClickListener(null);
    languageView = null;
    handleView.setOnClickListener(null);
    handleView = null;
    compositionView.setOnClickListener(null);
    compositionView = null;
    shootingView.setOnClickListener(null);
    shootingView = null;
    maintenanceView.setOnClickListener(null);
    maintenanceView = null;
  }
}
