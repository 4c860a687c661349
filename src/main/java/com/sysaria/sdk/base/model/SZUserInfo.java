/*
 * Mutable holder for the result of a sign-in: user id, display name, token, secret, an extension
 * string, the login method as both text and int, and a channel id. Setters store values as passed
 * and getters return them, with no checks; unset Strings are null and loginType is 0. Nothing here
 * keeps loginTypeName and loginType consistent with each other.
 */
package com.sysaria.sdk.base.model;

/**
 * 用户信息实体
 */
public class SZUserInfo {

    /**
     * 用户ID
     */
    private String uid;
    /**
     * 用户昵称
     */
    private String username;
    /**
     * 登录Token
     */
    private String token;
    /**
     * 登录秘钥
     */
    private String secret;

    /**
     * 登录扩充字段
     */
    private String ext;

    /**
     * 登录方式
     */
    private String loginTypeName;

    /**
     * 登录方式
     */
    private int loginType;

    /**
     * 登录Channel
     */
    private String channelId;

    /**
     * 获取用户ID
     * @return
     */
    public String getUid() {
        return uid;
    }

    /**
     * 获取用户名
     * @return
     */
    public String getUsername() {
        return username;
    }

    /**
     * 获取登录Token
     * @return
     */
    public String getToken() {
        return token;
    }

    /**
     * 获取登录秘钥
     * @return
     */
    public String getSecret() {
        return secret;
    }

    /**
     * 获取登录扩充字段
     * @return
     */
    public String getExt() {
        return ext;
    }

    /**
     * 获取登录方式
     * @return
     */
    public String getLoginTypeName() {
        return loginTypeName;
    }

    /**
     * 获取登录类型
     * @return
     */
    public int getLoginType() {
        // Returns 0 when setLoginType was never called.
        return loginType;
    }

    /**
     * 获取登录Channel
     * @return
     */
    public String getChannelId() {
        return channelId;
    }

    /**
     * 设置用户ID
     * @param uid
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * 设置用户名
     * @param username
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * 设置登录Token
     * @param token
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 设置登录秘钥
     * @param secret
     */
    public void setSecret(String secret) {
        this.secret = secret;
    }

    /**
     * 设置登录扩充字段
     * @param ext
     */
    public void setExt(String ext) {
        // Free-form extension text kept as one String; no parsing or format is applied here.
        this.ext = ext;
    }

    /**
     * 设置登录方式
     * @param loginTypeName
     */
    public void setLoginTypeName(String loginTypeName) {
        this.loginTypeName = loginTypeName;
    }

    /**
     * 设置登录类型
     * @param loginType
     */
    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    /**
     * 设置登录 channel
     * @param channelId
     */
    public void setChannelId(String channelId) {
        // The channel id is kept as a String and has no link to loginType within this class.
        this.channelId = channelId;
    }

    @Override
    public String toString() {
        // Prints uid, username, token, secret, loginTypeName and loginType; ext and channelId are
        // not part of the output, so logs of this string will not show them.
        return "SZUserInfo{" +
                "uid='" + uid + '\'' +
                ", username='" + username + '\'' +
                ", token='" + token + '\'' +
                ", secret='" + secret + '\'' +
                ", loginTypeName='" + loginTypeName + '\'' +
                ", loginType=" + loginType +
                '}';
    }
}
