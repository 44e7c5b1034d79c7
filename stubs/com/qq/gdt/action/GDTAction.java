// Stand-in for the GDT (Tencent ad) action SDK, which is not served: logs each call.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

public class GDTAction {
    public static void init(Context ctx, String userActionSetId, String appSecretKey, String channel, String channelId) {
        Log.i("GDTAction", "init " + userActionSetId + " " + channel + " " + channelId);
    }
    public static void logAction(String action) { Log.i("GDTAction", "logAction " + action); }
    public static void setPrivateController(PrivateController c) {
        Log.i("GDTAction", "canUsePhoneState " + c.isCanUsePhoneState());
    }
}
