/*
 * Reaches the SDK class by name through reflection. Each public helper first fetches the singleton
 * through its static getInstance, then calls a public instance method on it by name. Any failure
 * along the way is logged and turned into a null result, so a missing class or method makes the
 * helpers do nothing or return null.
 */
package com.sysaria.sdk.base;

import android.app.Activity;

import com.sysaria.sdk.base.callback.SZSDKCallback;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * SDK反射调用
 */
public class SDKInvoker {

    private static final String SYSARIA_SDK_CLASS = "com.sysaria.sdk.SysaRiaSDK";

    public static Object getSDKInstance() {
        return invokeStaticMethod(SYSARIA_SDK_CLASS, "getInstance", null, null);
    }

    public static void doSdkLogin(Activity activity) {
        Object sdk = getSDKInstance();
        invokeMethod(sdk,"login",new Class[]{Activity.class},new Object[]{activity});
    }

    public static void doSdkLogout(Activity activity) {
        Object sdk = getSDKInstance();
        invokeMethod(sdk,"logout",new Class[]{Activity.class},new Object[]{activity});
    }

    public static SZSDKCallback getSdkCallback() {
        Object sdk = getSDKInstance();
        final Object result = invokeMethod(sdk,"getSdkCallback",null,null);
        if(null!=result){
            // The cast sits outside any try, so a result of another type throws ClassCastException
            // to the caller.
            return (SZSDKCallback)result;
        }
        return null;
    }

    public static Map<String,Object> getSdkConfigMap() {
        Object sdk = getSDKInstance();
        final Object result = invokeMethod(sdk,"getConfigMap",null,null);
        // instanceof also rejects null, so a failed call and a missing map both give null.
        if(result instanceof Map){
            return (Map)result;
        }
        return null;
    }

    /**
     * paramTypes and params must both be non-null, or both null for a no-argument method; a mixed
     * pair invokes nothing and returns null. Any exception is passed to SGameLog.e, which prints
     * only in debug mode, and the method returns null.
     */
    private  static Object invokeStaticMethod(String className, String methodName, Class[] paramTypes, Object[] params) {
        Object result = null;
        try {
            Class clsClass = Class.forName(className);
            Method method = null;
            if (null!=paramTypes&&null!=params){
                method = clsClass.getMethod(methodName,paramTypes);
                result = method.invoke(null,params);
            }else if(null==paramTypes&&null==params){
                method = clsClass.getMethod(methodName);
                result = method.invoke(null);
            }
        } catch (Exception e) {
            SGameLog.e(e.getMessage());
        }
        return result;
    }


    private static Object invokeMethod(Object obj,String methoName, Class[] paramTypes, Object[] params) {
        Object result = null;
        try {
            // A null obj, as when getSDKInstance failed, throws NullPointerException here, and the
            // catch below turns it into a null result.
            Class c = obj.getClass();
            Method method = null;
            if (null!=paramTypes&&null!=params){
                method = c.getMethod(methoName,paramTypes);
                result = method.invoke(obj,params);
            }else if(null==paramTypes&&null==params){
                method = c.getMethod(methoName);
                result = method.invoke(obj);
            }
        } catch (Exception e) {
            SGameLog.e(e.getMessage());
        }
        return result;
    }
}
