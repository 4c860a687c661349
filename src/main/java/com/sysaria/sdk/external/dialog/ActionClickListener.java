/*
 * Forwards a click to the UpdateDialog's dismissListener as onConfirm; nothing happens when no
 * listener is set.
 */
package com.sysaria.sdk.external.dialog;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final UpdateDialog dialog;

    ActionClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.dismissListener != null) {
            dialog.dismissListener.onConfirm();
        }
    }
}
