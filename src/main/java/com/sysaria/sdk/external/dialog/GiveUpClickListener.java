package com.sysaria.sdk.external.dialog;

import android.view.View;

/**
 * Give-up button of the update dialog; while the update is forced, clicks have no effect.
 */
class GiveUpClickListener implements View.OnClickListener {

    final UpdateDialog dialog;

    GiveUpClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // 强制更新不可跳过
        if (!dialog.force) {
            dialog.dismissDialog();
        }
    }
}
