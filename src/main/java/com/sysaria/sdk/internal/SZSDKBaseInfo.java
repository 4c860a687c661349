/*
 * Plain holder for the parsed SDK configuration. SZBaseConfigHelper.setSZSDKBaseInfo fills it on
 * its first call and hands it out through getBaseInfo, and the setters store values unchecked.
 */
package com.sysaria.sdk.internal;

import java.util.Map;

/**
 * 配置信息 sdk外部通过jsInterface传递给sz与之相关的配置信息，sz将config转换为此类
 */
public class SZSDKBaseInfo
{
    /**
     * Set from the baseKey entry, with no default.
     */
    private String baseCommUrl;
    /**
     * An empty or missing platform is stored as the helper's default, never as null.
     */
    private String platform;
    /**
     * This is a long so the gameId + 000000 fallback fits: SZ_GAME_ID 5000 gives 5000000000, which
     * is beyond int range.
     */
    private long packageId;
    private String packageChannel;
    private String packagePluginName;
    /**
     * String form of the SZ_GAME_ID meta-data int, so it reads "0" rather than null when that int
     * is 0.
     */
    private String gameId;

    /**
     * After the helper runs, this holds the fully qualified default SDK class name, not the bare
     * sdkDefault value from the JSON.
     */
    private String sdkDefault;
    /**
     * True if either the IS_SANDBOX meta-data or sdkSandBox is true.
     */
    private boolean isSandBox;
    /**
     * Holds only the sdkLogout value; sandbox mode enables debug logging but does not set this
     * flag.
     */
    private boolean isLogout;
    private boolean sdkPluginInitNotify;

    /**
     * The helper sets this to a fixed string and does not read it from the JSON, unlike
     * hotfixVersion.
     */
    private String sdkVersion;
    private String hotfixVersion;

    private String sdkDefaultPackageName;
    /**
     * Prefix that the helper joins with a dot to each plugin class name it builds from the three
     * support lists.
     */
    private String sdkSupportPackageName;

    /**
     * Each of these three fields is a raw comma-separated string; the split, deduplicated forms
     * live in SZSDKConfig.
     */
    private String sdkLoginSupport;
    private String sdkPaySupport;
    private String sdkAnalyticSupport;

    /**
     * Stays 0 if reading need_oaid failed.
     */
    private int needOaid;
    /**
     * Holds every top-level key of the source JSON, including those also stored in the typed
     * fields above.
     */
    private Map<String, Object> configMap;

    public String getBaseCommUrl()
    {
        return baseCommUrl;
    }

    public Map<String, Object> getConfigMap()
    {
        return configMap;
    }

    public String getGameId()
    {
        return gameId;
    }

    public String getHotfixVersion()
    {
        return hotfixVersion;
    }

    public int getNeedOaid()
    {
        return needOaid;
    }

    public String getPackageChannel()
    {
        return packageChannel;
    }

    public long getPackageId()
    {
        return packageId;
    }

    public String getPackagePluginName()
    {
        return packagePluginName;
    }

    public String getPlatform()
    {
        return platform;
    }

    public String getSdkAnalyticSupport()
    {
        return sdkAnalyticSupport;
    }

    public String getSdkDefault()
    {
        return sdkDefault;
    }

    public String getSdkDefaultPackageName()
    {
        return sdkDefaultPackageName;
    }

    public String getSdkLoginSupport()
    {
        return sdkLoginSupport;
    }

    public String getSdkPaySupport()
    {
        return sdkPaySupport;
    }

    public String getSdkSupportPackageName()
    {
        return sdkSupportPackageName;
    }

    public String getSdkVersion()
    {
        return sdkVersion;
    }

    public boolean isLogout()
    {
        return isLogout;
    }

    public boolean isSandBox()
    {
        return isSandBox;
    }

    public boolean isSdkPluginInitNotify()
    {
        return sdkPluginInitNotify;
    }

    public void setBaseCommUrl(String baseCommUrl)
    {
        this.baseCommUrl = baseCommUrl;
    }

    public void setConfigMap(Map<String, Object> configMap)
    {
        this.configMap = configMap;
    }

    public void setGameId(String gameId)
    {
        this.gameId = gameId;
    }

    public void setHotfixVersion(String hotfixVersion)
    {
        this.hotfixVersion = hotfixVersion;
    }

    public void setLogout(boolean logout)
    {
        isLogout = logout;
    }

    public void setNeedOaid(int needOaid)
    {
        this.needOaid = needOaid;
    }

    public void setPackageChannel(String packageChannel)
    {
        this.packageChannel = packageChannel;
    }

    public void setPackageId(long packageId)
    {
        this.packageId = packageId;
    }

    public void setPackagePluginName(String packagePluginName)
    {
        this.packagePluginName = packagePluginName;
    }

    public void setPlatform(String platform)
    {
        this.platform = platform;
    }

    public void setSandBox(boolean sandBox)
    {
        isSandBox = sandBox;
    }

    public void setSdkAnalyticSupport(String sdkAnalyticSupport)
    {
        this.sdkAnalyticSupport = sdkAnalyticSupport;
    }

    public void setSdkDefault(String sdkDefault)
    {
        this.sdkDefault = sdkDefault;
    }

    public void setSdkDefaultPackageName(String sdkDefaultPackageName)
    {
        this.sdkDefaultPackageName = sdkDefaultPackageName;
    }

    public void setSdkLoginSupport(String sdkLoginSupport)
    {
        this.sdkLoginSupport = sdkLoginSupport;
    }

    public void setSdkPaySupport(String sdkPaySupport)
    {
        this.sdkPaySupport = sdkPaySupport;
    }

    public void setSdkPluginInitNotify(boolean sdkPluginInitNotify)
    {
        this.sdkPluginInitNotify = sdkPluginInitNotify;
    }

    public void setSdkSupportPackageName(String sdkSupportPackageName)
    {
        this.sdkSupportPackageName = sdkSupportPackageName;
    }

    public void setSdkVersion(String sdkVersion)
    {
        this.sdkVersion = sdkVersion;
    }

    @Override
    public String toString()
    {
        // A null string prints as null inside its quotes, so an unset value and the literal text
        // null look alike.
        return "SZSDKBaseInfo{" +
                "baseCommUrl='" + baseCommUrl + '\'' +
                ", platform='" + platform + '\'' +
                ", packageId=" + packageId +
                ", packageChannel='" + packageChannel + '\'' +
                ", packagePluginName='" + packagePluginName + '\'' +
                ", gameId='" + gameId + '\'' +
                ", sdkDefault='" + sdkDefault + '\'' +
                ", isSandBox=" + isSandBox +
                ", isLogout=" + isLogout +
                ", sdkPluginInitNotify=" + sdkPluginInitNotify +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", hotfixVersion='" + hotfixVersion + '\'' +
                ", sdkDefaultPackageName='" + sdkDefaultPackageName + '\'' +
                ", sdkSupportPackageName='" + sdkSupportPackageName + '\'' +
                ", sdkLoginSupport='" + sdkLoginSupport + '\'' +
                ", sdkPaySupport='" + sdkPaySupport + '\'' +
                ", sdkAnalyticSupport='" + sdkAnalyticSupport + '\'' +
                ", configMap=" + configMap +
                '}';
    }
}
