/*
 * On click, selects tab 1 of the given TermsDialog, and does nothing when tabType is already 1.
 */
package com.sysaria.sdk.external.dialog;

import android.view.View;

class PrivacyTabClickListener implements View.OnClickListener {

    final TermsDialog dialog;

    PrivacyTabClickListener(TermsDialog dialog)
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
