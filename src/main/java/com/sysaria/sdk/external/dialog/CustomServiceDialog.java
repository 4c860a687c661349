package com.sysaria.sdk.external.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.dialog.account.DataPresenter;
import com.sysaria.sdk.external.dialog.contract.CustomServiceView;
import com.sysaria.sdk.external.model.ServerConfigInfo;
import com.sysaria.sdk.external.mvp.BasePresenter;
import com.sysaria.sdk.external.util.ResourceHelper;
import com.sysaria.sdk.external.widget.RGToast;

public class CustomServiceDialog extends DialogPage
        implements View.OnClickListener, CustomServiceView {

    /**
     * Created on the first getPresenter call, which also attaches this view to it.
     */
    DataPresenter presenter;
    WebView webView;
    TextView versionText;
    /**
     * Owning dialog, cast from the BaseDialog given to bindView; used for activity lookup, closing
     * and switching templates.
     */
    TemplateDialog controller;

    @Override
    public void attachPresenter() {
        getPresenter();
    }

    @Override
    public void detachPresenter() {
        if (presenter != null) {
            presenter.detachView();
        }
        controller = null;
    }

    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new DataPresenter();
            presenter.attachView(this);
        }
        return presenter;
    }

    public void handleSzsdkUrl(String url) {
        Uri uri = Uri.parse(url);

        String path = uri.getPath();
        String host = uri.getAuthority();
        SGameLog.d("uri:" + uri.toString());
        SGameLog.d("authority:" + host);
        SGameLog.d("path:" + path);

        if ("copy".equals(host)) {
            String value = uri.getQueryParameter("qq");
            if (!TextUtils.isEmpty(value)) {
                copyText(value);
            }
        }
    }

    /**
     * 拷贝内容到剪切板
     *
     * @param msg 要拷贝的文本
     */
    private void copyText(final String msg) {
        // With no attached activity the copy is skipped silently and no toast is shown.
        final Activity context = controller.getActivity();
        if (context == null) {
            return;
        }
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("text", msg));
        RGToast.showToast(context, ResourceHelper.getString("text_copy_success"));
    }

    @Override
    public void onClick(View view) {
        // Close dismisses the whole dialog, while back returns to the login template instead.
        if (view.getId() == ResourceHelper.getIdId("fl_close")) {
            controller.close();
        } else if (view.getId() == ResourceHelper.getIdId("fl_back")) {
            controller.switchTemplate(DialogTemplateType.LOGIN_LAYOUT);
        }
    }

    @Override
    public void bindView(View view, BaseDialog dialog) {
        versionText = (TextView) view.findViewById(ResourceHelper.getIdId("tv_version_name"));
        // Must be set before isLoginLayout below and before any click or copy uses it.
        controller = (TemplateDialog) dialog;
        versionText.setText("v1.4.3");

        View btnClose = view.findViewById(ResourceHelper.getIdId("fl_close"));
        View backBtn = view.findViewById(ResourceHelper.getIdId("fl_back"));
        webView = (WebView) view.findViewById(ResourceHelper.getIdId("web_view"));

        // Exactly one of the two buttons ends up visible: back when the dialog is in its login
        // layout, close otherwise.
        if (controller.isLoginLayout()) {
            btnClose.setVisibility(View.GONE);
            backBtn.setVisibility(View.VISIBLE);
        } else {
            btnClose.setVisibility(View.VISIBLE);
            backBtn.setVisibility(View.GONE);
        }
        backBtn.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        // Posting defers WebView setup until the UI thread's queue reaches it, instead of doing it
        // during binding.
        versionText.post(new CustomServiceInitTask(this));
    }

    /**
     * 初始化WebView
     */
    final void initWebView() {

        WebSettings webSettings = webView.getSettings();
        //设置自适应屏幕，两者合用
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小

        webSettings.setJavaScriptEnabled(true);
        //设置WebViewClient

        webView.setWebViewClient(new CustomServiceWebClient(this));
        // The page address is the config's server code; when the config is absent or that code is
        // empty, nothing is loaded and the WebView stays blank.
        ServerConfigInfo configInfo = SZSDK.getInstance().getSdkDataManager().getConfigInfo();
        if (configInfo != null && !TextUtils.isEmpty(configInfo.getServerCode())) {
            //设置加载的地址
            String url = configInfo.getServerCode();
            webView.loadUrl(url);
        }


    }

    /**
     * URL过滤
     *
     * @param url 要加载的地址
     * @return true : 拦截掉
     */
    final boolean handleUrl(String url) {
        SGameLog.i("filterUrl:" + url);
        // Returning true stops the WebView from loading the URL itself; false lets it load
        // normally, which is what happens for http and any other scheme not listed here.
        try {
            if (url.startsWith("mqqwpa://") || url.startsWith("tel:")) {
                final Activity context = controller.getActivity();
                if (context != null) {
                    // Without an activity the link is dropped but still reported as handled.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return true;
            } else if (url.startsWith("szsdk://")) {
                handleSzsdkUrl(url);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutId("rgsdk_dialog_custom_service");
    }

}
