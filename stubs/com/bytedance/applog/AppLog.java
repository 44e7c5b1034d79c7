// Stand-in for the ByteDance AppLog attribution SDK, which is not served: logs each call.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {
    /**
     * This stub only logs, while the real init starts event reporting.
     */
    public static void init(Context ctx, InitConfig config) { Log.i("AppLog", "init " + config); }
    public static void onResume(Context ctx) { Log.i("AppLog", "onResume"); }
    public static void onPause(Context ctx) { Log.i("AppLog", "onPause"); }
}
