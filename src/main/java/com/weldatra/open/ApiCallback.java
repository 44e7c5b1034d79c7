/*
 * Static slots for the game's login, logout and real-name callbacks: MCApi's setters fill them,
 * and LoginStateManager and MCApi.loginout read them when a login or logout ends, skipping any
 * slot that is still null.
 */
package com.weldatra.open;

/**
 * Holds the callbacks the game registers with MCApi.
 */
public class ApiCallback {
    /**
     * Shared by the whole process and last write wins, so a second registration replaces the
     * first.
     */
    private static IGPUserObsv loginCallback;
    private static LogoutCallback logoutCallback;
    private static RealNameAuthenticationCallback realNameCallback;

    public static IGPUserObsv getLoginCallback() {
        return loginCallback;
    }

    public static void setLoginCallback(IGPUserObsv callback) {
        loginCallback = callback;
    }

    public static LogoutCallback getLogoutCallback() {
        return logoutCallback;
    }

    public static void setLogoutCallback(LogoutCallback callback) {
        logoutCallback = callback;
    }

    public static RealNameAuthenticationCallback getRealNameCallback() {
        return realNameCallback;
    }

    public static void setRealNameCallback(RealNameAuthenticationCallback callback) {
        realNameCallback = callback;
    }
}
