/*
 * Reads protocol_name and protocol_url from ConfigManager on every call, so both reflect whatever
 * init loaded.
 */
package com.weldatra.paysdk.manager.protocol;

import com.weldatra.paysdk.config.ConfigManager;

/**
 * The second protocol shown on the one-pass login page, from the settings.
 */
public class ProtocolInfo {
    private static final ProtocolInfo instance = new ProtocolInfo();

    public static ProtocolInfo getInstance() {
        return instance;
    }

    public String getProtocolName() {
        return ConfigManager.getInstance().get("protocol_name");
    }

    public String getProtocolUrl() {
        return ConfigManager.getInstance().get("protocol_url");
    }
}
