/*
 * Handles the network dialog's settings button. It dismisses the dialog first and then opens the
 * system Settings screen.
 */
package com.sysaria.sdk.external.dialog;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.sysaria.sdk.base.SGameLog;

class SettingsClickListener implements View.OnClickListener {
    final NetworkDialog dialog;

    SettingsClickListener(NetworkDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        // Failures to start the activity are logged rather than thrown. Examples are no activity
        // handling ACTION_SETTINGS, or a fragment that is no longer attached.
        try {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            dialog.startActivity(intent);
        } catch (Throwable throwable) {
            SGameLog.e(dialog.TAG, "jump setting exception " + throwable.getMessage());
        }
    }
}
