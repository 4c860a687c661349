/*
 * Static reflection helpers that load classes by name and call their methods. Every Exception is
 * caught, logged through SGameLog and turned into null. Callers therefore cannot tell a missing
 * class, a missing method, an exception thrown by the target, or a real null or void return apart.
 */
package com.sysaria.sdk.internal;

import com.sysaria.sdk.base.SGameLog;

import java.lang.reflect.Method;

public class ThirdSdkReflect {

    /**
     * Needs an accessible no-argument constructor. Class.forName throws rather than returning
     * null, so failures reach the catch and give null.
     */
    public static Object getClazzInstance(String path) {
        try {
            Class<?> clazz = Class.forName(path);
            if (clazz == null) {
                return null;
            }
            return clazz.newInstance();
        } catch (Exception e) {
            SGameLog.e(e.getMessage() + " class not found.");
            return null;
        }
    }

    /**
     * A public no-argument getInstance, if present, supplies the receiver; otherwise a new
     * instance is made on each call, so no state carries over between calls. Mixed null and
     * non-null arrays match neither branch and give null.
     */
    public static Object invokeOnInstance(String clazzName, String methodName, Class<?>[] clazzs, Object[] values) {
        try {
            Class<?> clazz = Class.forName(clazzName);
            if (clazz == null) {
                return null;
            }
            Object object;
            Method method = null;
            try {
                method = clazz.getMethod("getInstance");
            } catch (NoSuchMethodException e) {
            }
            if (method != null) {
                object = method.invoke(clazz);
            } else {
                object = clazz.newInstance();
            }
            if (clazzs != null && values != null) {
                Method invokeMethod = clazz.getMethod(methodName, clazzs);
                return invokeMethod.invoke(object, values);
            }
            if (clazzs == null && values == null) {
                Method invokeMethod = clazz.getMethod(methodName);
                return invokeMethod.invoke(object);
            }
        } catch (Exception e) {
            SGameLog.e("invoke method exception：" + e.getMessage());
        }
        return null;
    }

    /**
     * The method must be static because the receiver is null. An instance method makes invoke
     * throw, which is caught and gives null.
     */
    public static Object invokeStaticMethod(String clazzName, String methodName, Class<?>[] clazzs, Object[] values) {
        try {
            Class clazz = Class.forName(clazzName);
            if (clazzs != null && values != null) {
                Method invokeMethod = clazz.getMethod(methodName, clazzs);
                return invokeMethod.invoke(null, values);
            }
            if (clazzs == null && values == null) {
                Method invokeMethod = clazz.getMethod(methodName);
                return invokeMethod.invoke(null);
            }
        } catch (Exception e) {
            SGameLog.e(e.getMessage());
        }
        return null;
    }

    /**
     * 反射调用实例方法
     */
    public static Object invokeMethod(Object object, String methodName, Class<?>[] clazzs, Object[] values) {
        try {
            if (clazzs != null && values != null) {
                Class clazz = object.getClass();
                Method method = clazz.getMethod(methodName, clazzs);
                return method.invoke(object, values);
            }
            if (clazzs == null && values == null) {
                Class clazz = object.getClass();
                Method method = clazz.getMethod(methodName);
                return method.invoke(object);
            }
        } catch (Exception e) {
            SGameLog.e(e.getMessage());
        }
        return null;
    }
}
