/*
 * Launches the game activity once under Robolectric, with a local SDK server and every log line
 * printed. It runs the looper up to 100 times, 20 ms apart, until a device id appears, then prints
 * the id.
 */
package org.cocos2dx.javascript;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import sdkserver.SdkServer;

/** Starts the app as the host would: mvn -q test -Dtest=AppLauncher */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        SdkServer server = SdkServer.start();
        // Setting ShadowLog.stream sends every Log call to standard output, so the whole startup
        // shows in the console.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(AppActivity.class).setup();
        for (int i = 0; i < 100 && GetDeviceId.deviceId.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        System.out.println("device id: " + GetDeviceId.deviceId);
        server.stop();
    }
}
