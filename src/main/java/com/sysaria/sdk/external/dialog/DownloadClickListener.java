/*
 * Handles the network dialog's download button. It tells the dialog's listener that the user
 * confirmed, if one is set, and only then dismisses the dialog.
 */
package com.sysaria.sdk.external.dialog;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {
    final NetworkDialog dialog;

    DownloadClickListener(NetworkDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.dismissListener != null) {
            dialog.dismissListener.onConfirm();
        }
        dialog.dismissDialog();
    }
}
