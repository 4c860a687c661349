/*
 * Web view client for the pay dialog. It logs load failures and passes each navigation URL to the
 * dialog's handleExternalUrl, whose result decides whether the WebView keeps loading. Both the
 * request-based and the string-based overrides route through the dialog, so navigation is handled
 * whichever callback the WebView calls.
 */
package com.sysaria.sdk.external.dialog;

import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sysaria.sdk.base.SGameLog;

class H5PayWebViewClient extends WebViewClient {
    final H5PayDialog owner;

    H5PayWebViewClient(H5PayDialog dialog) {
        this.owner = dialog;
    }

    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        if (webResourceError != null) {
            SGameLog.e("webview load: target version onReceivedError " + webResourceError.getDescription() + " " + webResourceError.getErrorCode());
        }
    }

    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        if (webResourceResponse != null) {
            SGameLog.e("webview load: target version onReceivedHttpError " + webResourceResponse.getStatusCode() + webResourceResponse.getReasonPhrase() + " ");
        }
    }

    /**
     * Any SSL error cancels the load instead of proceeding.
     */
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        sslErrorHandler.cancel();
    }


    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        SGameLog.e("webview load: target version 21");
        // A null request or URI returns false, letting the WebView load normally.
        if (webResourceRequest == null) {
            return false;
        }
        Uri uri = webResourceRequest.getUrl();
        if (uri == null) {
            return false;
        }
        String url = uri.toString();
        SGameLog.e("webview load: target version 21 " + url);
        // True means the dialog handed the URL to another app or failed trying, and the WebView
        // drops this navigation.
        return owner.handleExternalUrl(url);
    }

    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        SGameLog.e("webview load: target version onReceivedError2 " + description + " " + errorCode + " " + failingUrl);
    }

    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        SGameLog.e("webview load: target version 17" + url);
        // A null URL returns false, letting the WebView load normally.
        if (url == null) {
            return false;
        }
        return owner.handleExternalUrl(url);
    }

}
