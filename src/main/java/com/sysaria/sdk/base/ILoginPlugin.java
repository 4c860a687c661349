/*
 * Plugin contract for login and logout. Outcomes go back through the supplied IPluginCallback
 * rather than return values, and login also receives the role info.
 */
package com.sysaria.sdk.base;

import android.app.Activity;

import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZRoleInfo;

public interface ILoginPlugin extends IPlugin{

    /**
     * 登录接口
     */
    void login(Activity activity, IPluginCallback callback,SZRoleInfo roleInfo);

    /**
     * 登出接口
     */
    void logout(Activity activity, IPluginCallback callback);


}
