/*
 * Implements IExternalGameSDK by calling same-named methods, by reflection, on the channel class
 * whose name it holds. Every call goes through ThirdSdkReflect.invokeOnInstance, which loads the
 * class and resolves its instance again each time. A reflection failure comes back as null, so the
 * two methods that return values substitute defaults. updateRoleInfo also fans out to every
 * configured plugin.
 */
package com.sysaria.sdk.internal;

import android.app.Activity;
import android.content.Context;

import com.sysaria.sdk.base.IPlugin;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.base.model.SZRoleInfo;

import java.util.List;
import java.util.Map;

public class ThirdSdkDispatcher implements IExternalGameSDK {

    /**
     * Fully qualified class name, passed to Class.forName on every call.
     */
    String mSdkName;

    public ThirdSdkDispatcher(String sdkCpName) {
        this.mSdkName = sdkCpName;
    }

    /**
     * Passes null for both arrays, so the reflection layer looks up a no-argument method.
     */
    private Object invoke(String function) {
        return invoke(function, null, null);
    }


    /**
     * Shared path for the methods whose signature is (Activity, IPluginCallback).
     */
    private Object invokeWithActivity(String function, Activity activity, IPluginCallback callback) {
        return invoke(function, new Class<?>[]{Activity.class, IPluginCallback.class}, new Object[]{activity, callback});
    }

    /**
     * The arrays must both be null or both be non-null, or nothing is called and null comes back.
     * Parameter types must match the target's declared types exactly, since lookup uses getMethod.
     */
    public Object invoke(String function, Class<?>[] clazzs, Object[] values) {
        return ThirdSdkReflect.invokeOnInstance(mSdkName, function, clazzs, values);
    }

    /**
     * A null result, from a failed call or a missing method, becomes "1"; a non-null result must
     * be a String.
     */
    public String getSdkSupportAccountSwitch() {
        Object result = invoke("getSupportAccountSwitch");
        if (result != null) {
            return (String) result;
        } else {
            return "1";
        }
    }

    @Override
    public void init(Activity ac, IPluginCallback callback) {
        invokeWithActivity("init", ac, callback);
    }

    @Override
    public void login(Activity ac, SZRoleInfo roleInfo, IPluginCallback callback) {
        invoke("login", new Class<?>[]{Activity.class, SZRoleInfo.class, IPluginCallback.class}, new Object[]{ac, roleInfo, callback});
    }

    @Override
    public void logout(Activity ac, IPluginCallback callback) {
        invokeWithActivity("logout", ac, callback);
    }

    @Override
    public boolean hasLogin(Context context) {
        // A null result becomes false; otherwise the result is unboxed as a Boolean.
        Object result = invoke("hasLogin", new Class<?>[]{Context.class}, new Object[]{context});
        if (result != null) {
            return (boolean) result;
        } else {
            return false;
        }
    }

    @Override
    public void exit(Activity ac, IPluginCallback callback) {
        invokeWithActivity("exit", ac, callback);
    }

    @Override
    public void pay(Activity ac, SZOrderInfo orderInfo, IPluginCallback callback) {
        invoke("pay", new Class<?>[]{Activity.class, SZOrderInfo.class, IPluginCallback.class}, new Object[]{ac, orderInfo, callback});
    }

    @Override
    public void updateRoleInfo(Boolean isCreateRole, SZRoleInfo roleInfo, IPluginCallback callback) {
        // The channel is called first, then each plugin. The type array uses Boolean.class, so the
        // targets must declare a boxed Boolean parameter, not boolean.
        invoke("updateRoleInfo", new Class<?>[]{Boolean.class, SZRoleInfo.class, IPluginCallback.class}, new Object[]{isCreateRole, roleInfo, callback});
        // 插件也调用一下
        List<IPlugin> pluginList = SZBaseConfigHelper.getInstance().getSdkConfig().getPluginList();
        if (pluginList == null) {
            return;
        }
        for (int i = 0; i < pluginList.size(); i++) {
            IPlugin plugin = pluginList.get(i);
            ThirdSdkReflect.invokeMethod(plugin, "updateRoleInfo", new Class<?>[]{Boolean.class, SZRoleInfo.class, IPluginCallback.class}, new Object[]{isCreateRole, roleInfo, callback});
        }
    }

    @Override
    public void requestCertification(IPluginCallback callback) {
        invoke("requestCertification", new Class<?>[]{IPluginCallback.class}, new Object[]{callback});
    }

    @Override
    public void getCertificationInfo(IPluginCallback callback) {
        invoke("getCertificationInfo", new Class<?>[]{IPluginCallback.class}, new Object[]{callback});
    }

    @Override
    public void freeLogin(Activity ac, IPluginCallback callback) {
        invokeWithActivity("freeLogin", ac, callback);
    }

    @Override
    public void trackEvent(String eventName, Map<String, Object> parameter) {
        // The target must declare its second parameter as Map itself, not a subtype, for getMethod
        // to find it.
        invoke("trackEvent", new Class<?>[]{String.class, Map.class}, new Object[]{eventName, parameter});
    }
}
