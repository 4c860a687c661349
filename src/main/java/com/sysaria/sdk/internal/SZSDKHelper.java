/*
 * Static entry points that an Application forwards its lifecycle callbacks to. The first of
 * appAttachBaseContext or appOnCreate to run reads a JSON config from assets and gives it to
 * SZBaseConfigHelper. It then builds the plugin instances named in that config by reflection.
 * After that, each lifecycle method hands a task to AndroidUtils.runOnMainThread. The task calls
 * the same-named method on the default channel class, through ThirdSdkDispatcher, and then on
 * every plugin. The class also reads assets, maps the screen orientation to its own codes, checks
 * for oaid support, and fills a config object from a properties file.
 */
package com.sysaria.sdk.internal;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.util.Log;

import com.sz.lib.xnet.Xhttp;
import com.sysaria.sdk.base.IPlugin;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.config.SZSDKConfig;
import com.sysaria.sdk.utils.AndroidUtils;
import com.sysaria.sdk.utils.FileUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;

public class SZSDKHelper {

    private static final String TAG = "SZSDKHelper";

    // 构建渠道信息文件
    private static final String BUILD_SDK_PROPERTIES = "SysaRiaSDKConfig.txt";
    // 第三方渠道配置信息文件
    private static final String THIRD_CHANNEL_CONFIG_FILE = "sz_c_config.properties";

    // app application 生命周期相关, application调用时，SDK调用
    private static final int APP_TYPE_CREATE = 1;
    /**
     * Type codes count up from APP_TYPE_CREATE, so ATTACH is 2, TERMINATE 3, LOW_MEMORY 4,
     * TRIM_MEMORY 5 and CONFIGURATION_CHANGED 6.
     */
    private static final int APP_TYPE_ATTACH = APP_TYPE_CREATE + 1;
    private static final int APP_TYPE_TERMINATE = APP_TYPE_ATTACH + 1;
    private static final int APP_TYPE_LOW_MEMORY = APP_TYPE_TERMINATE + 1;
    private static final int APP_TYPE_TRIM_MEMORY = APP_TYPE_LOW_MEMORY + 1;
    private static final int APP_TYPE_CONFIGURATION_CHANGED = APP_TYPE_TRIM_MEMORY + 1;

    // 防止多次安装
    private static volatile boolean isInstall = false;
    // 上次初始化SDK的时间
    private static long lastInitTime = 0L;

    /**
     * Returns the wall-clock milliseconds recorded at the start of initConfig, or 0 if config
     * loading has never started.
     */
    public static long getLastInitTime() {
        return lastInitTime;
    }

    /*
     * AssetManager 打开资产文件
     * */
    public static AssetManager getAssets(Context context) {
        return context.getAssets();
    }

    /*
     * 获取指定assets文件列表
     * */
    public static String[] listFile(Context mContext, String path) {
        // A null path is treated as the assets root. An IOException gives null, not an empty
        // array, so callers must check for null.
        AssetManager assetManager = getAssets(mContext);
        if (assetManager != null) {
            try {
                return assetManager.list(path == null ? "" : path);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /*
     * 打开assets指定文件
     * */
    public static InputStream openFile(Context mContext, String fileName) {
        // Returns null when the asset cannot be opened. Otherwise the caller owns the stream and
        // must close it; getProperties closes it after a successful load.
        InputStream inputStream = null;
        AssetManager manager = getAssets(mContext);
        if (manager != null) {
            try {
                inputStream = manager.open(fileName);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return inputStream;
    }

    /*
     * 从assets目录下读取配置信息并保存到内存中，然后创建插件实例
     * */
    private static void initConfig(Context mContext) {
        // 初始化上次初始化的时间
        lastInitTime = System.currentTimeMillis();
        // 获取配置信息
        JSONObject jConfig = FileUtils.getJSONObjectForFile(mContext, BUILD_SDK_PROPERTIES);
        // buildPluginInstance reads its plugin lists back from SZBaseConfigHelper, so it runs only
        // after the parsed config has been handed over.
        if (jConfig != null) {
            SZBaseConfigHelper.getInstance().setSZSDKBaseInfo(mContext, jConfig);
            buildPluginInstance();
        } else {
            // No plugins are built here. The caller has already set isInstall, so neither
            // lifecycle entry point retries the read.
            SGameLog.e("read file failed:" + BUILD_SDK_PROPERTIES);
        }
    }


    /**
     * These are the SDK's own orientation codes, separate from Configuration's values;
     * getScreenOrientation returns -1 when lookup fails.
     */
    public static final int ORIENTATION_UNDEFINED = 0;
    public static final int ORIENTATION_PORTRAIT = 1;
    public static final int ORIENTATION_LANDSCAPE = 2;
    /**
     * 获取游戏屏幕方向
     * 0：未定义 1：竖向 2：横向，异常时返回 -1
     */
    public static int getScreenOrientation(Context context) {
        try {
            // Only landscape and portrait are mapped directly; any other value, such as
            // Configuration.ORIENTATION_UNDEFINED, becomes 0. A failure such as a null context is
            // caught and gives -1.
            int screenOrientation = context.getResources().getConfiguration().orientation;
            if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                return ORIENTATION_LANDSCAPE;
            } else if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                return ORIENTATION_PORTRAIT;
            } else {
                return ORIENTATION_UNDEFINED;
            }
        } catch (Exception e) {
            SGameLog.e(TAG, "getScreenOrientation exception " + e.getMessage());
            return -1;
        }
    }

    /**
     * Walks the name list by index and reads the class-name list at the same index, so the
     * class-name list must be at least as long. Classes that fail to instantiate are dropped from
     * all three lists, which keeps them aligned. Example: names [a,b,c] where b's class is missing
     * gives instances for a and c, and names [a,c]. New instances are appended to any list
     * getPluginList already returned. A null or empty name list leaves the config unchanged.
     */
    private static void buildPluginInstance() {
        SZSDKConfig config = SZBaseConfigHelper.getInstance().getSdkConfig();
        List<String> pluginNameList = config.getPluginNameList();
        List<String> pluginClassNameList = config.getPluginClassNameList();
        List<String> resultNameList = new ArrayList<>();
        List<String> resultClassNameList = new ArrayList<>();
        if (pluginNameList != null && pluginNameList.size() != 0) {
            List<IPlugin> plugins = config.getPluginList();
            if (plugins == null) {
                plugins = new ArrayList<>();
            }
            for (int i = 0; i < pluginNameList.size(); i++) {
                IPlugin plugin = (IPlugin) ThirdSdkReflect.getClazzInstance(pluginClassNameList.get(i));
                if (plugin != null) {
                    plugins.add(plugin);
                    resultNameList.add(pluginNameList.get(i));
                    resultClassNameList.add(pluginClassNameList.get(i));
                }
            }
            config.setPluginList(plugins);
            config.setPluginNameList(resultNameList);
            config.setPluginClassNameList(resultClassNameList);
            config.getAnalyticPluginList();
            config.getPayPluginList();
        }
    }

    /**
     * Whichever of this and appOnCreate runs first loads the config; the other skips it. The load
     * comes before lifecycle dispatch, which reads the default SDK name and the plugin list.
     */
    public static void appAttachBaseContext(Context base, Application application) {
        Log.e(TAG, "SZSDKHelper appAttachBaseContext");
        if (!isInstall) {
            isInstall = true;
            initConfig(application);
        }
        boolean multiDex = false;
        onCallLifecycle("onAppAttachBaseContext", new Class<?>[]{Context.class, Application.class}, new Object[]{base, application});
        // 多dex分包
        try {
            // MultiDex is looked up by name so neither library is needed at compile time. The
            // support-library version is tried first, and multiDex becomes true only if install
            // returns without throwing.
            Class<?> multiDexClass = Class.forName("android.support.multidex.MultiDex");
            Method method = multiDexClass.getMethod("install", Context.class);
            method.invoke(null, application);
            multiDex = true;
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "SZSDKHelper application appAttachBaseContext support multidex exection " + e.getMessage());
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "SZSDKHelper application appAttachBaseContext support multidex exection " + e.getMessage());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "SZSDKHelper application appAttachBaseContext support multidex exection " + e.getMessage());
        } catch (InvocationTargetException e) {
            Log.e(TAG, "SZSDKHelper application appAttachBaseContext support multidex exection " + e.getMessage());
        }
        if (!multiDex) {
            try {
                // The androidx version is tried only after the support-library attempt failed. A
                // failure here is only logged, and startup continues without either install.
                Class<?> multiDexClass = Class.forName("androidx.multidex.MultiDex");
                Method method = multiDexClass.getMethod("install", Context.class);
                method.invoke(null, application);
                Log.e(TAG, "SZSDKHelper application appAttachBaseContext androidx multidex success ");
            } catch (ClassNotFoundException e) {
                Log.e(TAG, "SZSDKHelper application appAttachBaseContext androidx multidex exection " + e.getMessage());
            } catch (NoSuchMethodException e) {
                Log.e(TAG, "SZSDKHelper application appAttachBaseContext androidx multidex exection " + e.getMessage());
            } catch (IllegalAccessException e) {
                Log.e(TAG, "SZSDKHelper application appAttachBaseContext androidx multidex exection " + e.getMessage());
            } catch (InvocationTargetException e) {
                Log.e(TAG, "SZSDKHelper application appAttachBaseContext androidx multidex exection " + e.getMessage());
            }
        }
        Log.e(TAG, "SZSDKHelper appAttachBaseContext end");
    }

    /**
     * Same one-time config guard as appAttachBaseContext. Lifecycle dispatch runs before the HTTP
     * client is set up.
     */
    public static void appOnCreate(Application application) {
        Log.e(TAG, "SZSDKHelper appOnCreate");
        if (!isInstall) {
            isInstall = true;
            initConfig(application);
        }
        onCallLifecycle("onAppCreate", new Class<?>[]{Application.class}, new Object[]{application});
        // 初始化http请求
        try {
            // Catching Throwable also covers linkage errors such as NoClassDefFoundError if the
            // HTTP library is absent, so onCreate does not crash.
            Xhttp.Ext.init(application);
            Xhttp.Ext.setDebug(true);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e(TAG, "SZSDKHelper Xhttp exception " + e.getMessage());
        }
        Log.e(TAG, "SZSDKHelper appOnCreate end");
    }

    /**
     * Forwards the Application unchanged to onAppTerminate on the channel and the plugins.
     */
    public static void appOnTerminate(Application application) {
        Log.e(TAG, "SZSDKHelper appOnTerminate");
        onCallLifecycle("onAppTerminate", new Class<?>[]{Application.class}, new Object[]{application});
    }

    /**
     * Forwards the Application to onAppLowMemory on the channel and the plugins.
     */
    public static void appOnLowMemory(Application application) {
        Log.e(TAG, "SZSDKHelper appOnLowMemory");
        onCallLifecycle("onAppLowMemory", new Class<?>[]{Application.class}, new Object[]{application});
    }

    public static void appOnTrimMemory(Application application, int level) {
        Log.e(TAG, "SZSDKHelper appOnTrimMemory");
        // The level is boxed into the values array, but the type array says int.class, so
        // reflection looks for onAppTrimMemory(Application, int) with a primitive parameter.
        onCallLifecycle("onAppTrimMemory", new Class<?>[]{Application.class, int.class}, new Object[]{application, level});
    }

    public static void appOnConfigurationChanged(Application application, Configuration newConfig) {
        Log.e(TAG, "SZSDKHelper appOnConfigurationChanged");
        // Forwards the Application and new Configuration to onAppConfigurationChanged on the
        // channel and the plugins.
        onCallLifecycle("onAppConfigurationChanged", new Class<?>[]{Application.class, Configuration.class}, new Object[]{application, newConfig});
    }

    // 根据配置的needOaid（1：支持，2：不支持）或oaid模块类是否存在判断是否支持oaid
    public static boolean isSupportedOaid() {
        // needOaid 1 gives true and 2 gives false. Any other value, or missing base info, falls
        // through to probing for the oaid class. Example: needOaid 0 with the class absent throws
        // ClassNotFoundException, which is caught and gives false.
        try {
            SZSDKBaseInfo baseInfo = SZBaseConfigHelper.getInstance().getBaseInfo();
            if (baseInfo != null) {
                int needOaid = baseInfo.getNeedOaid();
                if (needOaid == 1) {
                    return true;
                } else if (needOaid == 2) {
                    SGameLog.e(TAG, "isOaid 去掉oaid代码");
                    return false;
                }
            }
            Class.forName("com.sysaria.sdk.oaid.MiitHelper");
            SGameLog.e(TAG, "isOaid 支持oaid代码");
            return true;
        } catch (Exception e) {
            SGameLog.e(TAG, "JLibrary init oaid isOaid exception " + e.getMessage());
        }
        return false;
    }

    /**
     * 执行大部分sdk生命周期
     *
     * @param methodName  比如onAppCreate
     * @param classArray  参数的Class
     * @param objectArray 参数的实例
     */
    public static void onCallLifecycle(final String methodName, final Class<?>[] classArray, final Object[] objectArray) {
        // The log happens at once; the calls themselves run inside the Runnable. The Runnable
        // expects SZBaseConfigHelper to already hold base info, and it calls the default channel
        // first, then the plugins in list order. Reflection failures are logged and returned as
        // null by ThirdSdkReflect, so one missing method does not stop the later calls.
        SGameLog.e(TAG, "SysaRiaSDK call lifecycle " + methodName);
        AndroidUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SZSDKBaseInfo baseInfo = SZBaseConfigHelper.getInstance().getBaseInfo();
                final String cpName = baseInfo.getSdkDefault();
                ThirdSdkDispatcher cp = new ThirdSdkDispatcher(cpName);
                cp.invoke(methodName, classArray, objectArray);
                // 插件执行操作
                List<IPlugin> pluginList = SZBaseConfigHelper.getInstance().getSdkConfig().getPluginList();
                if (pluginList == null) {
                    return;
                }
                for (int i = 0; i < pluginList.size(); i++) {
                    IPlugin plugin = pluginList.get(i);
                    ThirdSdkReflect.invokeMethod(plugin, methodName, classArray, objectArray);
                }
            }
        });
    }

    /**
     * Reads with the platform default charset and copies every property into a new HashMap. For a
     * repeated key, Properties keeps the last value. Returns null on IOException.
     */
    public static Map<String, String> getProperties(InputStream inputStream) {
        Properties properties = new Properties();
        try {
            properties.load(new BufferedReader(new InputStreamReader(inputStream)));
            Iterator<String> iterator = properties.stringPropertyNames().iterator();
            Map<String, String> map = new HashMap<>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                map.put(key, properties.getProperty(key));
            }
            inputStream.close();
            return map;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获得第三方渠道config文件属性
     */
    public static <T> T getThirdConfig(Context mContext, Class<T> configClazz) {
        // Each property key is matched to a field declared directly on configClazz (not
        // inherited), and the String value is written into it. Example: "appId=123" with a String
        // field appId sets it to "123". Fields must accept a String, the class needs an accessible
        // no-argument constructor, and keys without a matching field are skipped.
        if (configClazz == null) {
            return null;
        }
        InputStream inputStream = openFile(mContext, THIRD_CHANNEL_CONFIG_FILE);
        if (inputStream == null) {
            return null;
        }
        Map<String, String> map = getProperties(inputStream);
        if (map == null) {
            return null;
        }
        try {
            T config = configClazz.newInstance();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                try {
                    Field field = configClazz.getDeclaredField(key);
                    field.setAccessible(true);
                    field.set(config, value);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            }
            return config;
        } catch (IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }
}
