/*
 * Shared holder of the asset settings: MCApi.init calls init once, and every get after that reads
 * the loaded keys. A missing or unreadable file is logged and leaves the table empty, so every
 * setting then reads as missing.
 */
package com.weldatra.paysdk.config;

import android.content.Context;

import com.weldatra.paysdk.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * The SDK settings, read from assets/mch_config.properties.
 */
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();
    private final Properties properties = new Properties();

    public static ConfigManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        try (InputStream in = context.getAssets().open("mch_config.properties")) {
            // Read as UTF-8 so non-ASCII values survive, because Properties.load on a raw stream
            // assumes ISO-8859-1.
            properties.load(new InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            LogUtils.error("ConfigManager", "mch_config.properties: " + e);
        }
    }

    /** The setting, or "" when it is missing. */
    public String get(String key) {
        return properties.getProperty(key, "");
    }

    public String getServerUrl() {
        return get("server_url");
    }

    public String getUserAgreementUrl() {
        return get("user_agreement_url");
    }
}
