/*
 * Exit confirmation dialog built on BaseDialog. newInstance creates it with an empty argument
 * bundle, and getLayoutId resolves its layout resource by name. bindView wires both the
 * back-to-game button and the exit button to a single shared ExitButtonClickListener, which is
 * given this dialog and the BaseDialog passed in. The callback supplied through setCallback is
 * kept in a package-visible field.
 */
package com.sysaria.sdk.external.dialog;

import android.os.Bundle;

import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.basedialog.DialogViewFinder;
import com.sysaria.sdk.external.util.ResourceHelper;

public class ExitGameDialog extends BaseDialog {
    IPluginCallback callback;

    public static ExitGameDialog newInstance() {
        Bundle args = new Bundle();
        ExitGameDialog fragment = new ExitGameDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindView(DialogViewFinder finder, BaseDialog dialog) {
        ExitButtonClickListener listener = new ExitButtonClickListener(this, dialog);
        finder.setOnClickListener(ResourceHelper.getIdId("tv_back_game"), listener);
        finder.setOnClickListener(ResourceHelper.getIdId("tv_exit_game"), listener);
    }

    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutId("rgsdk_dialog_exit_game");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setCallback(IPluginCallback callback) {
        this.callback = callback;
    }
}
