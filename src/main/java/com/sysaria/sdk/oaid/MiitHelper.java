package com.sysaria.sdk.oaid;

import android.content.Context;

import com.sysaria.sdk.base.SGameLog;

import java.lang.reflect.Method;

/**
 * 获取设备 oaid（移动安全联盟 MSA SDK，存在时通过反射调用）
 */
public class MiitHelper {

    private static final String TAG = "MiitHelper";
    private static MiitHelper sInstance;
    private AppIdsUpdater appIdsUpdater;
    private String oaid = "";

    public static synchronized MiitHelper getInstance() {
        if (sInstance == null) {
            sInstance = new MiitHelper();
        }
        return sInstance;
    }

    public void setAppIdsUpdater(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    public String getOaid() {
        return oaid;
    }

    /**
     * 异步获取 oaid，结果通过 AppIdsUpdater 回调；没有 MSA SDK 时回调空字符串
     */
    public void getDeviceIds(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = "";
                try {
                    Class<?> clazz = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
                    Method method = clazz.getMethod("getOAID", Context.class);
                    Object value = method.invoke(null, context);
                    if (value != null) {
                        result = value.toString();
                    }
                } catch (Throwable e) {
                    SGameLog.e(TAG, "msa sdk not available " + e.getMessage());
                }
                oaid = result;
                if (appIdsUpdater != null) {
                    appIdsUpdater.OnIdsAvalid(result);
                }
            }
        }).start();
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);
    }
}
