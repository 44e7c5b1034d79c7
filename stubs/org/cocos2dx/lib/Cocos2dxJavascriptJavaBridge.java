// Stand-in for the Cocos engine JS bridge: logs the script instead of running it.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static int evalString(String script) { Log.d("Cocos2dxJS", script); return 0; }
}
