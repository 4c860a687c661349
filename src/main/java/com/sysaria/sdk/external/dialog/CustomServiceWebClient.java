/*
 * Receives WebView callbacks for CustomServiceDialog, reading its controller to reach the activity
 * and delegating URL decisions to its handleUrl.
 */
package com.sysaria.sdk.external.dialog;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient：调试版遇到 SSL 错误时直接取消加载，拦截 mqqwpa / tel / szsdk:// 等特殊 scheme，
 * 其余 URL 走默认加载逻辑。
 */
class CustomServiceWebClient extends WebViewClient {
    final CustomServiceDialog dialog;

    CustomServiceWebClient(CustomServiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Goes through the dialog's controller, so the dialog must still be bound when an SSL
        // error arrives.
        String pkgName = dialog.controller.getActivity().getPackageName();
        PackageManager pm = dialog.controller.getActivity().getPackageManager();

        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(pkgName,  PackageManager.GET_META_DATA);
            // The debuggable flag comes from the app's own manifest; debuggable builds cancel the
            // load directly, while other builds and a failed package lookup fall back to the base
            // class handling.
            if ((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                handler.cancel();
            } else {
                super.onReceivedSslError(view, handler, error);
            }
        } catch (PackageManager.NameNotFoundException e) {
            super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A null URL is left to the WebView; every other URL's fate is decided by the return value
        // of handleUrl.
        if (url == null) {
            return false;
        } else {
            return dialog.handleUrl(url);
        }
    }
}
