/*
 * Mutable holder for one role snapshot sent with a lifecycle event: server, identity, level, VIP,
 * party, currency, combat power, profession, gender, spending, online time and timestamps, plus
 * reserved account ids and a remark. The int type field says which event the snapshot belongs to,
 * using the TYPE_ constants declared here, and defaults to TYPE_CREATE_ROLE; eventType is a
 * separate free String. Setters store arguments as given with no checks, so unset Strings are null
 * and numeric fields other than type are 0.
 */
package com.sysaria.sdk.base.model;

/**
 * 角色信息实体
 */
public class SZRoleInfo {

    /**
     * 游戏服务器ID
     */
    private int roleServerId;

    /**
     * 游戏服务器名称
     */
    private String serverName;

    /**
     * 角色ID
     */
    private String roleId;

    /**
     * 角色名称
     */
    private String roleName;

    /**
     * 角色等级
     */
    private String roleLevel;

    /**
     * 角色等级描述
     */
    private String roleLevelDesc;

    /**
     * Vip等级
     */
    private String vipLevel;

    /**
     * 帮派ID
     */
    private String partyId;

    /**
     * 帮派名称
     */
    private String partyName;

    /**
     * 帮派等级
     */
    private String partyLevel;

    /**
     * 帮派帮主
     */
    private String partyLeader;

    /**
     * 代币值
     */
    private String coin;

    /**
     * 代币名称
     */
    private String coinName;

    /**
     * 角色战斗力
     */
    private String ce;

    /**
     * 职业ID
     */
    private String professionId;

    /**
     * 职业名称
     */
    private String professionName;

    /**
     * 职业称号ID
     */
    private String professionTitleId;

    /**
     * 职业称号名称
     */
    private String professionTitleName;

    /**
     * 角色性别
     */
    private int roleGender;

    /**
     * 总充值金额
     */
    private String totalPayAmount;

    /**
     * 在线总时长
     */
    private long totalOnlineTime;

    /**
     * 创建角色时间
     */
    private long roleCreateTime;

    /**
     * 最后更新角色时间
     */
    private long roleUpdateTime;

    /**
     * 额外参数
     */
    private String extraParameter;

    //保留参数
    /**
     * 游戏账号ID
     */
    private String gameAccountId;

    /**
     * SDk账号ID
     */
    private String sdkAccountId;

    /**
     * 实体类型
     */
    private int type = 1;//1 创建角色  2 进入游戏  3 角色升级  4 新手完成 5 角色币发生变化 6 退出游戏(注销游戏角色) 7 选择游戏区服 8 主线任务


    /**
     * Values for setType; each matches the number listed in the type field's comment, so a new
     * event code needs both a constant here and an entry in that list.
     */
    public static final int TYPE_CREATE_ROLE = 1;//1 创建角色
    public static final int TYPE_ENTER_GAME = 2;//2 进入游戏
    public static final int TYPE_UPDATE_ROLE = 3;//3 角色升级
    public static final int TYPE_TUTORIAL_COMPLETION = 4;//4 新手完成
    public static final int TYPE_COIN_CHANGE = 5;//5 角色币发生变化
    public static final int TYPE_EXIT_GAME = 6;//6 退出游戏(注销游戏角色)
    public static final int TYPE_SELECT_SERVER = 7;//7 选择游戏区服
    public static final int TYPE_MAIN_TASK = 8;//8 主线任务
    /**
     * 当前事件类型
     */
    private String eventType;


    /**
     * Each getter returns its field unchanged; numeric text such as ce, coin, roleLevel and
     * totalPayAmount is stored as a String and never parsed here.
     */
    public String getCe() {
        return ce;
    }

    public String getCoin() {
        return coin;
    }

    /**
     * Name of the currency whose amount getCoin returns; the two are set independently.
     */
    public String getCoinName() {
        return coinName;
    }

    /**
     * Independent of getType: setting one never updates the other, so callers that rely on both
     * must set both.
     */
    public String getEventType() {
        return eventType;
    }

    public String getExtraParameter() {
        return extraParameter;
    }

    public String getGameAccountId() {
        return gameAccountId;
    }

    public String getPartyId() {
        return partyId;
    }

    public String getPartyLeader() {
        return partyLeader;
    }

    public String getPartyLevel() {
        return partyLevel;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getProfessionId() {
        return professionId;
    }

    public String getProfessionName() {
        return professionName;
    }

    public String getProfessionTitleId() {
        return professionTitleId;
    }

    public String getProfessionTitleName() {
        return professionTitleName;
    }

    /**
     * Reads remark, whose field is declared near the end of the class, after the setters.
     */
    public String getRemark() {
        return remark;
    }

    /**
     * The three long timing fields default to 0 when unset; this class does not fix their units.
     */
    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    /**
     * An int with default 0; this class defines no mapping for its values.
     */
    public int getRoleGender() {
        return roleGender;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleLevelDesc() {
        return roleLevelDesc;
    }

    public String getRoleName() {
        return roleName;
    }

    /**
     * Numeric server id; serverName is held separately and nothing ties the two together.
     */
    public int getRoleServerId() {
        return roleServerId;
    }

    public long getRoleUpdateTime() {
        return roleUpdateTime;
    }

    public String getSdkAccountId() {
        return sdkAccountId;
    }

    public String getServerName() {
        return serverName;
    }

    public long getTotalOnlineTime() {
        return totalOnlineTime;
    }

    public String getTotalPayAmount() {
        return totalPayAmount;
    }

    /**
     * Returns 1, TYPE_CREATE_ROLE, until setType is called.
     */
    public int getType() {
        return type;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setCe(String ce) {
        this.ce = ce;
    }

    /**
     * Stores the amount as text; no relation to coinName or to TYPE_COIN_CHANGE is enforced.
     */
    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    /**
     * Any string is accepted, including null, and type is left as it was.
     */
    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setExtraParameter(String extraParameter) {
        this.extraParameter = extraParameter;
    }

    public void setGameAccountId(String gameAccountId) {
        this.gameAccountId = gameAccountId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setPartyLeader(String partyLeader) {
        this.partyLeader = partyLeader;
    }

    public void setPartyLevel(String partyLevel) {
        this.partyLevel = partyLevel;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public void setProfessionTitleId(String professionTitleId) {
        this.professionTitleId = professionTitleId;
    }

    public void setProfessionTitleName(String professionTitleName) {
        this.professionTitleName = professionTitleName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    /**
     * Stores the int as given with no range check.
     */
    public void setRoleGender(int roleGender) {
        this.roleGender = roleGender;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleLevelDesc(String roleLevelDesc) {
        this.roleLevelDesc = roleLevelDesc;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleServerId(int roleServerId) {
        this.roleServerId = roleServerId;
    }

    public void setRoleUpdateTime(long roleUpdateTime) {
        this.roleUpdateTime = roleUpdateTime;
    }

    public void setSdkAccountId(String sdkAccountId) {
        this.sdkAccountId = sdkAccountId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setTotalOnlineTime(long totalOnlineTime) {
        this.totalOnlineTime = totalOnlineTime;
    }

    /**
     * Kept as a String, so values such as 6.00 and 6 remain distinct text and are not compared
     * numerically.
     */
    public void setTotalPayAmount(String totalPayAmount) {
        this.totalPayAmount = totalPayAmount;
    }

    /**
     * Accepts any int without checking it against the TYPE_ constants; for example, 9 or -1 is
     * stored and returned unchanged.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    /**
     * Free text set through setRemark; in toString it is printed just before type.
     */
    private String remark;


    @Override
    public String toString() {
        // Prints all twenty-nine fields, with Strings quoted, numbers bare and null fields shown
        // as the text null; eventType is moved ahead of extraParameter, and type comes last.
        return "SZRoleInfo{" +
                "roleServerId=" + roleServerId +
                ", serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", roleLevelDesc='" + roleLevelDesc + '\'' +
                ", vipLevel='" + vipLevel + '\'' +
                ", partyId='" + partyId + '\'' +
                ", partyName='" + partyName + '\'' +
                ", partyLevel='" + partyLevel + '\'' +
                ", partyLeader='" + partyLeader + '\'' +
                ", coin='" + coin + '\'' +
                ", coinName='" + coinName + '\'' +
                ", ce='" + ce + '\'' +
                ", professionId='" + professionId + '\'' +
                ", professionName='" + professionName + '\'' +
                ", professionTitleId='" + professionTitleId + '\'' +
                ", professionTitleName='" + professionTitleName + '\'' +
                ", roleGender=" + roleGender +
                ", totalPayAmount='" + totalPayAmount + '\'' +
                ", totalOnlineTime=" + totalOnlineTime +
                ", roleCreateTime=" + roleCreateTime +
                ", roleUpdateTime=" + roleUpdateTime +
                ", eventType='" + eventType + '\'' +
                ", extraParameter='" + extraParameter + '\'' +
                ", gameAccountId='" + gameAccountId + '\'' +
                ", sdkAccountId='" + sdkAccountId + '\'' +
                ", remark='" + remark + '\'' +
                ", type=" + type +
                '}';
    }
}
