/*
 * Binds the single WebView of ProductionGuideActivity into its webView field and clears it on
 * unbind, which throws if called a second time.
 */
package com.zalrerix.typ036.module.morefunction;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrerix.typ036.R;

public class ProductionGuideActivity_ViewBinding implements Unbinder {
  private ProductionGuideActivity target;

  @UiThread
  public ProductionGuideActivity_ViewBinding(ProductionGuideActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with id webView, and casts the found view to WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ProductionGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
