/*
 * When the notice dialog reports dismissal, clears the SDK's noticeDialog field so it no longer
 * refers to the closed dialog.
 */
package com.sysaria.sdk.external;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.dialog.NoticeDialog;

class NoticeDismissListener implements NoticeDialog.DismissListener {
    final SZSDK sdk;

    NoticeDismissListener(SZSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onDismiss() {
        SGameLog.i("lastNoticeDialog onDetach");
        sdk.noticeDialog = null;
    }
}
