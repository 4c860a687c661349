/*
 * Handles the two buttons of the install prompt dialog. Cancel closes it. Confirm closes it only
 * when the install-packages permission is not needed or already granted, and always starts the
 * permission request again.
 */
package com.sysaria.sdk.external.login;

import android.Manifest;
import android.app.DialogFragment;
import android.os.Build;

import com.sz.lib.permission.SZPermissions;
import com.sysaria.sdk.external.dialog.GameTipDialog;

//安装提示弹窗的按钮回调，检查安装应用权限
class InstallDialogCallback implements GameTipDialog.ButtonClickListener {
    final ThirdLoginPlugin thirdLoginPlugin;
    final GameTipDialog gameTipDialog;

    InstallDialogCallback(ThirdLoginPlugin thirdLoginPlugin, GameTipDialog gameTipDialog) {
        this.thirdLoginPlugin = thirdLoginPlugin;
        this.gameTipDialog = gameTipDialog;
    }

    @Override
    public void onButtonClick(DialogFragment fragment, int which) {
        // A `which` of 1 is the confirm button. Any other value is treated as cancel.
        if (which == 1) {//确认
            // Below Android O there is no separate install permission, so the dialog can close.
            // From O onward it stays open until REQUEST_INSTALL_PACKAGES is granted.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                    || SZPermissions.hasPermission(thirdLoginPlugin.activity, Manifest.permission.REQUEST_INSTALL_PACKAGES)) {
                gameTipDialog.dismissDialog();
            }
            // Runs on every confirm, even when the dialog stays open, so the user is prompted
            // again.
            thirdLoginPlugin.requestStoragePermission();//再次请求权限
        } else {//取消
            gameTipDialog.dismissDialog();
        }
    }
}
