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

    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        sslErrorHandler.cancel();
    }


    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        SGameLog.e("webview load: target version 21");
        if (webResourceRequest == null) {
            return false;
        }
        Uri url = webResourceRequest.getUrl();
        if (url == null) {
            return false;
        }
        String uri = url.toString();
        SGameLog.e("webview load: target version 21 " + uri);
        return owner.handleExternalUrl(uri);
    }

    public void onReceivedError(WebView webView, int i, String str, String str2) {
        super.onReceivedError(webView, i, str, str2);
        SGameLog.e("webview load: target version onReceivedError2 " + str + " " + i + " " + str2);
    }

    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        SGameLog.e("webview load: target version 17" + str);
        if (str == null) {
            return false;
        }
        return owner.handleExternalUrl(str);
    }

}
