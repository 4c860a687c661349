package com.sysaria.sdk.external.dialog;

import android.view.View;

class DownloadFinishClickListener implements View.OnClickListener {
    final DownloadProgressDialog dialog;

    DownloadFinishClickListener(DownloadProgressDialog d) {
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        if (dialog.callback != null && dialog.downloadFinished) {
            dialog.callback.onFinishClicked();
        }
    }
}
