// Stand-in for the ByteDance AppLog attribution SDK config.
package com.bytedance.applog;

public class InitConfig {
    private final String aid, channel;
    private int uri;
    private boolean play, ab, autoStart;
    public InitConfig(String aid, String channel) { this.aid = aid; this.channel = channel; }
    public void setUriConfig(int v) { uri = v; }
    public void setEnablePlay(boolean v) { play = v; }
    public void setAbEnable(boolean v) { ab = v; }
    public void setAutoStart(boolean v) { autoStart = v; }
    @Override
    public String toString() { return aid + " " + channel + " uri=" + uri + " play=" + play + " ab=" + ab + " autoStart=" + autoStart; }
}
