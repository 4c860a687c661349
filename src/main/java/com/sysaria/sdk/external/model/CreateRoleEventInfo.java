/*
 * Extends BaseEventInfo with a role's identity, levels, alliance, game coin, combat power, game
 * server, and new-role and guide flags, all held as strings. Values go in through setters and come
 * out through getters and toString. Numbers such as levels are never parsed here, so their text
 * form is up to the caller.
 */
package com.sysaria.sdk.external.model;

public class CreateRoleEventInfo extends BaseEventInfo {

    private String roleId;  // 角色id
    private String roleName;  // 角色名称
    private String roleLevel; // 角色等级
    private String vipLevel;  // VIP 等级
    private String partyId;   // 所属联盟id
    private String partyName; // 所属联盟名称

    private String coin;  // 游戏币
    private String ce;  // 角色战力

    private String gameAccountId; // 游戏uid
    private String sdkAccountId; // sdk 账号
    private String remark;  // 备注

    private String gameServiceId;  // 游戏服务器id
    private String gameServiceName;  // 游戏服务器名称
    /**
     * newRole and isGuide are strings, not booleans, so whatever text the caller stores is kept;
     * nothing checks for a particular yes or no value.
     */
    private String newRole;  // 是否是新角色
    private String isGuide;  // 是否是新手

    public String getGameServiceName() {
        return gameServiceName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setCe(String ce) {
        this.ce = ce;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setGameServiceId(String gameServiceId) {
        this.gameServiceId = gameServiceId;
    }

    public void setGameServiceName(String gameServiceName) {
        this.gameServiceName = gameServiceName;
    }

    public void setIsGuide(String isGuide) {
        this.isGuide = isGuide;
    }

    public void setNewRole(String newRole) {
        this.newRole = newRole;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    /**
     * Writes sdkAccountId even though the method name drops the "sdk" prefix; toString prints the
     * value under the key sdkAccountId.
     */
    public void setAccountId(String sdkAccountId) {
        this.sdkAccountId = sdkAccountId;
    }

    public String getIsGuide() {
        return isGuide;
    }

    public String getNewRole() {
        return newRole;
    }

    public String getPartyId() {
        return partyId;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getCe() {
        return ce;
    }

    public String getCoin() {
        return coin;
    }

    public String getGameServiceId() {
        return gameServiceId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    /**
     * Appends this class's fields after BaseEventInfo's output, so one string holds both the
     * shared fields and the role fields. The keys mix snake_case for the server and role ids and
     * names with camelCase for the rest. Unset fields print as null.
     */
    @Override
    public String toString() {
        return super.toString() + " CreateRoleEventInfo{" +
                "game_service_id='" + gameServiceId + '\'' +
                ", game_service_name='" + gameServiceName + '\'' +
                ", role_id='" + roleId + '\'' +
                ", role_name='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", vipLevel='" + vipLevel + '\'' +
                ", partyId='" + partyId + '\'' +
                ", partyName='" + partyName + '\'' +
                ", coin='" + coin + '\'' +
                ", ce='" + ce + '\'' +
                ", gameAccountId='" + gameAccountId + '\'' +
                ", sdkAccountId='" + sdkAccountId + '\'' +
                ", remark='" + remark + '\'' +
                ", isGuide='" + isGuide + '\'' +
                ", newRole='" + newRole + '\'' +
                '}';
    }
}
