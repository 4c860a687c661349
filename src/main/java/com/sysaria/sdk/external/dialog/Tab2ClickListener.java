package com.sysaria.sdk.external.dialog;

import android.view.View;

class Tab2ClickListener implements View.OnClickListener {

    final TermsDialog dialog;

    Tab2ClickListener(TermsDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        if (dialog.tabType == 2) {
            return;
        }
        dialog.selectTab(2);
    }
}
