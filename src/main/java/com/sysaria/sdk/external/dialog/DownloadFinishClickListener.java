/*
 * Forwards a finish-button click to DownloadProgressDialog's callback, but only when a callback is
 * set and downloadFinished is true.
 */
package com.sysaria.sdk.external.dialog;

import android.view.View;

class DownloadFinishClickListener implements View.OnClickListener {
    final DownloadProgressDialog dialog;

    DownloadFinishClickListener(DownloadProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.callback != null && dialog.downloadFinished) {
            dialog.callback.onFinishClicked();
        }
    }
}
