/*
 * Mutable holder for one purchase request, pairing item data (id, caller order id, price, details,
 * JSON) with the buying role's server, level, VIP, party and currency context. Callers fill it
 * through setters and read it back through getters. No method validates, converts or links fields,
 * so every value stays exactly as passed: unset Strings stay null and gameServerId defaults to 0.
 * It implements Serializable, and because no serialVersionUID is declared, Java derives one from
 * the class shape; adding, removing or retyping fields therefore stops instances serialized before
 * the change from being read back.
 */
package com.sysaria.sdk.base.model;

import java.io.Serializable;

/**
 * 订单信息实体
 */
public class SZOrderInfo implements Serializable {

    private String ce;/*总战斗力*/
    private String coin;/*角色多用途代币*/
    private String itemName;/*商品名字*/
    private String itemId;/*商品Id*/
    /**
     * Caller-side order number, kept apart from itemId, which identifies the product;
     * setItemOrderId fills this one.
     */
    private String itemOrderId;/*cp订单号*/
    /**
     * Held as text and never parsed here, so its format and unit are whatever the caller supplies.
     */
    private String itemPrice;/*商品价格*/
    private String itemDetail;/*商品详情*/
    private String serverId;/*区服id*/
    private String serverName;/*区服名*/
    private String roleId;/*角色id*/
    private String roleName;/*角色名*/
    private String roleLevel;/*角色等级*/
    private String vipLevel;/*vip等级*/
    private String partyId;/*帮派id*/
    private String partyName;/*帮派名*/
    private String extraParams;/*扩展参数*/
    /**
     * Kept separately from itemDetail; setting one leaves the other unchanged.
     */
    private String itemJson;/*商品详情json*/
    private String authCode;/*授权码*/
    /**
     * Numeric server id kept alongside the text serverId; the two are set independently and
     * nothing keeps them in step. Unlike every other field, it is left out of toString.
     */
    private int    gameServerId;/*游戏区服Id*/
    /**
     * Reachable only through the private getPlatform and setPlatform, so code outside this class
     * cannot assign it; toString still prints it, as null when unset.
     */
    private String platform;/*应用平台*/

    /**
     * 获取游戏区服Id
     *
     * @return
     */
    public int getGameServerId() {
        return gameServerId;
    }

    /**
     * 获取角色ID
     *
     * @return
     */
    public String getRoleId() {
        return roleId;
    }

    /**
     * 获取角色名字
     *
     * @return
     */
    public String getRoleName() {
        return roleName;
    }

    /**
     * 获取游戏区服号
     *
     * @return
     */
    public String getServerId() {
        return serverId;
    }

    /**
     * 获取游戏区服名
     *
     * @return
     */
    public String getServerName() {
        return serverName;
    }

    /**
     * 获取角色等级
     *
     * @return
     */
    public String getRoleLevel() {
        return roleLevel;
    }

    /**
     * 获取商品名字
     *
     * @return
     */
    public String getItemName() {
        return itemName;
    }

    /**
     * 获取商品CPId
     *
     * @return
     */
    public String getItemOrderId() {
        return itemOrderId;
    }

    /**
     * 获取商品详情
     *
     * @return
     */
    public String getItemDetail() {
        return itemDetail;
    }

    /**
     * 获取商品价格
     *
     * @return
     */
    public String getItemPrice() {
        return itemPrice;
    }

    /**
     * 获取商品ID
     *
     * @return
     */
    public String getItemId() {
        return itemId;
    }

    /**
     * 获取授权码
     *
     * @return
     */
    public String getAuthCode() {
        return authCode;
    }

    /**
     * 获取扩展参数
     *
     * @return
     */
    public String getExtraParams() {
        return extraParams;
    }

    /**
     * 获取商品描述
     *
     * @return
     */
    public String getItemJson() {
        return itemJson;
    }

    /**
     * 获取商品支付平台
     * @return
     */
    private String getPlatform() {
        // Private, so only code inside this class can read platform through it.
        return platform;
    }

    /**
     * 设置商品支付平台
     * @param platform
     */
    private void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * 获取VIP等级
     *
     * @return
     */
    public String getVipLevel() {
        return vipLevel;
    }

    /**
     * 获取帮派id
     *
     * @return
     */
    public String getPartyId() {
        return partyId;
    }

    /**
     * 获取帮派名字
     *
     * @return
     */
    public String getPartyName() {
        return partyName;
    }

    /**
     * 获取角色多用途代币
     *
     * @return
     */
    public String getCoin() {
        return coin;
    }

    /**
     * 设置角色多用途代币
     *
     * @param coin
     */
    public void setCoin(String coin) {
        this.coin = coin;
    }

    /**
     * 获取总战斗力
     *
     * @return
     */
    public String getCe() {
        return ce;
    }

    /**
     * Stores the int as given; 0 is the value seen when this is never called.
     */
    public void setGameServerId(int gameServerId) {
        this.gameServerId = gameServerId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    /**
     * 设置商品名称
     *
     * @param itemName
     */
    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     * 设置商品CPID
     *
     * @param itemCPID
     */
    public void setItemOrderId(String itemCPID) {
        // The parameter is named itemCPID but lands in itemOrderId, so getItemOrderId returns it.
        this.itemOrderId = itemCPID;
    }

    /**
     * 设置商品详情/描述
     *
     * @param itemDetail
     */
    public void setItemDetail(String itemDetail) {
        this.itemDetail = itemDetail;
    }

    /**
     * 设置商品金额
     *
     * @param itemPrice
     */
    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    /**
     * 设置商品ID
     *
     * @param itemId
     */
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * 设置授权码
     *
     * @param authCode
     */
    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    /**
     * 设置扩展参数
     *
     * @param extraParams
     */
    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }

    /**
     * 设置商品详情
     *
     * @param itemJson
     */
    public void setItemJson(String itemJson) {
        this.itemJson = itemJson;
    }

    /**
     * 设置vip等级
     *
     * @param vipLevel
     */
    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    /**
     * 设置帮派名字
     *
     * @param partyName
     */
    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    /**
     * 设置帮派id
     *
     * @param partyId
     */
    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    /**
     * 设置总战斗力
     *
     * @param ce
     */
    public void setCe(String ce) {
        this.ce = ce;
    }

    @Override
    public String toString() {
        // Prints nineteen fields in item-then-role order rather than declaration order, with each
        // String quoted and null shown as the text null; gameServerId is the one field omitted.
        return "SZOrderInfo{" +
                "itemName='" + itemName + '\'' +
                ", itemOrderId='" + itemOrderId + '\'' +
                ", itemDetail='" + itemDetail + '\'' +
                ", itemPrice='" + itemPrice + '\'' +
                ", itemId='" + itemId + '\'' +
                ", authCode='" + authCode + '\'' +
                ", extraParams='" + extraParams + '\'' +
                ", itemJson='" + itemJson + '\'' +
                ", platform='" + platform + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", vipLevel='" + vipLevel + '\'' +
                ", partyId='" + partyId + '\'' +
                ", partyName='" + partyName + '\'' +
                ", coin='" + coin + '\'' +
                ", ce='" + ce + '\'' +
                '}';
    }
}
