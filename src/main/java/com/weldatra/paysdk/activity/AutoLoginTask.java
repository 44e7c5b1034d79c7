/*
 * Sends the account and password as a signed body to the server's login or register route and
 * handles the answer on the main thread. On success it stores the account and token, clears the
 * logout and quick-login flags, hands the result to LoginStateManager, and closes
 * MCHTransparencyActivity if that screen started the task. On failure it shows a toast and, for an
 * automatic login, falls back to the login screen.
 */
package com.weldatra.paysdk.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.weldatra.paysdk.bean.LoginResult;
import com.weldatra.paysdk.config.ConfigManager;
import com.weldatra.paysdk.http.SdkHttp;
import com.weldatra.paysdk.i.yidun.YiDunQuickVerifyRequest;
import com.weldatra.paysdk.login.LoginManager;
import com.weldatra.paysdk.manager.LoginStateManager;
import com.weldatra.paysdk.utils.SpUtils;
import com.weldatra.paysdk.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Account login and registration against the SDK server. The answer has the quick-verify form,
 * so YiDunQuickVerifyRequest reads it.
 */
public class AutoLoginTask {
    /**
     * The context for preferences and toasts, and the screen that is closed on success.
     */
    private final Activity activity;

    public AutoLoginTask(Activity activity) {
        this.activity = activity;
    }

    public void login(String account, String pwd, Activity activity, boolean isAutoLogin) {
        send("login", account, pwd, isAutoLogin);
    }

    public void register(String account, String pwd) {
        send("register", account, pwd, false);
    }

    /**
     * The route string doubles as the register flag for LoginStateManager, so only the exact
     * "register" route counts as a registration.
     */
    private void send(final String route, String account, String pwd, final boolean isAutoLogin) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("account", account);
        params.put("password", pwd);
        // Bound to the main looper, so the toast, the preference writes and finish run on the UI
        // thread whatever thread sends the message.
        Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Any what other than 1 is a failure whose obj is shown as text; "" + obj turns a
                // null into "null" rather than throwing.
                if (msg.what != 1) {
                    ToastUtils.show(activity, "" + msg.obj);
                    if (isAutoLogin) {
                        LoginManager.getInstance().startLoginActivity();
                    }
                    return true;
                }
                LoginResult result = (LoginResult) msg.obj;
                SpUtils.getInstance().saveAccount(activity, result.getAccount());
                SpUtils.getInstance().saveToken(activity, result.getToken());
                SpUtils.getInstance().setLogout(activity, false);
                SpUtils.getInstance().setQuickLogin(activity, false);
                LoginStateManager.getInstance().onLoginResult(true, "register".equals(route), result);
                if (activity instanceof MCHTransparencyActivity) {
                    activity.finish();
                }
                return true;
            }
        });
        // The URL is the server_url setting with the route appended directly, with no separator
        // added.
        new YiDunQuickVerifyRequest(handler).post(ConfigManager.getInstance().getServerUrl() + route,
                SdkHttp.signedParams(params));
    }
}
