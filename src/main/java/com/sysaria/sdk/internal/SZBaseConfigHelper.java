/*
 * Turns the configuration JSON handed to the SDK into an SZSDKBaseInfo and an SZSDKConfig held by
 * one process-wide instance. setSZSDKBaseInfo reads each key and applies defaults from application
 * meta-data. It then composes the default SDK class name and feeds the login, pay and analytic
 * plugin strings through initSdkPluginConfig to build the plugin name and class name lists. Both
 * getters return null until setSZSDKBaseInfo has run, and only the first call fills them.
 */
package com.sysaria.sdk.internal;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.config.SZSDKConfig;
import com.sysaria.sdk.utils.AndroidUtils;
import com.sysaria.sdk.utils.DeviceUtils;
import com.sysaria.sdk.utils.JSONUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SZBaseConfigHelper
{

    private final String TAG = SZBaseConfigHelper.class.getSimpleName();
    private static SZBaseConfigHelper sInstance = null;
    private SZSDKBaseInfo baseInfo;
    private SZSDKConfig sdkConfig;

    /**
     * The method is synchronized so that concurrent first calls still create a single instance,
     * and sInstance is never reset afterwards.
     */
    public static synchronized SZBaseConfigHelper getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new SZBaseConfigHelper();
        }
        return sInstance;
    }

    /**
     * Splits a comma-separated plugin list and appends each new name to pluginNameList, together
     * with its class name in pluginClassNameList. The two lists stay parallel and free of
     * duplicates across the three calls. On the pay call, each item's simple class name is also
     * added to payPluginNameList. A null or empty config changes nothing.
     */
    private void initSdkPluginConfig(SZSDKConfig sdkConfig, String configPackageName, String config, boolean
            initForPayConfig)
    {
        if (TextUtils.isEmpty(config))
        {
            return;
        }
        List<String> payPluginNameList = sdkConfig.getPayPluginNameList();
        // The pay list is only touched on the pay call, so it may stay null after the login or
        // analytic calls.
        if (initForPayConfig && payPluginNameList == null)
        {
            payPluginNameList = new ArrayList<>();
        }

        List<String> pluginNameList = sdkConfig.getPluginNameList();
        if (pluginNameList == null)
        {
            pluginNameList = new ArrayList<>();
        }

        List<String> pluginClassNameList = sdkConfig.getPluginClassNameList();
        if (pluginClassNameList == null)
        {
            pluginClassNameList = new ArrayList<>();
        }
        // Items are used exactly as split, without trimming, so spaces around commas become part
        // of the name.
        String[] plugins = config.split(",");
        for (int i = 0; i < plugins.length; i++)
        {
            String item = plugins[i];
            String pluginClassSimpleName = AndroidUtils.toUpperCaseFirstOne(item) + "Plugin";
            // Example: login "a,b" followed by pay "b,c" leaves names a, b, c and three class
            // names, each built as configPackageName + "." + the toUpperCaseFirstOne result +
            // "Plugin". The pay list gets entries for b and c.
            if (!pluginNameList.contains(item))
            {
                String pluginClassName = configPackageName + "." + pluginClassSimpleName;
                pluginNameList.add(item);
                pluginClassNameList.add(pluginClassName);
            }

            // This step sits outside the duplicate check, so a name repeated within the pay string
            // is added to payPluginNameList each time it appears.
            if (initForPayConfig)
            {
                payPluginNameList.add(pluginClassSimpleName);
            }
        }

        if (initForPayConfig)
        {
            sdkConfig.setPayPluginNameList(payPluginNameList);
        }
        sdkConfig.setPluginNameList(pluginNameList);
        sdkConfig.setPluginClassNameList(pluginClassNameList);
    }

    public SZSDKBaseInfo getBaseInfo()
    {
        return baseInfo;
    }

    public SZSDKConfig getSdkConfig()
    {
        return sdkConfig;
    }

    /**
     * jsonObject转换为BaseInfo （以下为JSONObject中的参数）
     * //    基本信息
     * baseKey =>  sdk之间的通信位置
     * platform => 平台名称，为空时使用 sz240
     * //    sdk的全局控制
     * sdkSandBox =>  是否打开沙盒，与meta-data IS_SANDBOX 任一为真即打开
     * sdkLogout = > sdk注销开关
     * sdkPluginInitNotify => sdk初始化后是否通知三方
     * //    包信息
     * packageId  为0时使用 游戏id + 000000，游戏id取自meta-data SZ_GAME_ID
     * packageChannel  渠道名称，为空时使用 sz
     * packagePluginName  实际渠道名称
     * //    渠道信息
     * need_oaid sdk所需要的安卓标识符
     * sdkDefault  默认的sdk 名称
     * sdkDefaultPackageName  默认sdk所在的包名
     * sdkSupportPackageName  插件类全限定类名的前缀
     * sdkLoginSupport  此渠道支持的登录插件，多个用,分割
     * sdkPaySupport 此渠道支持的充值插件
     * sdkAnalyticSupport 此渠道支持的统计插件
     * //   更新信息
     * hotfixVersion sdk根据自身配置用来比较版本
     */
    public void setSZSDKBaseInfo(Context context, JSONObject jsonObject)
    {
        // A second call only logs the held info and returns, so the first configuration stays in
        // force for the process.
        if (baseInfo != null)
        {
            Log.e(TAG, "baseInfo not null " + baseInfo.toString());
            return;
        }
        baseInfo = new SZSDKBaseInfo();
        sdkConfig = new SZSDKConfig();

        boolean isLogout = JSONUtils.getBoolean(jsonObject, "sdkLogout");
        baseInfo.setLogout(isLogout);

        boolean isSandBox = DeviceUtils.getBooleanMetaInApplication(context, "IS_SANDBOX");
        isSandBox |= JSONUtils.getBoolean(jsonObject, "sdkSandBox");
        baseInfo.setSandBox(isSandBox);

        // Debug logging turns on when either sdkLogout or sandbox mode is true. The stored logout
        // flag keeps only the sdkLogout value.
        isLogout |= isSandBox;
        SGameLog.setDebugMode(isLogout);    //isSandBox为真的情况下，logCat将全部打印

        String baseCommUrl = JSONUtils.getString(jsonObject, "baseKey");
        baseInfo.setBaseCommUrl(baseCommUrl);
        SGameLog.e(TAG, "baseInfo bk:" + baseInfo.getBaseCommUrl());

        String platform = JSONUtils.getString(jsonObject, "platform");
        if (TextUtils.isEmpty(platform))
        {
            platform = "sz240";
        }
        baseInfo.setPlatform(platform);
        SGameLog.e(TAG, "baseInfo platform:" + baseInfo.getPlatform());

        // A gameId of 0 is only logged. It is still stored as "0" and used for the packageId
        // fallback.
        int gameId = DeviceUtils.getIntMetaInApplication(context, "SZ_GAME_ID");
        if (gameId == 0)
        {
            SGameLog.e("sdk SZ_GAME_ID is empty");
        }
        baseInfo.setGameId(gameId + "");

        baseInfo.setSdkVersion("2.0.1");

        String hotfixVersion = JSONUtils.getString(jsonObject, "hotfixVersion");
        baseInfo.setHotfixVersion(hotfixVersion);

        String sdkDefault = JSONUtils.getString(jsonObject, "sdkDefault");
        baseInfo.setSdkDefault(sdkDefault);

        String sdkDefaultPakName = JSONUtils.getString(jsonObject, "sdkDefaultPackageName");
        baseInfo.setSdkDefaultPackageName(sdkDefaultPakName);

        // A failure reading need_oaid is logged and leaves needOaid at its default of 0 instead of
        // aborting setup.
        try
        {
            int needOaidStatus = JSONUtils.getInt(jsonObject, "need_oaid");
            baseInfo.setNeedOaid(needOaidStatus);
        }
        catch (Throwable e)
        {
            SGameLog.e(TAG, "setNeedOaid exception " + e.getMessage());
        }

        boolean isPluginInitNotify = JSONUtils.getBoolean(jsonObject, "sdkPluginInitNotify");
        baseInfo.setSdkPluginInitNotify(isPluginInitNotify);

        String pkgChannel = JSONUtils.getString(jsonObject, "packageChannel");
        baseInfo.setPackageChannel(pkgChannel);
        if (TextUtils.isEmpty(baseInfo.getPackageChannel()))
        {
            baseInfo.setPackageChannel("sz");
        }
        SGameLog.e(TAG, "baseInfo PackageChannel:" + baseInfo.getPackageChannel());


        String packagePluginName = JSONUtils.getString(jsonObject, "packagePluginName");
        baseInfo.setPackagePluginName(packagePluginName);


        int packageId = JSONUtils.getInt(jsonObject, "packageId");
        baseInfo.setPackageId(packageId);
        try
        {
            // Example: packageId 0 with SZ_GAME_ID 123 gives Long.parseLong("123000000"), so
            // packageId becomes 123000000; gameId 0 gives 0 again. A parse failure is printed and
            // leaves the value at 0.
            if (baseInfo.getPackageId() == 0)
            {
                baseInfo.setPackageId(Long.parseLong(gameId + "000000"));
            }
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
        SGameLog.e(TAG, "baseInfo PackageId:" + baseInfo.getPackageId());

        String supportPackageName = JSONUtils.getString(jsonObject, "sdkSupportPackageName");
        baseInfo.setSdkSupportPackageName(supportPackageName);

        String loginStr = JSONUtils.getString(jsonObject, "sdkLoginSupport");
        baseInfo.setSdkLoginSupport(loginStr);

        String payStr = JSONUtils.getString(jsonObject, "sdkPaySupport");
        baseInfo.setSdkPaySupport(payStr);

        String analyticStr = JSONUtils.getString(jsonObject, "sdkAnalyticSupport");
        baseInfo.setSdkAnalyticSupport(analyticStr);

        // sdkDefault is overwritten with a fully qualified class name: sdkDefaultPackageName + "."
        // + the toUpperCaseFirstOne result + "SDK". A null package name yields the text null as
        // the prefix.
        String className = AndroidUtils.toUpperCaseFirstOne(baseInfo.getSdkDefault()) + "SDK";
        baseInfo.setSdkDefault(baseInfo.getSdkDefaultPackageName() + "." + className);
        SGameLog.e(TAG, "baseInfo default sdk class " + className + ", class package " + baseInfo.getSdkDefault());

        // Every top-level key is copied, including those already parsed above, so configMap also
        // holds keys this method does not read.
        Map<String, Object> configMap = new HashMap<>();
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext())
        {
            String key = iterator.next();
            configMap.put(key, JSONUtils.getObject(jsonObject, key));
        }
        baseInfo.setConfigMap(configMap);

        String loginPlugins = baseInfo.getSdkLoginSupport();
        String payPlugins = baseInfo.getSdkPaySupport();
        String analyticPlugins = baseInfo.getSdkAnalyticSupport();

        // Order matters: login names come first in the shared lists, then any new pay names, then
        // any new analytic names.
        initSdkPluginConfig(sdkConfig, baseInfo.getSdkSupportPackageName(), loginPlugins, false);
        initSdkPluginConfig(sdkConfig, baseInfo.getSdkSupportPackageName(), payPlugins, true);
        initSdkPluginConfig(sdkConfig, baseInfo.getSdkSupportPackageName(), analyticPlugins, false);
        SGameLog.e(TAG, "SZSDKConfig " + baseInfo.toString());
    }
}
