/*
 * On click, selects tab 2 of the given TermsDialog, and returns early when tabType already equals
 * 2.
 */
package com.sysaria.sdk.external.dialog;

import android.view.View;

class UserAgreementTabClickListener implements View.OnClickListener {

    final TermsDialog dialog;

    UserAgreementTabClickListener(TermsDialog dialog)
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
