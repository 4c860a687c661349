/*
 * Fragment dialog with two tabs that shows a page named in the server config inside a WebView.
 * bindView finds the views, calls selectTab with the preset tabType to style the tabs and load
 * that tab's URL, attaches click listeners, then calls initWebView. initWebView configures the
 * WebView and loads the URL again with those settings in effect. loadTermUrl picks the URL by
 * tabType from ServerConfigInfo and installs PayLinkWebViewClient. adjustWindowSize sizes the
 * window and WebView from the screen size, and onConfigurationChanged reapplies it.
 */
package com.sysaria.sdk.external.dialog;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.basedialog.DialogViewFinder;
import com.sysaria.sdk.external.model.ServerConfigInfo;
import com.sysaria.sdk.external.util.ResourceHelper;

public class TermsDialog extends BaseDialog {
    private WebView webView;
    /**
     * Value 1 selects privacyTab and the getGameUrl page; value 2 selects userTab and the
     * getTipText page. setTabType must run before bindView to choose the first tab. Any other
     * value leaves both tabs unstyled and loads nothing.
     */
    int tabType;
    private TextView privacyTab;
    private TextView userTab;

    public static TermsDialog newInstance() {
        Bundle args = new Bundle();
        TermsDialog fragment = new TermsDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private void initWebView() {
        if (webView == null) {
            return;
        }
        webView.setBackgroundColor(0xFFFFFFFF);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);


        final WebSettings settings = webView.getSettings();
        // File access is off, including from file URLs on API levels that offer those settings.
        settings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);

        settings.setLoadWithOverviewMode(true);
        final int densityDpi = getResources().getDisplayMetrics().densityDpi;
        SGameLog.e(TAG, "densityDpi = " + densityDpi);
        // Default zoom by density: high, extra-high and TV densities get FAR, low gets CLOSE, and
        // medium or any other density (for example 480) gets MEDIUM.
        if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (densityDpi == DisplayMetrics.DENSITY_LOW) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (densityDpi == DisplayMetrics.DENSITY_XHIGH) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == DisplayMetrics.DENSITY_TV) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }

        String userAgentString = webView.getSettings().getUserAgentString();
        // Pages receive the device's normal user agent string followed by ;SzApp.
        userAgentString += ";SzApp";
        webView.getSettings().setUserAgentString(userAgentString);

        // This later call replaces the NARROW_COLUMNS set earlier, so SINGLE_COLUMN is the layout
        // algorithm in effect.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, HTTP subresources inside HTTPS pages are blocked.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // Enable/disable multimedia with auto-play without user action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        webView.setWebChromeClient(new DialogWebChromeClient(this));
        // History and cache are cleared just before loadTermUrl reloads the page with the settings
        // above.
        webView.clearHistory();
        webView.clearCache(true);
        loadTermUrl();
    }

    /**
     * Resolves the URL from ServerConfigInfo: tabType 1 uses getGameUrl and 2 uses getTipText. A
     * missing config, any other tabType, or an empty string returns early, so the WebView keeps
     * whatever it showed.
     */
    private void loadTermUrl() {
        String url = "";

        ServerConfigInfo configInfo = SZSDK.getInstance().getSdkDataManager().getConfigInfo();
        if (configInfo != null) {
            if (tabType == 1) {
                url = configInfo.getGameUrl();
            } else if (tabType == 2) {
                url = configInfo.getTipText();
            }
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }

        webView.loadUrl(url);
        // A new PayLinkWebViewClient is installed on each successful load, after loadUrl is
        // issued.
        webView.setWebViewClient(new PayLinkWebViewClient(this));
    }

    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutId("rgsdk_dialog_term");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SGameLog.e(TAG, "term dialog onConfigurationChanged " + newConfig);
        try {
            Dialog currentDialog = getDialog();
            if (currentDialog == null) {
                return;
            }
            Window window = currentDialog.getWindow();
            if (window == null) {
                return;
            }
            final WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes == null) {
                return;
            }
            adjustWindowSize(attributes);
            window.setAttributes(attributes);
        } catch (Exception e) {
            SGameLog.e(TAG, "term dialog exception " + e.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Stores the position and gives the chosen tab the orange background with white text, and the
     * other tab a white background with orange text. It then loads that tab's URL. privacyTab,
     * userTab and webView must already be found.
     */
    void selectTab(int position) {
        tabType = position;

        if (position == 1) {
            privacyTab.setBackgroundResource(ResourceHelper.getColorId("orange_normal"));
            privacyTab.setTextColor(Color.parseColor("#FFFFFF"));
            userTab.setBackgroundColor(Color.parseColor("#FFFFFF"));
            userTab.setTextColor(userTab.getResources().getColor(ResourceHelper.getColorId("orange_normal")));

        } else if (position == 2) {
            userTab.setBackgroundResource(ResourceHelper.getColorId("orange_normal"));
            userTab.setTextColor(Color.parseColor("#FFFFFF"));
            privacyTab.setBackgroundColor(Color.parseColor("#FFFFFF"));
            privacyTab.setTextColor(privacyTab.getResources().getColor(ResourceHelper.getColorId("orange_normal")));
        }
        loadTermUrl();
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    @Override
    public void bindView(DialogViewFinder finder, BaseDialog controller) {

        webView = (WebView) finder.findView(ResourceHelper.getIdId("szsdk_term_webview"));

        ImageView closeBtn = (ImageView) finder.findView(ResourceHelper.getIdId("szsdk_term_close"));
        privacyTab = (TextView) finder.findView(ResourceHelper.getIdId("szsdk_term_p"));
        userTab = (TextView) finder.findView(ResourceHelper.getIdId("szsdk_term_u"));

        // Runs before initWebView, so the first load uses default WebView settings and initWebView
        // then loads the same URL again.
        selectTab(tabType);

        closeBtn.setOnClickListener(new CloseClickListener(this));
        privacyTab.setOnClickListener(new PrivacyTabClickListener(this));
        userTab.setOnClickListener(new UserAgreementTabClickListener(this));

        initWebView();
    }

    @Override
    protected void adjustWindowSize(WindowManager.LayoutParams attributes) {
        attributes.width = BaseDialog.getScreenWidth(getActivity()) / 8 * 7;
        attributes.height = BaseDialog.getScreenHeight(getActivity()) / 5 * 4;
        if (webView != null) {
            ViewGroup.LayoutParams params = webView.getLayoutParams();
            params.height = BaseDialog.getScreenHeight(getActivity()) / 5 * 4 - BaseDialog.dp2px(getActivity(), 63.0F);
            webView.setLayoutParams(params);
        }
    }
}
