/*
 * Four settings that MCApi.init reads from config and passes to GdtAnalytics.initSdk.
 */
package com.weldatra.open.config;

public class GDTConfig {
    public String userActionSetId;
    public String appSecretKey;
    public String channel;
    public String channelId;
}
