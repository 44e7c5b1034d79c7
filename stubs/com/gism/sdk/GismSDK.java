// Stand-in for the Gism ad-attribution SDK, which is not served: logs each call.
package com.gism.sdk;

import android.util.Log;
import java.util.Map;

public class GismSDK {
    public static void init(GismConfig c) { Log.i("GismSDK", "init " + c.appID + " " + c.appName + " " + c.appChannel); }
    public static void debug() { Log.i("GismSDK", "debug"); }
    public static void onLaunchApp() { Log.i("GismSDK", "onLaunchApp"); }
    public static void onExitApp() { Log.i("GismSDK", "onExitApp"); }
    public static void onEvent(Map<String, Object> event) { Log.i("GismSDK", "onEvent " + event); }
}
