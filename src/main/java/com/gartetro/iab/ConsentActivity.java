package com.gartetro.iab;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * The consent screen: the consent service's page, which hands its answer to the app through the
 * JavaScript interface "GartetroCMP".
 */
public class ConsentActivity extends Activity {
    static final String EXTRA_URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "GartetroCMP");
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
        setContentView(webView);
    }

    /**
     * The page's answer: the TC string, and the purpose and vendor consents as strings of '0' and
     * '1'.
     */
    @JavascriptInterface
    public void onConsentGiven(String consentString, String purposeConsents, String vendorConsents) {
        GartetroCMP.getStorage().saveConsent(consentString, purposeConsents, vendorConsents);
        runOnUiThread(this::finish);
    }
}
