/*
 * Dialog offering two ways forward through its layout's buttons. The download button goes through
 * DownloadClickListener, which reports onConfirm and then dismisses the dialog. The settings
 * button goes through SettingsClickListener, which dismisses the dialog and opens system settings.
 * onDismiss calls the listener's dismiss after every dismissal, whatever caused it, so a download
 * click produces onConfirm followed by dismiss.
 */
package com.sysaria.sdk.external.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.basedialog.DialogViewFinder;
import com.sysaria.sdk.external.util.ResourceHelper;

public class NetworkDialog extends BaseDialog {
    /**
     * Optional. It is null-checked before each use, both here and in DownloadClickListener.
     */
    NetworkDialogListener dismissListener;

    public static NetworkDialog newInstance() {
        Bundle args = new Bundle();
        NetworkDialog dialog = new NetworkDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Called after the base class has handled the dismissal.
        if (dismissListener != null) {
            dismissListener.dismiss();
        }
    }

    @Override
    public void bindView(DialogViewFinder finder, BaseDialog dialog) {
        // findView results are used directly, so both ids must exist in the layout.
        finder.findView(ResourceHelper.getIdId("szsdk_directly_download")).setOnClickListener(new DownloadClickListener(this));
        finder.findView(ResourceHelper.getIdId("szsdk_setup_network")).setOnClickListener(new SettingsClickListener(this));
    }

    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutId("rgsdk_dialog_update_network");
    }

    public void setDismissListener(NetworkDialogListener listener) {
        this.dismissListener = listener;
    }

    public interface NetworkDialogListener {
        void onConfirm();
        void dismiss();
    }
}
