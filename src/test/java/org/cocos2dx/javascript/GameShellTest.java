/*
 * Tests the game shell without any SDK server. Covered are the launch flags and device id, the
 * stored preference winning over the file copy, the reward video request, escaped script logging,
 * the message dispatcher, and a storage example. start clears the device id and then idles the
 * main looper until the launch has filled it.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.tencent.open.a.d;
import com.weldatra.paysdk.event.MessageDispatcher;
import com.weldatra.paysdk.event.MessageListener;
import com.weldatra.paysdk.manager.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameShellTest {

    private AppActivity start() {
        // Clearing the static id first makes the loop wait for this launch's id, not one left from
        // an earlier test.
        GetDeviceId.deviceId = "";
        AppActivity app = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Up to 200 rounds, with Thread.yield giving other threads a turn between looper runs.
        for (int i = 0; i < 200 && GetDeviceId.deviceId.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.yield();
        }
        return app;
    }

    private static boolean logged(String tag, String text) {
        // An exact match, unlike SdkTestBase.logged, which accepts a substring.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(text));
    }

    @Test
    public void startInitsTheSdkAndTheDeviceId() {
        AppActivity app = start();
        assertSame(app, AppActivity.Inst);
        assertTrue(AgameSdkMgr.bInitedSdk);
        assertTrue(logged("AGameSdk", "start init sdk ---->1"));
        assertTrue(SdkConfig.getInstance().isYidunEnabled());
        // 32 lowercase hex digits, the form of the MD5 that MdidSdkHelper here hands out as the
        // OAID.
        assertTrue(GetDeviceId.deviceId.matches("[0-9a-f]{32}"));
        // The id is stored in the SP_DEVICES_ID preference and is also returned by readDeviceID.
        assertEquals(GetDeviceId.deviceId, app.getSharedPreferences("SP_DEVICES_ID", 0).getString("SP_DEVICES_ID", null));
        assertEquals(GetDeviceId.deviceId, GetDeviceId.readDeviceID(app));
    }

    @Test
    public void storedPreferenceWinsOverTheFile() {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the preference is on disk before the launch reads it.
        context.getSharedPreferences("SP_DEVICES_ID", 0).edit().putString("SP_DEVICES_ID", "from-pref").commit();
        GetDeviceId.saveDeviceID("from-file", context);
        start();
        // The preference value is used even though the file was saved as "from-file", and
        // readDeviceID returns the preference value too.
        assertEquals("from-pref", GetDeviceId.deviceId);
        assertEquals("from-pref", GetDeviceId.readDeviceID(context));
    }

    @Test
    public void rewardVideoIsRequested() {
        start();
        AgameSdkMgr.inst.playAdMob();
        assertTrue(logged("RewardVideoMgr", "showAd: reward video requested"));
    }

    @Test
    public void logsReachTheScriptEscaped() {
        start();
        AgameSdkMgr.inst.writeLogToScript();
        // Log buffers each line with a newline in front, and evalStr also adds its code to that
        // buffer. The first writeLogToScript ran with nothing buffered and adds nothing to the
        // expected call.
        AgameSdkMgr.inst.Log("say \"hi\"");
        AgameSdkMgr.inst.evalStr("Game.run()");
        AgameSdkMgr.inst.writeLogToScript();
        assertTrue(logged("Cocos2dxJS", "Game.run()"));
        // The script text is ThirdMgr.writeLog("\nsay \"hi\"\nGame.run()"), with quotes and line
        // breaks escaped so it survives as a JS string literal.
        assertTrue(logged("Cocos2dxJS", "ThirdMgr.writeLog(\"\\nsay \\\"hi\\\"\\nGame.run()\")"));
    }

    @Test
    public void dispatcherNotifiesListenersUntilRemoved() {
        List<String> got = new ArrayList<>();
        // The list's add serves as the listener, recording every notified message.
        MessageListener listener = got::add;
        MessageDispatcher dispatcher = new MessageDispatcher();
        dispatcher.addListener(listener);
        dispatcher.notify("a");
        dispatcher.removeListener(listener);
        dispatcher.notify("b");
        // Only the message sent before removal arrives.
        assertEquals(List.of("a"), got);
    }

    @Test
    public void storageInfoExample() {
        assertTrue(d.a_2.a(0b0110, 0b0010));
        assertFalse(d.a_2.a(0b0110, 0b0011));
        // This call is expected to give null while external storage is not yet marked mounted.
        assertNull(d.b_2.b());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // registerStats takes total, free and available block counts, and the shadow uses
        // 4096-byte blocks. So 1000000 blocks give 4096000000 bytes, and 250 available blocks give
        // 1024000 bytes.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500, 250);
        d.c info = d.b_2.b();
        assertEquals(4096000000L, info.b());
        assertEquals(250 * 4096L, info.c());
        // That instant lies far enough from a year boundary that the formatted year is the same in
        // every time zone.
        assertEquals("2001", d.d_2.a("yyyy").format(new Date(1000000000000L)));
    }
}
