/*
 * Write-only role builder whose package-private fields MCApi.uploadRole copies into the role
 * request.
 */
package com.weldatra.open;

/**
 * A game role for MCApi.uploadRole; MCApi reads the fields directly.
 */
public class RoleInfo {
    String serverId;
    String serverName;
    String roleName;
    String roleId;
    String roleLevel;
    /**
     * Sent under the combat key; fields left unset stay null, and ParamSigner omits them.
     */
    String roleCombat;

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleCombat(String roleCombat) {
        this.roleCombat = roleCombat;
    }
}
