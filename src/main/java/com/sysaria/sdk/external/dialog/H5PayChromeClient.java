/*
 * Chrome client for the pay web view that holds its dialog. Each override defers to the default
 * WebChromeClient, so alerts, progress and titles behave as they would without this subclass.
 */
package com.sysaria.sdk.external.dialog;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class H5PayChromeClient extends WebChromeClient {
    final H5PayDialog owner;


    H5PayChromeClient(H5PayDialog dialog) {
        this.owner = dialog;
    }

    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
    }

    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
    }

}
