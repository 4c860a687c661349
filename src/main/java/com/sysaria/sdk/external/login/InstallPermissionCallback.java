/*
 * Receives the permission-request result for installing the plugin APK. On a grant it installs the
 * plugin's APK file. On a denial it shows a toast only in the `quick` case.
 */
package com.sysaria.sdk.external.login;

import com.sz.lib.permission.OnPermission;
import com.sysaria.sdk.external.install.ApkInstaller;
import com.sysaria.sdk.external.util.ResourceHelper;
import com.sysaria.sdk.external.widget.RGToast;

import java.io.File;
import java.util.List;

class InstallPermissionCallback implements OnPermission {
    final ThirdLoginPlugin thirdLoginPlugin;

    InstallPermissionCallback(ThirdLoginPlugin thirdLoginPlugin) {
        this.thirdLoginPlugin = thirdLoginPlugin;
    }

    @Override
    public void hasPermission(List<String> granted, boolean isAll) {//权限申请成功回调
        File file = thirdLoginPlugin.getPluginApkFile();
        ApkInstaller.getInstance().install(thirdLoginPlugin.activity, file);//安装APK
    }

    @Override
    public void noPermission(List<String> denied, boolean quick) {//权限申请失败回调
        // When `quick` is false the denial is ignored and no message is shown.
        if (quick) {
            RGToast.showToast(thirdLoginPlugin.activity, ResourceHelper.getString("szsdk_msg_install_szapp_no_permission"));
        }
    }
}
