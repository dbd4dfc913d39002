/*
 * Displays a server-supplied page in a WebView and keeps back navigation inside the WebView's
 * history before leaving the activity. The result handler configures and loads the WebView that
 * initView binds from the layout.
 */
package com.zalrerix.typ036.module.morefunction;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrerix.typ036.R;
import com.zalrerix.typ036.javabean.UserData;
import com.zalrerix.typ036.module.application.MyApplication;
import com.zalrerix.typ036.module.base.BaseActivity;
import com.zalrerix.typ036.module.language.LanguageUtil;
import com.zalrerix.typ036.network.HttpConnect.Api.UserDataApiManager;
import com.zalrerix.typ036.util.Logutils;

/**
 * Shows a production guide page. Its URL is requested over HTTP in initData and arrives in
 * onRequestResult.
 */
public class ProductionGuideActivity extends BaseActivity {

  private UserData userData;
  @Override
  protected void navigateBack() {
    if (webView.canGoBack()) {
      webView.goBack();
    } else {
      finish();
    }
  }
  @BindView(R.id.webView)
  WebView webView;

  @Override
  protected <T> void onRequestResult(T object, String act) {
    super.onRequestResult(object, act);
    // Only the reply tagged getProductionInfoByTuYa is handled, and its payload is cast to String
    // and used as the page URL. Any other tag falls through with no effect.
    switch (act) {
      case "getProductionInfoByTuYa":
        webView.requestFocus();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        String url = (String) object;
        Logutils.log("url=====" + url);
        webView.loadUrl(url);
        break;
      default:
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    webView.destroy();
    LanguageUtil.applyLanguage(this);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Handles the hardware back key the same way as navigateBack. The key is consumed when the
    // WebView can go back and otherwise passed to the superclass.
    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
      webView.goBack();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    // The user comes from the application singleton, and its user id is the only input to the
    // request.
    userData = MyApplication.getInstance().getUserData();
    sendHttpRequest(UserDataApiManager.getProductionInfo(userData.getUserId()));

  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    setContentLayout( R.layout.activity_production_guide);
    ButterKnife.bind(this);
    // The client reloads each requested URL in the same view and returns true, marking the
    // navigation as handled here.
    webView.setWebViewClient(new WebViewClient(){
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
      }
    });
  }
}
