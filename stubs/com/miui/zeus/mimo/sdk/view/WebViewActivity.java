package com.miui.zeus.mimo.sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Stand-in for the Mimo SDK's landing-page screen (not served): a WebView that opens the "url"
 * extra.
 */
public class WebViewActivity extends Activity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
