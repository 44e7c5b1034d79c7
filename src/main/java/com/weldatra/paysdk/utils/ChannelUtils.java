/*
 * Reads the channel id from the shared ConfigManager settings under the key "channel_id". Callers
 * reach it through one instance that is created eagerly.
 */
package com.weldatra.paysdk.utils;

import android.content.Context;

import com.weldatra.paysdk.config.ConfigManager;

public class ChannelUtils {
    private static final ChannelUtils instance = new ChannelUtils();

    public static ChannelUtils getInstance() {
        return instance;
    }

    /** The channel id from the settings. */
    public String getChannelId(Context context) {
        return ConfigManager.getInstance().get("channel_id");
    }
}
