/*
 * Shows HTML text in a WebView with a close button. newInstance stores the text as an argument,
 * onCreate reads it, and bindView posts NoticeInitTask so that initWebView loads it afterwards.
 * Non-null link navigations go through NoticeWebClient to openUrl, which hands them to an external
 * activity instead of navigating in place. The detached flag and the DismissListener both report
 * the fragment leaving its activity.
 */
package com.sysaria.sdk.external.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.basedialog.DialogViewFinder;
import com.sysaria.sdk.external.util.ResourceHelper;

public class NoticeDialog extends BaseDialog implements View.OnClickListener {

    String text;
    WebView webView;
    /**
     * False from onAttach until onDetach sets it; hasDetached exposes it to callers.
     */
    boolean detached;

    private DismissListener listener;

    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutId("rgsdk_dialog_notice");
    }

    public boolean hasDetached() {
        return detached;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        detached = false;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceHelper.getIdId("fl_close")) {
            close();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        text = arguments.getString("text");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Set before the listener runs, so a listener calling hasDetached already sees true.
        detached = true;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * 初始化WebView，加载传入的 HTML 文本。
     */
    final void initWebView() {

        WebSettings webSettings = webView.getSettings();
        //设置自适应屏幕，两者合用
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小

        webSettings.setJavaScriptEnabled(true);
        //设置WebViewClient

        webView.setWebViewClient(new NoticeWebClient(this));
        // With a null base URL the content is loaded as if its address were about:blank.
        webView.loadDataWithBaseURL(null , text,"text/html", "utf-8",null);

    }

    /**
     * Always returns true, so the WebView never loads a link itself; a failed launch, as when no
     * app handles the URL, is logged and still swallowed.
     */
    boolean openUrl(String url) {
        SGameLog.i("filterUrl:" + url);
        try {
            Activity context = getActivity();
            if (context != null) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public static NoticeDialog newInstance(String text) {
        Bundle bundle = new Bundle();
        NoticeDialog dialog = new NoticeDialog();
        bundle.putString("text", text);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void bindView(DialogViewFinder finder, BaseDialog baseDialog) {
        View close = finder.findView(ResourceHelper.getIdId("fl_close"));
        close.setOnClickListener(this);
        webView = (WebView) finder.findView(ResourceHelper.getIdId("web_view"));
        // Posted so that WebView setup runs later on the UI thread instead of during binding.
        close.post(new NoticeInitTask(this));
    }

    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    public interface DismissListener {

        void onDismiss();
    }
}
