/*
 * Shared logged-out flag: MCApi.loginout sets it, and LoginStateManager clears it on each
 * successful login; it starts false.
 */
package com.weldatra.paysdk.state;

public class SdkState {
    private static final SdkState instance = new SdkState();
    private boolean loggedOut;

    public static SdkState getInstance() {
        return instance;
    }

    public boolean isLoggedOut() {
        return loggedOut;
    }

    public void setLoggedOut(boolean loggedOut) {
        this.loggedOut = loggedOut;
    }
}
