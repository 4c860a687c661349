/*
 * WebView client for NoticeDialog that cancels SSL-failing loads in debuggable apps and passes
 * every non-null link to the dialog's openUrl.
 */
package com.sysaria.sdk.external.dialog;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class NoticeWebClient extends WebViewClient {
    final NoticeDialog dialog;

    NoticeWebClient(NoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Reads the package through the WebView's own context, so this check needs no dialog
        // state.
        String pkgName = view.getContext().getPackageName();
        PackageManager pm = view.getContext().getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(pkgName,  PackageManager.GET_META_DATA);
            // Debuggable builds cancel outright; other builds and a failed lookup use the base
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
        // Null goes to the WebView; any other URL is intercepted, because openUrl always returns
        // true.
        if (url == null) {
            return false;
        } else {
            return dialog.openUrl(url);
        }
    }
}
