// Stand-in for the Gism ad-attribution SDK config.
package com.gism.sdk;

import android.content.Context;

public class GismConfig {
    String appID, appName, appChannel;
    public static Builder newBuilder(Context ctx) { return new Builder(); }
    public static class Builder {
        private final GismConfig c = new GismConfig();
        public Builder appID(String v) { c.appID = v; return this; }
        public Builder appName(String v) { c.appName = v; return this; }
        public Builder appChannel(String v) { c.appChannel = v; return this; }
        public GismConfig build() { return c; }
    }
}
