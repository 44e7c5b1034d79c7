/*
 * Write-only order builder: the setters fill package-private fields that MCApi.pay copies into the
 * pay request, one key per field.
 */
package com.weldatra.open;

/**
 * An order for MCApi.pay; MCApi reads the fields directly.
 */
public class OrderInfo {
    String productName;
    String productDesc;
    /**
     * A whole number sent as its decimal string; it is 0 if never set.
     */
    int amount;
    String serverName;
    /**
     * Sent under the server_id key, next to serverName's server_name.
     */
    String gameServerId;
    String roleName;
    String roleId;
    String roleLevel;
    /**
     * extra_param and extendInfo go out as extra_param and extend_info; fields left unset are
     * null, and ParamSigner leaves them out of the request.
     */
    String extra_param;
    String extendInfo;

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setGameServerId(String gameServerId) {
        this.gameServerId = gameServerId;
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

    public void setExtra_param(String extra_param) {
        this.extra_param = extra_param;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }
}
