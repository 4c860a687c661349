package com.sysaria.sdk.external.dialog;

import android.view.View;

class Tab1ClickListener implements View.OnClickListener {

    final TermsDialog dialog;

    Tab1ClickListener(TermsDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        if (dialog.tabType == 1) {
            return;
        }
        dialog.selectTab(1);
    }
}
