/*
 * Describes a purchase order on top of BaseEventInfo: amount, item, role, server, alliance, game
 * coin, payment choice and pass-through data. It redeclares packageId, deviceCode, sdkVersion and
 * loginAccount as its own private fields and overrides their accessors. Values set on an OrderReq
 * therefore live in this class, and the same-named fields in BaseEventInfo stay at their defaults.
 */
package com.sysaria.sdk.external.model;

public class OrderReq extends BaseEventInfo {

    /**
     * Kept as text, with no numeric check or unit conversion, so a value such as "6.00" is stored
     * exactly as given.
     */
    private String totalFee;    //订单总金额  totalFee
    private long packageId;  //充值的渠道包  channel
    /**
     * An int copy of the game id, read by getGameId2 and printed under the key gameId by toString.
     */
    private int gameId2;  //GameID
    private String itemName;       //商品名称 itemName
    private String itemId;    //商品ID itemId
    private String roleId;   //角色ID  roleId
    private String roleName; // 角色名称
    private String roleServerId; // 区服ID
    private String roleServerName; // 区服名称
    private String roleLevel;   //角色等级
    private String vipLevel;   //VIP等级
    private String partyId;    //联盟ID
    private String partyName;   //联盟名称
    private String coin;       //充值获得的游戏币
    private String ce;         //角色战力

    private String deviceCode;
    private String sdkVersion;
    private String loginAccount;

    private String cpOrderId; // cp订单号
    private String channel; //渠道名称
    /**
     * An int that reads 0 when unset; no payment types are defined in this class.
     */
    private int payType;  // 购买方式
    private String extParam; // 透传参数
    private String payWay;
    private String subject;   // 支付名称

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getItemId() {
        return itemId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleServerId(String roleServerId) {
        this.roleServerId = roleServerId;
    }

    public void setRoleServerName(String roleServerName) {
        this.roleServerName = roleServerName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleServerId() {
        return roleServerId;
    }

    public String getRoleServerName() {
        return roleServerName;
    }

    public String getSubject() {
        return subject;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getExtParam() {
        return extParam;
    }

    public int getGameId2() {
        return gameId2;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getItemName() {
        return itemName;
    }

    public String getPartyId() {
        return partyId;
    }

    public String getPartyName() {
        return partyName;
    }

    public int getPayType() {
        return payType;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    /**
     * Writes this class's packageId. The inherited private packageId stays 0, because nothing here
     * calls super.setPackageId.
     */
    @Override
    public void setPackageId(long packageId) {
        this.packageId = packageId;
    }

    /**
     * An overload of BaseEventInfo.setGameId(String), not an override; the argument type picks
     * which method runs. For example, setGameId(42) sets gameId2 to 42 and leaves the inherited
     * getGameId() unchanged, while setGameId("42") fills only the inherited String field.
     */
    public void setGameId(int gameId) {
        this.gameId2 = gameId;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * Each of the four redeclared fields (deviceCode, loginAccount, packageId, sdkVersion) has
     * both its getter and its setter overridden here. Both must stay overridden together;
     * otherwise a value written by one method would be read from a different field.
     */
    @Override
    public String getDeviceCode() {
        return deviceCode;
    }

    @Override
    public String getLoginAccount() {
        return loginAccount;
    }

    @Override
    public long getPackageId() {
        return packageId;
    }

    @Override
    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    /**
     * Builds the text from this class's fields only and does not call super.toString(). Shared
     * fields such as deviceCode therefore appear only through the redeclared copies, base-only
     * fields such as brand or network are left out, and gameId2 is printed under the key gameId.
     */
    @Override
    public String toString() {
        return "OrderReq{" +
                "totalFee='" + totalFee + '\'' +
                ", packageId=" + packageId +
                ", gameId=" + gameId2 +
                ", itemName='" + itemName + '\'' +
                ", itemId='" + itemId + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleServerId='" + roleServerId + '\'' +
                ", roleServerName='" + roleServerName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", vipLevel='" + vipLevel + '\'' +
                ", partyId='" + partyId + '\'' +
                ", partyName='" + partyName + '\'' +
                ", coin='" + coin + '\'' +
                ", ce='" + ce + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", loginAccount='" + loginAccount + '\'' +
                ", cpOrderId='" + cpOrderId + '\'' +
                ", channel='" + channel + '\'' +
                ", payType=" + payType +
                ", extParam='" + extParam + '\'' +
                ", payWay='" + payWay + '\'' +
                ", subject='" + subject + '\'' +
                '}';
    }

    public void setCe(String ce) {
        this.ce = ce;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getCe() {
        return ce;
    }

    public String getChannel() {
        return channel;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setExtParam(String extParam) {
        this.extParam = extParam;
    }

    public String getCoin() {
        return coin;
    }

    /**
     * Sends the value to this class's deviceCode, which is the field getDeviceCode above reads.
     */
    @Override
    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    @Override
    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    /**
     * Reads the local sdkVersion, the field the overriding setSdkVersion above writes.
     */
    @Override
    public String getSdkVersion() {
        return sdkVersion;
    }
}
