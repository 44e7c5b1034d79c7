// Stand-in for the Cocos engine activity (the engine is a host program, not rebuilt).
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    /**
     * Runs the task on the UI thread, unlike Cocos, which queues it on the GL thread.
     */
    public void runOnGLThread(Runnable r) { runOnUiThread(r); }
}
