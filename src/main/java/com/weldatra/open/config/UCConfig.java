/*
 * Three settings that MCApi.init reads from config and passes to GismManager.initSdk.
 */
package com.weldatra.open.config;

public class UCConfig {
    public String appID;
    public String appName;
    public String appChannel;
}
