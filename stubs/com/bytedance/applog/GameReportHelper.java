// Stand-in for the ByteDance AppLog game event helper: logs each call.
package com.bytedance.applog;

import android.util.Log;
import java.util.Arrays;

public class GameReportHelper {
    /**
     * This stub only logs, while the real helper sends these events.
     */
    public static void onEventRegister(String method, boolean success) { Log.i("AppLog", "onEventRegister " + method + " " + success); }
    public static void onEventPurchase(String type, String name, String id, int num, String channel, String currency, boolean success, int amount) {
        Log.i("AppLog", "onEventPurchase " + Arrays.asList(type, name, id, num, channel, currency, success, amount));
    }
}
