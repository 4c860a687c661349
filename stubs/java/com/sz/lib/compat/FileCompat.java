// Stand-in for the maker's com.sz.lib compat library (cannot be had); only the members this SDK calls.
package com.sz.lib.compat;

import android.content.Context;

import java.io.File;

public final class FileCompat {

    /**
     * 登录插件 apk 的存放目录 (应用私有目录下的 loginplugin, 不存在则创建)
     */
    public static File getLoginPluginApkDir(Context context) {
        File root = context.getExternalFilesDir(null);
        File dir = new File(root != null ? root : context.getFilesDir(), "loginplugin");
        dir.mkdirs();
        return dir;
    }
}
