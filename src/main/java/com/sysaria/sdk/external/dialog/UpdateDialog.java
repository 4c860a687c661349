/*
 * Update prompt dialog. newInstance stores the message text and a force flag in the arguments, and
 * onCreate reads them back. bindView shows the message and wires the give-up and update buttons to
 * GiveUpClickListener and ActionClickListener, each given this dialog. onDismiss notifies the
 * registered listener after the base dismissal.
 */
package com.sysaria.sdk.external.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.basedialog.DialogViewFinder;
import com.sysaria.sdk.external.util.ResourceHelper;

/**
 * 更新提示
 */

public class UpdateDialog extends BaseDialog {

    private String content;
    UpdateDialogListener dismissListener;
    /**
     * Read from the arguments in onCreate. Within this class it is only stored.
     */
    boolean force;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Null when the caller passed null. bindView then keeps the layout's own text.
        content = arguments.getString("content");
        force = arguments.getBoolean("force");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, including those caused by the buttons.
        if (dismissListener != null) {
            dismissListener.dismiss();
        }
    }

    public static UpdateDialog newInstance(String content, boolean force) {
        Bundle args = new Bundle();
        UpdateDialog dialog = new UpdateDialog();
        args.putString("content", content);
        args.putBoolean("force", force);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutId("rgsdk_dialog_update_tip");
    }

    @Override
    public void bindView(DialogViewFinder finder, final BaseDialog dialog) {
        TextView textView = (TextView) finder.findView(ResourceHelper.getIdId("szsdk_update_tv"));
        // Null or empty content leaves the layout's default text in place.
        if (!TextUtils.isEmpty(content)) {
            textView.setText(content);
        }
        finder.findView(ResourceHelper.getIdId("szsdk_update_giveup_btn")).setOnClickListener(new GiveUpClickListener(this));
        finder.findView(ResourceHelper.getIdId("szsdk_update_btn")).setOnClickListener(new ActionClickListener(this));
    }

    public void setDismissListener(UpdateDialogListener listener) {
        this.dismissListener = listener;
    }

    public interface UpdateDialogListener {
        void onConfirm();
        void dismiss();
    }
}
