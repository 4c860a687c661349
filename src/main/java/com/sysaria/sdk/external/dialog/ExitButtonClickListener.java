/*
 * Click handler for ExitGameDialog's buttons. Every click first dismisses the hosting BaseDialog,
 * then reports to the ExitGameDialog's plugin callback if one is set. The tv_back_game view
 * reports code 10002, and any other view this listener is attached to reports 10000.
 */
package com.sysaria.sdk.external.dialog;

import android.view.View;

import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.util.ResourceHelper;

class ExitButtonClickListener implements View.OnClickListener {
    final BaseDialog baseDialog;
    final ExitGameDialog dialog;

    ExitButtonClickListener(ExitGameDialog dialog, BaseDialog baseDialog) {
        this.dialog = dialog;
        this.baseDialog = baseDialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceHelper.getIdId("tv_back_game")) {
            baseDialog.dismissDialog();
            IPluginCallback callback = dialog.callback;
            if (callback != null) {
                callback.onFinished(10002, null);
            }
        } else {
            baseDialog.dismissDialog();
            IPluginCallback callback = dialog.callback;
            if (callback != null) {
                callback.onFinished(10000, null);
            }
        }
    }
}
