/*
 * Runs the SDK login flows end to end against the local server. These are account login on the SDK
 * screen, automatic login from a stored record, logout, the real-name result filled at login, and
 * one-pass login by phone number with its fallback and failure paths. A login counts as reaching
 * the game once LoginStateManager holds a session and the matching ThirdMgr.onLoginGameBack call
 * shows up in the AGameSdk log.
 */
package com.weldatra.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.weldatra.paysdk.activity.MCHTransparencyActivity;
import com.weldatra.paysdk.bean.LoginResult;
import com.weldatra.paysdk.manager.LoginStateManager;

import org.cocos2dx.javascript.AgameSdkMgr;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends SdkTestBase {
    /**
     * The script call the game receives when a login fails: an empty user id, and "-1" where the
     * token goes.
     */
    private static final String FAILED = "ThirdMgr.onLoginGameBack(\"\",\"-1\",\"\",\"\",\"\")";

    @Test
    public void accountLoginRegistersThenLogsInAndRejectsBadInput() {
        String account = "acc" + System.nanoTime();
        LoginResult registered = register(account);
        assertEquals(account, registered.getAccount());

        // After logout the SDK opens its login screen, which the test then fills directly.
        MCHTransparencyActivity screen = loginScreenAfterLogout();
        // An empty password is caught on the screen itself, so the toast is read without waiting
        // for the server.
        submit(screen, account, "", "login");
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        submit(screen, account, "wrong", "login");
        // A wrong password does go to the server. Its answer text, which matches ErrorMessages
        // code 1004, is shown and the screen stays open.
        await("server's message shown", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // "secret1" is the password that register used.
        submit(screen, account, "secret1", "login");
        await("login reached the script", () -> LoginStateManager.getInstance().getSession() != null);
        assertEquals(registered.getUserId(), LoginStateManager.getInstance().getSession().getUserId());
        assertTrue(scripted(loginCall(registered)));
    }

    @Test
    public void laterLoginIsAutomatic() {
        LoginResult session = register("auto" + System.nanoTime());
        // Clearing only the in-memory session keeps the stored login record, so onLoginGame can
        // log in again without any UI.
        LoginStateManager.getInstance().clearSession();
        AgameSdkMgr.inst.onLoginGame(0);
        await("auto login", () -> LoginStateManager.getInstance().getSession() != null);
        // No started activity means the login screen never opened, and the token must be the one
        // from registration.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(session.getToken(), LoginStateManager.getInstance().getSession().getToken());
    }

    @Test
    public void logoutTellsTheScriptAndOpensTheLoginScreen() {
        ViewGroup content = app.findViewById(android.R.id.content);
        register("out" + System.nanoTime());
        // One child view is present after login and none after logout.
        assertEquals(1, content.getChildCount());
        assertTrue(loginScreenAfterLogout() != null);
        assertEquals(0, content.getChildCount());
        assertTrue(scripted("ThirdMgr.onLogOutBack()"));
        assertNull(LoginStateManager.getInstance().getSession());
    }

    @Test
    public void loginFillsTheRealNameResult() {
        register("age" + System.nanoTime());
        // Registering alone must fill the static AuthenticationResult fields and log the real-name
        // callback line.
        assertEquals(2, AuthenticationResult.AgeStatus);
        assertEquals("2000-01-01", AuthenticationResult.UserBirthday);
        assertTrue(logged("AGameSdk", "sdk实名认证回调"));
    }

    @Test
    public void onePassLoginUsesThePhoneNumber() {
        // The SDK reads this number on the one-pass path, and it must become the session's
        // account.
        phoneNumber("13800138000");
        AgameSdkMgr.inst.onLoginGame(0);
        await("one-pass login", () -> LoginStateManager.getInstance().getSession() != null);
        LoginResult session = LoginStateManager.getInstance().getSession();
        assertEquals("13800138000", session.getAccount());
        await("script told", () -> scripted(loginCall(session)));
    }

    @Test
    public void onePassWithoutNumberFallsBackToTheLoginScreen() {
        // No line number was set, so the one-pass path falls back to the login screen with the "no
        // local number" toast.
        AgameSdkMgr.inst.onLoginGame(0);
        assertTrue(loginScreen() != null);
        assertEquals("未获得本机号码，请使用手机注册登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onePassServerErrorFailsTheLogin() {
        // The server rejects 12345 with the text of ErrorMessages code 1006. The game then gets
        // the failed login call.
        phoneNumber("12345");
        AgameSdkMgr.inst.onLoginGame(0);
        await("script told of the failure", () -> scripted(FAILED));
        assertEquals("本机号码校验失败", ShadowToast.getTextOfLatestToast());
    }

    private MCHTransparencyActivity loginScreenAfterLogout() {
        AgameSdkMgr.inst.onLogOut();
        return loginScreen();
    }

    /**
     * Grants READ_PHONE_STATE in Robolectric and sets the line number that the telephony service
     * reports.
     */
    private void phoneNumber(String number) {
        shadowOf(app.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(number);
    }
}
