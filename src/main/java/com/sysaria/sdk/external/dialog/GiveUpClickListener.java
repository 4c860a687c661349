package com.sysaria.sdk.external.dialog;

import android.view.View;

class GiveUpClickListener implements View.OnClickListener {

    final UpdateDialog dialog;

    GiveUpClickListener(UpdateDialog d) {
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
