/*
 * Base for the Robolectric SDK tests. Each test class shares one SDK server, and before each test
 * the SDK singletons and session are reset and a new AppActivity is launched. Helpers run the main
 * looper until a condition holds, search logcat, drive the SDK login screen and register accounts.
 * register chains the others: onLoginGame, then the started login screen, then submit, then a wait
 * for the script call.
 */
package com.weldatra.open;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.weldatra.paysdk.activity.MCHTransparencyActivity;
import com.weldatra.paysdk.bean.LoginResult;
import com.weldatra.paysdk.login.LoginManager;
import com.weldatra.paysdk.manager.LoginStateManager;
import com.weldatra.paysdk.state.SdkState;

import org.cocos2dx.javascript.AgameSdkMgr;
import org.cocos2dx.javascript.AppActivity;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

/** Starts the SDK server stand-in and a fresh game process state, as the launcher does. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * Static, so one server serves all tests of a class. Its reports and paid flag carry over
     * between tests unless a test resets them.
     */
    static SdkServer server;
    AppActivity app;

    @BeforeClass
    public static void startServer() throws IOException {
        server = SdkServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void startApp() throws Exception {
        // The LoginManager singleton is dropped before the activity is built, so this launch
        // creates it anew.
        reset(LoginManager.class);
        // Replaces the static manager, so the previous test's AgameSdkMgr is not reused.
        AgameSdkMgr.inst = new AgameSdkMgr();
        SdkState.getInstance().setLoggedOut(false);
        LoginStateManager.getInstance().clearSession();
        // Tests that need paid orders turn this on themselves.
        server.setPaid(false);
        // setup runs create, start, resume and visible, so the SDK is initialised as on a real
        // launch.
        app = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Drops a singleton, as a new process would. */
    static void reset(Class<?> singleton) throws Exception {
        // The field must be named instance and must not be final, since Field.set on a static
        // final field throws IllegalAccessException.
        java.lang.reflect.Field instance = singleton.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Lets the main looper and its clock run until done holds. */
    static void await(String what, BooleanSupplier done) {
        // Checks once before idling, so a condition that is already true costs no wait.
        boolean ok = done.getAsBoolean();
        // At most 300 rounds, each advancing the looper clock 20 ms and sleeping 5 ms of real
        // time. That is about 6 s of looper time and at least 1.5 s real before the test fails.
        for (int i = 0; i < 300 && !ok; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                // The real sleep gives other threads, such as HTTP calls to the server, time to
                // finish between looper runs.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ok = done.getAsBoolean();
        }
        assertTrue(what, ok);
    }

    static boolean logged(String tag, String text) {
        // A substring match, so a log line counts if it contains text anywhere.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    static boolean scripted(String call) {
        // AgameSdkMgr logs each script call with "evalStr =>" in front, which lets the log stand
        // in for what the script received.
        return logged("AGameSdk", "evalStr =>" + call);
    }

    static String loginCall(LoginResult session) {
        // For user id 7 and token t this gives ThirdMgr.onLoginGameBack("7","t","","",""), the
        // form a successful login sends.
        return "ThirdMgr.onLoginGameBack(\"" + session.getUserId() + "\",\"" + session.getToken() + "\",\"\",\"\",\"\")";
    }

    MCHTransparencyActivity loginScreen() {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda keeps it in started
        // the moment it appears.
        await("login screen opened", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(MCHTransparencyActivity.class, started[0]).setup().get();
    }

    /**
     * Ids are looked up by name with the "mch_" prefix, so button "login" clicks mch_login.
     */
    static void submit(MCHTransparencyActivity screen, String account, String password, String button) {
        ((EditText) screen.findViewById(id(screen, "mch_account"))).setText(account);
        ((EditText) screen.findViewById(id(screen, "mch_password"))).setText(password);
        screen.findViewById(id(screen, "mch_" + button)).performClick();
    }

    static int id(android.content.Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /** Registers a new account on the SDK login screen and waits for the script's login call. */
    LoginResult register(String account) {
        AgameSdkMgr.inst.onLoginGame(0);
        MCHTransparencyActivity screen = loginScreen();
        submit(screen, account, "secret1", "register");
        // Both the session and its matching script call must appear before the account counts as
        // registered.
        await("login reached the script", () -> LoginStateManager.getInstance().getSession() != null
                && scripted(loginCall(LoginStateManager.getInstance().getSession())));
        // The login screen must close itself after a successful registration.
        assertTrue(screen.isFinishing());
        return LoginStateManager.getInstance().getSession();
    }
}
