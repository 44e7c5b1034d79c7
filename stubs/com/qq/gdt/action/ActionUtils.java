// Stand-in for the GDT (Tencent ad) action SDK helpers: logs each call.
package com.qq.gdt.action;

import android.util.Log;
import java.util.Arrays;

public class ActionUtils {
    public static void onRegister(String method, boolean success) { Log.i("GDTAction", "onRegister " + method + " " + success); }
    public static void onPurchase(String type, String name, String id, int num, String channel, String currency, int value, boolean success) {
        Log.i("GDTAction", "onPurchase " + Arrays.asList(type, name, id, num, channel, currency, value, success));
    }
}
