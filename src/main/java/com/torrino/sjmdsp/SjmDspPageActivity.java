/*
 * Shows a full-screen WebView with JavaScript enabled and loads the web URL of the ad passed as a
 * serialized extra; a plain WebViewClient keeps followed links inside the view.
 */
package com.torrino.sjmdsp;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;

/**
 * Landing page of an ad ("adData" extra): its web URL in a WebView.
 */
public class SjmDspPageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        SjmDspAdItemData adData = (SjmDspAdItemData) getIntent().getSerializableExtra("adData");
        // With no ad or no web URL the activity stays open on a blank page.
        if (adData != null && adData.action.webUrl != null) {
            webView.loadUrl(adData.action.webUrl);
        }
    }

}
