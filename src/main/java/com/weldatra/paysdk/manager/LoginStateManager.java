/*
 * The in-memory session is set only here and cleared by MCApi.loginout, and sessionParams reads it
 * for each signed request. On success this clears the logged-out flag, publishes age data to
 * AuthenticationResult, fires the real-name callback, shows the account label and reports
 * registrations, and only then sends a code-1 GPUserResult to the login callback. Failures send
 * only code -1, and if no callback is registered the result is dropped silently.
 */
package com.weldatra.paysdk.manager;

import com.weldatra.open.ApiCallback;
import com.weldatra.open.AuthenticationResult;
import com.weldatra.open.GPUserResult;
import com.weldatra.open.IGPUserObsv;
import com.weldatra.open.MCApiFactory;
import com.weldatra.paysdk.analytics.GdtAnalytics;
import com.weldatra.paysdk.analytics.GismManager;
import com.weldatra.paysdk.analytics.JuLiangManager;
import com.weldatra.paysdk.bean.LoginResult;
import com.weldatra.paysdk.state.SdkState;

/**
 * Keeps the logged-in session and hands every login result to the game's callbacks.
 */
public class LoginStateManager {
    private static final LoginStateManager instance = new LoginStateManager();
    /**
     * Null until the first successful login and again after loginout; a failed login leaves any
     * earlier session in place.
     */
    private LoginResult session;

    public static LoginStateManager getInstance() {
        return instance;
    }

    public LoginResult getSession() {
        return session;
    }

    public void clearSession() {
        session = null;
    }

    public void onLoginResult(boolean success, boolean isRegister, LoginResult loginResult) {
        // A true flag with a null result is treated as a failure.
        if (!success || loginResult == null) {
            onLoginFailed();
            return;
        }
        session = loginResult;
        SdkState.getInstance().setLoggedOut(false);
        // The static fields are written before the callback gets its new AuthenticationResult,
        // because that object carries no data of its own.
        AuthenticationResult.AgeStatus = loginResult.getAgeStatus();
        AuthenticationResult.UserBirthday = loginResult.getBirthday();
        if (ApiCallback.getRealNameCallback() != null) {
            ApiCallback.getRealNameCallback().authenticationResult(new AuthenticationResult());
        }
        MCApiFactory.getMCApi().showFloating(loginResult.getAccount());
        if (isRegister) {
            GdtAnalytics.getInstance().reportRegister(loginResult.getAccount(), true);
            GismManager.getInstance().reportRegister(loginResult.getAccount(), true);
            JuLiangManager.getInstance().reportRegister(loginResult.getAccount(), true);
        }
        GPUserResult result = new GPUserResult();
        result.setmErrCode(1);
        result.setAccountNo(loginResult.getUserId());
        result.setToken(loginResult.getToken());
        result.setAgeStatus(loginResult.getAgeStatus());
        result.setBirthday(loginResult.getBirthday());
        result.setExtra_param(loginResult.getExtraParam());
        // The login callback runs last, after the label and the registration reports.
        finish(result);
    }

    public void onLoginFailed() {
        GPUserResult result = new GPUserResult();
        result.setmErrCode(-1);
        finish(result);
    }

    private void finish(GPUserResult result) {
        IGPUserObsv callback = ApiCallback.getLoginCallback();
        if (callback != null) {
            callback.onFinish(result);
        }
    }
}
