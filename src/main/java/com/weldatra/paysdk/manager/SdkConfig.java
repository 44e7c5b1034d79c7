/*
 * Holds the switch that MCApi.init copies from the yidun_switch setting; any value other than
 * exactly "1" leaves it off.
 */
package com.weldatra.paysdk.manager;

public class SdkConfig {
    private static final SdkConfig instance = new SdkConfig();
    /** "1" turns the one-pass phone login on. */
    public String yidunSwitch = "";

    public static SdkConfig getInstance() {
        return instance;
    }

    public boolean isYidunEnabled() {
        return "1".equals(yidunSwitch);
    }
}
