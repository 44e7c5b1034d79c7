/*
 * Drives AgameSdkMgr's game-facing calls against the local SdkServer that SdkTestBase starts.
 * Results are checked through toasts, log lines, the server's recorded reports and dialogs. Tests
 * that need a session first call register, which logs in a new account. The server's paid flag is
 * false at the start of each test and decides whether an order counts as paid.
 */
package com.weldatra.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.weldatra.paysdk.analytics.GdtAnalytics;
import com.weldatra.paysdk.analytics.GismManager;
import com.weldatra.paysdk.analytics.JuLiangManager;
import com.weldatra.open.config.GDTConfig;
import com.weldatra.open.config.UCConfig;
import com.weldatra.paysdk.http.ParamSigner;

import org.cocos2dx.javascript.AgameSdkMgr;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class GameSdkTest extends SdkTestBase {
    /**
     * A complete role record. The first test shows that a role without server_id is not enough for
     * paying.
     */
    private static final String ROLE = "{\"server_id\":\"s1\",\"role_name\":\"hero\",\"role_id\":\"r1\",\"char_level\":\"3\",\"fight\":\"90\"}";

    @Test
    public void roleReportNeedsServerId() throws Exception {
        register("role" + System.nanoTime());
        AgameSdkMgr.inst.onReportGame("u", "{\"role_name\":\"hero\"}");
        // The report lacked server_id, so the pay call is refused with the log-in-again toast.
        // That toast is read without waiting, so the refusal happens before any network call.
        AgameSdkMgr.inst.onPayGame("o1", "n", "6", "gem", "desc", "6");
        assertEquals("登陆信息异常,请重新登陆后发起充值!", ShadowToast.getTextOfLatestToast());
        AgameSdkMgr.inst.onReportGame("u", ROLE);
        // Only the full role record produces the upload success line. The test waits for it
        // because the upload goes over HTTP.
        await("role uploaded", () -> logged("AGameSdk", "上传角色成功"));
    }

    @Test
    public void payIsPaidOnlyWhenTheServerSaysSo() throws Exception {
        register("pay" + System.nanoTime());
        AgameSdkMgr.inst.onReportGame("u", ROLE);
        AgameSdkMgr.inst.onPayGame("o1", "n", "6", "gem", "desc", "6");
        // With paid false the server answers the order as unpaid, so the SDK logs the failure
        // text.
        await("unpaid order", () -> logged("AGameSdk", "支付失败"));
        server.setPaid(true);
        // After setPaid(true), the same pay request under a new order id must log the success
        // text.
        AgameSdkMgr.inst.onPayGame("o2", "n", "6", "gem", "desc", "6");
        await("paid order", () -> logged("AGameSdk", "支付成功"));
    }

    @Test
    public void registrationAndPaidOrderReachTheReportRoute() throws Exception {
        // reports collects every request sent to the server's report route. Clearing it first
        // drops records left by earlier tests or by the launch.
        server.reports.clear();
        register("ad" + System.nanoTime());
        // One registration sends three records, one per attribution channel.
        await("registration records", () -> server.reports.size() == 3);
        // field sorts as strings, so 1200000001 comes before 500001 and 68000001. Each
        // registration record carries value 1.
        assertEquals("1200000001,500001,68000001", field("event_id"));
        assertEquals("1,1,1", field("event_value"));
        server.reports.clear();
        server.setPaid(true);
        AgameSdkMgr.inst.onReportGame("u", ROLE);
        AgameSdkMgr.inst.onPayGame("o1", "n", "6", "gem", "desc", "6");
        await("purchase records", () -> server.reports.size() == 3);
        // The sorted channel names show that one purchase record went to each of UC, JuLiang and
        // GDT.
        assertEquals("UC,巨量,广点通", field("channel"));
        // The amount 6 from the pay call reaches every record's event_extra.
        assertEquals("6,6,6", field("event_extra"));
        assertEquals("1,1,1", field("event_source"));
        assertTrue(server.reports.get(0).getString("event_time").startsWith("O"));
    }

    /**
     * Takes one field from every recorded report, with a missing field giving "" through
     * optString. It then sorts the values as strings and joins them with commas, so the order the
     * server received them in doesn't matter; three values of 6 give "6,6,6".
     */
    private static String field(String name) {
        return server.reports.stream().map(r -> r.optString(name)).sorted().collect(Collectors.joining(","));
    }

    @Test
    public void exitConfirmOkGivesOneAndCancelKeepsTheApp() {
        // Back goes through the SDK exit dialog, and pressing its negative button must leave the
        // activity running.
        app.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dialog button clicks are handled through messages on the main looper, so the looper is
        // idled before the result is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(app.isFinishing());
        // A one-slot array, because a lambda can only capture effectively final locals but may
        // write into an array element.
        GPExitResult[] result = new GPExitResult[1];
        // A second dialog with a capturing observer checks the result code that the positive
        // button delivers.
        MCApiFactory.getMCApi().exitDialog(app, r -> result[0] = r);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, result[0].mResultCode);
    }

    @Test
    public void attributionWrappersStayOffWithoutIdsAndSendLaunchAndExitOnce() throws Exception {
        // An empty user-action-set id must keep reportRegister silent under the GDTAction tag.
        GDTConfig gdt = new GDTConfig();
        gdt.userActionSetId = "";
        GdtAnalytics.getInstance().initSdk(app.getApplication(), gdt);
        // Clearing after initSdk means only log lines from the report call itself are counted.
        ShadowLog.clear();
        GdtAnalytics.getInstance().reportRegister("a", true);
        assertTrue(ShadowLog.getLogsForTag("GDTAction").isEmpty());

        // Dropping the singleton makes initSdk run on a fresh instance, not the one AppActivity's
        // onResume already used.
        reset(JuLiangManager.class);
        JuLiangManager.getInstance().initSdk(app.getApplication(), "");
        ShadowLog.clear();
        JuLiangManager.getInstance().onResume(app);
        assertTrue(ShadowLog.getLogsForTag("AppLog").isEmpty());

        reset(GismManager.class);
        GismManager.getInstance().initSdk(app.getApplication(), new UCConfig());
        ShadowLog.clear();
        // Four calls, two per method, must give exactly two GismSDK lines, so the repeated round
        // adds nothing.
        for (int i = 0; i < 2; i++) {
            GismManager.getInstance().reportLaunch();
            GismManager.getInstance().reportExitOnce();
        }
        assertEquals(2, ShadowLog.getLogsForTag("GismSDK").size());
    }

    @Test
    public void signCoversSortedNonNullParamsAndAppKey() throws Exception {
        // The expected sign is the lowercase hex MD5 of the keys in ascending order joined as k=v
        // with "&", skipping null values, followed directly by a fixed key string. For b=2, a=1
        // and n=null, the hashed text is "a=1&b=2" plus that key.
        Map<String, String> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        params.put("n", null);
        JSONObject body = new JSONObject(ParamSigner.sign(params));
        byte[] md5 = MessageDigest.getInstance("MD5").digest(
                "a=1&b=2".concat("3f9a1c7e5b2d4086a1e7c9b3d5f20468").getBytes(StandardCharsets.UTF_8));
        // %032x keeps the leading zeros that BigInteger.toString(16) would drop from the digest.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), body.getString("sign"));
        // Three entries: a, b and sign. So the null-valued n is not sent at all.
        assertEquals(3, body.length());
    }
}
