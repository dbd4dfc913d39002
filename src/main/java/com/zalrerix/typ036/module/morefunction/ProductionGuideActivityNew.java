/*
 * Shows a menu of five guide rows. Tapping one picks a page URL and a title from string resources
 * and opens them in WebViewActivity through the intent extras url and title. initView only
 * inflates and binds the layout, and initData does nothing.
 */
package com.zalrerix.typ036.module.morefunction;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrerix.typ036.R;
import com.zalrerix.typ036.module.base.BaseActivity;
import com.zalrerix.typ036.module.web.WebViewActivity;

public class ProductionGuideActivityNew extends BaseActivity {



  @BindView(R.id.llayout_composition)
  LinearLayout llayoutComposition;
  @BindView(R.id.llayout_shooting)
  LinearLayout llayoutShooting;
  @BindView(R.id.llayout_maintenance)
  LinearLayout llayoutMaintenance;
  @BindView(R.id.llayout_handle)
  LinearLayout llayoutHandle;
  @BindView(R.id.llayout_language)
  LinearLayout llayoutLanguage;



  @OnClick({R.id.llayout_composition, R.id.llayout_shooting, R.id.llayout_maintenance, R.id.llayout_handle,
      R.id.llayout_language})
  public void onClicked(View v) {
    // Both values stay empty only for an id outside the switch cases, and the @OnClick list
    // includes no such id.
    String title = "";
    String url = "";
    switch (v.getId()) {
      case R.id.llayout_composition:
        url = getString(R.string.composition_url);
        title = getString(R.string.product_composition);
        break;
      case R.id.llayout_handle:
        url = getString(R.string.guideline_url);
        title = getString(R.string.product_handle);
        break;
      case R.id.llayout_maintenance:
        url = getString(R.string.maintenance_url);
        title = getString(R.string.product_routine);
        break;
      case R.id.llayout_shooting:
        url = getString(R.string.shooting_url);
        title = getString(R.string.product_shooting);
        break;
      // The row with id llayout_language opens the page from comonent_url titled
      // product_component.
      case R.id.llayout_language:
        url = getString(R.string.comonent_url);
        title = getString(R.string.product_component);
        break;

    }
    Intent intent = new Intent(this, WebViewActivity.class);
    intent.putExtra("url", url);
    intent.putExtra("title", title);
    startActivity(intent);
  }

  @Override
  protected void initData(Bundle savedInstanceState) {


  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    setContentLayout( R.layout.activity_production_guide_new);
    ButterKnife.bind(this);

  }
}
