package com.sysaria.sdk.external.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.basedialog.DialogViewFinder;
import com.sysaria.sdk.external.util.ResourceHelper;

import java.io.File;

public class H5PayDialog extends BaseDialog implements View.OnClickListener {

    private WebSettings webSettings;
    private boolean loaded;
    private Context context;
    private WebView webView;
    private String url;
    private boolean launchedExternalApp;

    /**
     * JavaScript, DOM storage and databases are on, zoom is off and the cache is bypassed. File
     * access is allowed, but pages loaded from file URLs may not reach other files or origins. The
     * layout algorithm is set twice, so SINGLE_COLUMN is the one that stays.
     */
    private void configureWebView() {
        webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setLoadWithOverviewMode(true);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        SGameLog.e(TAG, "densityDpi = " + dm.densityDpi);
        // Default zoom follows screen density: high, extra-high and TV use FAR, low uses CLOSE,
        // and medium or any other density uses MEDIUM.
        if (dm.densityDpi == DisplayMetrics.DENSITY_HIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (dm.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (dm.densityDpi == DisplayMetrics.DENSITY_LOW) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (dm.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (dm.densityDpi == DisplayMetrics.DENSITY_TV) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content mode exists only from API 21, hence the version check.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new H5PayChromeClient(this));
        clearWebCache();
    }

    /**
     * The web view client it sets sends in-page navigations to handleExternalUrl.
     */
    private void loadPage() {
        webView.loadUrl(url);
        webView.setWebViewClient(new H5PayWebViewClient(this));
    }



    public int getLayoutId() {
        return ResourceHelper.getLayoutId("rgsdk_dialog_h5_pay");
    }

    /**
     * Removes the webview.db and webviewCache.db databases and the webviewCache folder under the
     * app cache directory. Any exception is printed and swallowed, so a failed cleanup does not
     * stop configureWebView from going on to load the page.
     */
    public void clearWebCache() {
        try {
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
            final File webviewCacheDir = new File(context.getCacheDir().getAbsolutePath() + "/webviewCache");
            SGameLog.e(TAG, "webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());
            if (webviewCacheDir.exists()) {
                deleteFile(webviewCacheDir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setDimAmount(0.0f);
    }

    public void onPause() {
        super.onPause();
        SGameLog.e(TAG, "H5 pay onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        SGameLog.e(TAG, "H5 pay onResume " + launchedExternalApp + " " + loaded);
        // Both flags must be set: loaded marks that bindView ran, and launchedExternalApp that a
        // payment app was started. Both reset before the dismiss, so a later resume does nothing.
        if (launchedExternalApp && loaded) {
            launchedExternalApp = false;
            loaded = false;
            dismissDialog();
        }
    }

    // Hands WeChat and Alipay scheme URLs to the system; returns true when the URL was consumed.
    boolean handleExternalUrl(String url) {
        try {
            if (url.startsWith("weixin://") || url.startsWith("alipays:") || url.startsWith("alipay")) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // startActivity throws when no installed app handles the scheme, which lands in
                // the catch below.
                context.startActivity(intent);
                launchedExternalApp = true;
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The URL prefix picks a toast saying the matching client was not found. The dialog
            // then closes, and true stops the WebView from loading the scheme URL.
            if (url.startsWith("weixin://")) {
                Toast.makeText(context, "未检测到微信客户端", Toast.LENGTH_SHORT).show();
            } else if (url.startsWith("alipays:") || url.startsWith("alipay:")) {
                Toast.makeText(context, "未检测到支付宝户端", Toast.LENGTH_SHORT).show();
            }
            dismissDialog();
            return true;
        }

    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void bindView(DialogViewFinder viewFinder, BaseDialog baseDialog) {
        SGameLog.e(TAG, "H5 pay convertView");
        this.context = viewFinder.getRootView().getContext();
        this.webView = (WebView) viewFinder.findView(ResourceHelper.getIdId("rgsdk_h5_pay_webview"));
        // A scheme URL is handed off at once, and the WebView is then neither configured nor
        // loaded.
        if (!handleExternalUrl(url)) {
            configureWebView();
            loadPage();
        }
        // Set even after a handoff, so onResume can close the dialog when the user returns from
        // the other app.
        loaded = true;
    }

    /**
     * Deletes depth first: files directly, directories only after their children, because a
     * directory must be empty to delete. A missing path is only logged.
     */
    public void deleteFile(File file) {
        SGameLog.e(TAG, "delete file path=" + file.getAbsolutePath());
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] listFiles = file.listFiles();
                for (int i = 0; i < listFiles.length; i++) {
                    deleteFile(listFiles[i]);
                }
            }
            file.delete();
        } else {
            SGameLog.e(TAG, "delete file no exists " + file.getAbsolutePath());
        }
    }

    @Override
    public void onClick(View v) {

    }
}
