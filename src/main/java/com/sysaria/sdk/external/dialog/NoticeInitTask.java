/*
 * Posted from NoticeDialog.bindView so initWebView runs once the queue reaches it.
 */
package com.sysaria.sdk.external.dialog;

class NoticeInitTask implements Runnable {
    final NoticeDialog dialog;

    NoticeInitTask(NoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.initWebView();
    }
}
