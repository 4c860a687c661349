/*
 * Carries the fields shared by the event models in this package: account, device, operating
 * package, versions, channel and hardware details. The account, create-role, exit, order, role,
 * SDK, pay, server and upgrade event types extend it and inherit these accessors. Each setter
 * stores its argument unchanged and nothing here validates or fills in a value. A caller must
 * therefore set every field it wants reported before the object is read or printed.
 */
package com.sysaria.sdk.external.model;

public class BaseEventInfo {

    //当前账号
    private String loginAccount;

    //当前设备码
    private String deviceCode;

    //运营包Id
    private long packageId;

    //SDK版本
    private String sdkVersion;

    //游戏版本
    private String gameVersion;

    //游戏版本号
    private String gameVersionCode;

    //渠道标识
    private String channelLabel;
    
    private String hotfixVersion;
    
    private String logType;

    /**
     * Stored as ready-made text; this class imposes no date format.
     */
    private String dateTime; //当前日期时间

    /**
     * Fixed at "1": nothing in this class assigns it again, so getProjectId returns "1" for every
     * instance.
     */
    private String projectId = "1";  // sdk项目id

    private String serialNumber;  // 设备序列号

    private String ip; // IP 地址

    /**
     * Fixed at "1" in the same way, so getPlatform returns "1" for every instance.
     */
    private String platform = "1";  // sdk平台

    private String gameId;  // 游戏参数ID

    /**
     * Starts as "1" but, unlike projectId and platform, can be replaced through setPhoneType.
     */
    private String phoneType = "1";  // 手机机型

    private String osVersion;
    /**
     * Screen sizes are kept as text here, while DeviceInfo keeps width and height as ints. A value
     * taken from DeviceInfo must therefore be turned into a string before it is stored, for
     * example 1080 becomes "1080".
     */
    private String screenHeight;  //屏幕高度
    private String screenWidth;  // 屏幕宽度

    private String androidId;  // 安卓 androidId
    private String imei;  // 移动设备标志IMEI
    private String mac; // 手机 MAC地址
    private String oaid;  // Oaid
    private String brand;  // 手机品牌

    private String network;  //网络状态

    /**
     * OrderReq overrides this setter and getPackageId with its own private field. On an OrderReq,
     * the packageId declared here therefore stays 0.
     */
    public void setPackageId(long packageId) {
        this.packageId = packageId;
    }

    public String getBrand() {
        return brand;
    }

    public String getChannelLabel() {
        return channelLabel;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public String getGameVersionCode() {
        return gameVersionCode;
    }

    public String getGameId() {
        return gameId;
    }

    public String getHotfixVersion() {
        return hotfixVersion;
    }

    public String getImei() {
        return imei;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public String getMac() {
        return mac;
    }

    public String getNetwork() {
        return network;
    }

    public String getOaid() {
        return oaid;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public long getPackageId() {
        return packageId;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public String getPlatform() {
        return platform;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getScreenHeight() {
        return screenHeight;
    }

    public String getScreenWidth() {
        return screenWidth;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setChannelLabel(String channelLabel) {
        this.channelLabel = channelLabel;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public void setGameVersionCode(String gameVersionCode) {
        this.gameVersionCode = gameVersionCode;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setHotfixVersion(String hotfixVersion) {
        this.hotfixVersion = hotfixVersion;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setScreenHeight(String screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenWidth(String screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    /**
     * Prints all 25 fields, starting with logType and using snake_case keys from project_id
     * onward. It reads the fields directly rather than through the getters, so a subclass that
     * overrides a getter does not change this output. Unset strings print as null and packageId
     * prints 0.
     */
    @Override
    public String toString() {
        return "BaseEventInfo{" +
                "logType='" + logType + '\'' +
                ", dateTime='" + dateTime + '\'' +
                ", loginAccount='" + loginAccount + '\'' +
                ", packageId=" + packageId +
                ", deviceCode='" + deviceCode + '\'' +
                ", gameVersion='" + gameVersion + '\'' +
                ", gameVersionCode='" + gameVersionCode + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", hotfixVersion='" + hotfixVersion + '\'' +
                ", channelLabel='" + channelLabel + '\'' +
                ", project_id='" + projectId + '\'' +
                ", serial_number='" + serialNumber + '\'' +
                ", ip='" + ip + '\'' +
                ", platform='" + platform + '\'' +
                ", game_id='" + gameId + '\'' +
                ", phone_type='" + phoneType + '\'' +
                ", os_version='" + osVersion + '\'' +
                ", screen_height='" + screenHeight + '\'' +
                ", screen_width='" + screenWidth + '\'' +
                ", android_id='" + androidId + '\'' +
                ", imei='" + imei + '\'' +
                ", mac='" + mac + '\'' +
                ", oaid='" + oaid + '\'' +
                ", brand='" + brand + '\'' +
                ", network='" + network + '\'' +
                '}';
    }
}
