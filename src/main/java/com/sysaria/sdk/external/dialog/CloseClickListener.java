/*
 * Click listener that closes the TermsDialog it was given, whichever view it is attached to.
 */
package com.sysaria.sdk.external.dialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final TermsDialog dialog;

    CloseClickListener(TermsDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.close();
    }
}
