/*
 * Posted by CustomServiceDialog.bindView so that initWebView runs later, once the view's queue
 * reaches it.
 */
package com.sysaria.sdk.external.dialog;

// 视图就绪后初始化 CustomServiceDialog 的 WebView。

class CustomServiceInitTask implements Runnable {
    final CustomServiceDialog dialog;

    CustomServiceInitTask(CustomServiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.initWebView();
    }
}
