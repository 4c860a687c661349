/*
 * Extends the shared event fields of BaseEventInfo with an in-game account, a server id and name,
 * a token and a free extra string. It is a plain holder: each setter stores its argument as is and
 * each getter returns it, so a field that was never set reads back as null.
 */
package com.sysaria.sdk.external.model;

public class AccountEventInfo extends BaseEventInfo {

    private String gameAccount;  // 游戏内账号
    private String extra;
    private String serverId;
    private String serverName;
    private String token;

    public String getGameAccount() {
        return gameAccount;
    }

    public String getExtra() {
        return extra;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setGameAccount(String gameAccount) {
        this.gameAccount = gameAccount;
    }

    public String getServerName() {
        return serverName;
    }

    public String getToken() {
        return token;
    }

    public String getServerId() {
        return serverId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
