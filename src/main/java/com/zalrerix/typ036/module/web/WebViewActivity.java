/*
 * Needs initView to have run before initData, since initData loads the page into the WebView that
 * initView creates. Back steps through the page history before leaving the screen. onDestroy
 * releases the WebView before the base class tears the screen down.
 */
package com.zalrerix.typ036.module.web;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.zalrerix.typ036.R;
import com.zalrerix.typ036.module.base.BaseActivity;

/**
 * Shows the page of extra "url" under the title of extra "title". Opened with "isProtocl" it is
 * the protocol page: agree returns RESULT_OK, disagree RESULT_CANCELED, with the button texts of
 * extras "agree" and "disagree".
 */
public class WebViewActivity extends BaseActivity {
    /**
     * Never read inside this class; the result set on agree or disagree is the same whatever
     * request code started the screen.
     */
    public static final int REQUEST_CODE_PROTOCOL = 1001;

    private WebView webView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_web_view);
        webView = findViewById(R.id.web_view);
        // Links open inside this screen, so Back can walk the history.
        webView.setWebViewClient(new WebViewClient());
        // Without this, pages that rely on scripts load but do not run them.
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        // With no "title" extra, the base_title text stays as the layout set it.
        if (title != null) {
            ((TextView) findViewById(R.id.base_title)).setText(title);
        }
        if (getIntent().getBooleanExtra("isProtocl", false)) {
            // Only in protocol mode is the button bar made visible and given click handlers;
            // otherwise the buttons never reach onClick.
            findViewById(R.id.web_protocol_ll).setVisibility(View.VISIBLE);
            Button agree = findViewById(R.id.web_btn_agree);
            Button disagree = findViewById(R.id.web_btn_disagree);
            // A missing "agree" or "disagree" extra gives a null text, which the button shows as
            // empty.
            agree.setText(getIntent().getStringExtra("agree"));
            disagree.setText(getIntent().getStringExtra("disagree"));
            agree.setOnClickListener(this);
            disagree.setOnClickListener(this);
        }
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Any other id has already been handled by super.onClick and sets no result here.
        switch (v.getId()) {
            case R.id.web_btn_agree:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.web_btn_disagree:
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    @Override
    protected void navigateBack() {
        // For example, after following two links, Back returns twice through the pages and only
        // the third press closes the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.navigateBack();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy so the WebView is freed while the activity still
        // exists.
        webView.destroy();
        super.onDestroy();
    }
}
