/*
 * Extends BaseEventInfo with a role's name and id, a server id and name, and a numeric level.
 * Unlike CreateRoleEventInfo, which keeps the level as text, roleLevel here is a long: an unset
 * level reads 0, and text such as "12" must be parsed before it is passed to setRoleLevel. The
 * class has no toString of its own, so printing an instance shows only the inherited fields.
 */
package com.sysaria.sdk.external.model;

public class RoleEventInfo extends BaseEventInfo {

    private String roleName;
    private String serverId;
    private String serverName;
    private String roleId;
    private long roleLevel;

    public String getRoleName() {
        return roleName;
    }

    public String getServerName() {
        return serverName;
    }

    public void setRoleLevel(long roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public long getRoleLevel() {
        return roleLevel;
    }

    public String getServerId() {
        return serverId;
    }
}
