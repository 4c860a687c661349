/*
 * WebChromeClient built with a TermsDialog. Its JavaScript alert, progress and title callbacks
 * each pass straight through to the default WebChromeClient behavior.
 */
package com.sysaria.sdk.external.dialog;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class DialogWebChromeClient
    extends WebChromeClient
{

    final TermsDialog dialog;

    DialogWebChromeClient(TermsDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result)
    {
        // Returning the super result leaves alert handling to the default implementation, which
        // reports the alert as not handled by this client.
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress)
    {
        super.onProgressChanged(webView, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title)
    {
        super.onReceivedTitle(view, title);
    }
}
