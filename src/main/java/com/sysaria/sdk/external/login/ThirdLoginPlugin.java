/*
 * Runs a "qq" or "wx" login through a separate helper app with the package com.szwl.gzsz.
 * startLogin stores the login type and callback, then either starts the helper's ProxyActivity
 * with type 10 or shows an install dialog. The helper answers through onPluginResult. Code 10
 * carries the helper's version, which is compared with the bundled SysaRiaLP.apk to choose between
 * an update dialog and a launch with the stored type. Codes 1 and 2 carry credentials for
 * LoginPlugin.wxQqLogin, and -3 shows a toast.
 */
package com.sysaria.sdk.external.login;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.sz.lib.compat.FileCompat;
import com.sz.lib.permission.SZPermissions;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.dialog.GameTipDialog;
import com.sysaria.sdk.external.util.ResourceHelper;
import com.sysaria.sdk.external.widget.RGToast;
import com.sysaria.sdk.internal.SZSDKHelper;
import com.sysaria.sdk.utils.AndroidUtils;
import com.sysaria.sdk.utils.FileUtils;

import java.io.File;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdLoginPlugin {

    Activity activity;
    private final String TAG = "SZLoginThirdPlugin";
    private LoginPlugin loginHelper;
    /**
     * Set by startLogin and reused when the helper answers with code 10.
     */
    private int loginType;
    /**
     * Stored by startLogin so that onPluginResult can pass it on with codes 1 and 2.
     */
    private IPluginCallback callback;

    public ThirdLoginPlugin(Activity context, LoginPlugin helper) {
        this.activity = context;
        this.loginHelper = helper;
    }

    /**
     * Copies the bundled SysaRiaLP.apk, opened through SZSDKHelper.openFile, into the login plugin
     * directory from FileCompat and returns that file. It returns null when the asset cannot be
     * opened.
     */
    final File getPluginApkFile() {
        InputStream in = SZSDKHelper.openFile(activity, "SysaRiaLP.apk");
        if (in == null) {
            return null;
        }
        File externalFilesDir = FileCompat.getLoginPluginApkDir(activity);
        File apk = new File(externalFilesDir, "SysaRiaLP.apk");
        FileUtils.copyToFile(in, apk);
        return apk;
    }

    public void startLogin(final int type, IPluginCallback callback) {
        loginType = type;
        this.callback = callback;
        // The helper's package name and a fixed string are passed to AndroidUtils.isAppInstalled,
        // and the helper is started only when that check passes.
        boolean isInstall = AndroidUtils.isAppInstalled(activity, "com.szwl.gzsz", "336a5d2ab2dab41f91a4a2534da7865d");
        if (isInstall) {
            // Type 10 is sent first instead of loginType. onPluginResult handles a code-10 answer
            // by launching again with the stored loginType, unless an update is needed.
            launchPluginActivity(10);
        } else {
            SGameLog.e(TAG, "third wx qq login plugin not install");
            showInstallDialog(ResourceHelper.getString("text_third_plugin_install"));
        }
    }

    private void launchPluginActivity(int type) {
        try {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.setComponent(new ComponentName("com.szwl.gzsz", "com.szwl.gzsz.ProxyActivity"));
            intent.putExtra("type", type);
            try {
                // Type 1 adds qq_appid from getHotfixUrl and type 2 adds wx_appid from
                // getActivityUrl. Any other type, including 10, adds no id. A failure while
                // reading the config is logged and the intent is still sent.
                if (type == 1) {
                    intent.putExtra("qq_appid", SZSDK.getInstance().getSdkDataManager().getConfigInfo().getHotfixUrl());
                } else if (type == 2) {
                    intent.putExtra("wx_appid", SZSDK.getInstance().getSdkDataManager().getConfigInfo().getActivityUrl());
                }
            } catch (Exception e) {
                SGameLog.e(TAG, "startPluginActivity exception " + e.getMessage());
            }
            // The helper starts in its own task. Any failure to start it, such as the activity not
            // being found, is caught and only logged.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.activity.startActivity(intent);
        } catch (Exception e) {
            SGameLog.e(TAG, "startPluginActivity exception:" + e.getMessage());
        }
    }

    private void showInstallDialog(String tips) {
        GameTipDialog dialog = GameTipDialog.newInstance(tips, ResourceHelper.getString("text_back"), ResourceHelper.getString("szsdk_text_install"));
        // The dialog cannot be cancelled, so the user's choice reaches InstallDialogCallback
        // through one of its two buttons.
        dialog.setOutCancel(false);
        dialog.setCancelable(false);
        dialog.setWidthPercent(0.8f);
        dialog.setListener(new InstallDialogCallback(this, dialog));
        dialog.showDialog(activity.getFragmentManager());
    }

    final void requestStoragePermission() {
        // The grant or denial is delivered to InstallPermissionCallback.
        SZPermissions.with(activity).permission("android.permission.WRITE_EXTERNAL_STORAGE").request(new InstallPermissionCallback(this));
    }

    public void onPluginResult(int code, String json) {
        if (code == 10) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                int serverCode = jsonObject.getInt("versionCode");
                jsonObject.getString("versionName");
                File pluginApk = getPluginApkFile();
                if (pluginApk != null) {
                    PackageInfo pluginInfo = activity.getPackageManager().getPackageArchiveInfo(pluginApk.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                    if (pluginInfo != null) {
                        int localVersionCode = pluginInfo.versionCode;
                        SGameLog.e(TAG, "plugin apk versionCode " + localVersionCode);
                        // The update dialog appears only when the reported version is lower than
                        // the bundled APK's. For example, reported 3 against bundled 5 shows the
                        // dialog, while 5 against 5 launches. If the APK cannot be copied or
                        // parsed, the login launches without this check.
                        if (serverCode < localVersionCode) {
                            showInstallDialog(ResourceHelper.getString("text_third_plugin_update"));
                            return;
                        }
                    }
                }
                launchPluginActivity(loginType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (code == 1 || code == 2) {
            loginWithCallback(code, json, callback);
        } else if (code == -3) {
            RGToast.showToast(activity, ResourceHelper.getString("szsdk_msg_not_install_weixin"));
        }
    }

    public void loginWithCallback(int code, String json, IPluginCallback callback) {
        // Code 1 needs JSON with uid and token and logs in as "qq". Code 2 passes the whole string
        // as the token, with an empty uid, as "wx".
        if (code == 1) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                loginHelper.wxQqLogin(jsonObject.getString("uid"), jsonObject.getString("token"), "qq", callback);
            } catch (JSONException e) {
                // A parse failure is only printed, and callback is not called.
                e.printStackTrace();
            }
        } else if (code == 2) {
            loginHelper.wxQqLogin("", json, "wx", callback);
        }
    }
}
