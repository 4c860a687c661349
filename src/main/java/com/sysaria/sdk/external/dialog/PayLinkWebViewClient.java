package com.sysaria.sdk.external.dialog;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PayLinkWebViewClient extends WebViewClient {
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    final TermsDialog owner;

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling refuses the page that has the certificate error instead of proceeding to load
        // it.
        handler.cancel();
        super.onReceivedSslError(view, handler, error);
    }

    PayLinkWebViewClient(TermsDialog owner){
        this.owner = owner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) return false;

        try {
            // The alipay prefix already matches alipays: as well.
            if (url.startsWith("weixin://") //微信
                    || url.startsWith("alipays:") || url.startsWith("alipay")) { //支付宝
                owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();

            // If starting the activity throws, for example with ActivityNotFoundException when no
            // app handles the scheme, true is still returned so the WebView doesn't try to load
            // the custom-scheme URL.
            return true;
        }
        return false;
    }
}
