/*
 * Drives the GismSDK through a lazily created singleton: initSdk builds its config from a UCConfig
 * and sets the initialized flag, and every other method is a no-op until that has happened. Launch
 * and exit-once reports are guarded by flags that are never reset, so each reaches the SDK at most
 * once for the life of the singleton, while reportExit sends every time. Successful registrations
 * and purchases go to GismSDK as events, and purchases are also logged through ActionUtils; both
 * are mirrored to ThirdRecordUtil under the "UC" label.
 */
package com.weldatra.paysdk.analytics;

import android.app.Application;

import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.weldatra.open.config.UCConfig;
import com.qq.gdt.action.ActionUtils;

public class GismManager {
    private String appId = "";
    /**
     * Set for any non-null config, even one whose appID is empty, so reports still go out with an
     * empty appId.
     */
    private boolean initialized = false;
    private boolean launched = false;
    private boolean exited = false;

    private static GismManager instance;

    private GismManager() {
    }

    public static GismManager getInstance() {
        if (instance == null) {
            instance = new GismManager();
        }
        return instance;
    }

    public void initSdk(Application application, UCConfig gismConfig) {
        if (gismConfig == null) {
            return;
        }
        initialized = true;
        appId = gismConfig.appID;
        GismSDK.init(GismConfig.newBuilder(application)
                .appID(gismConfig.appID)
                .appName(gismConfig.appName)
                .appChannel(gismConfig.appChannel)
                .build());
    }

    public void reportExitOnce() {
        if (!initialized) {
            return;
        }
        if (exited) {
            return;
        }
        // Shared with reportExit: once either method has run, later reportExitOnce calls return
        // early.
        exited = true;
        GismSDK.onExitApp();
    }

    public void reportLaunch() {
        if (!initialized) {
            return;
        }
        if (launched) {
            return;
        }
        GismSDK.onLaunchApp();
        // The flag flips only after onLaunchApp returns, so every later call is skipped.
        launched = true;
    }

    public void enableDebug(boolean enable) {
        if (!initialized) {
            return;
        }
        if (enable) {
            GismSDK.debug();
        }
    }

    public void reportExit() {
        if (!initialized) {
            return;
        }
        // Sends onExitApp even if an exit was already reported, but still sets exited so a later
        // reportExitOnce is skipped.
        exited = true;
        GismSDK.onExitApp();
    }

    public void reportRegister(String accountId, boolean registerSuccess) {
        if (!initialized) {
            return;
        }
        if (registerSuccess) {
            // The accountId argument is passed as the register type of the event.
            GismSDK.onEvent(
                    GismEventBuilder.onRegisterEvent()
                            .registerType(accountId)
                            .isRegisterSuccess(true)
                            .build()
            );
            ThirdRecordUtil.getInstance().reportRecord("UC", appId, "1", "", "", "");
        }
    }

    public void reportPurchase(String contentName, String contentId, int payAmount, boolean success) {
        if (!initialized) {
            return;
        }
        if (success) {
            GismSDK.onEvent(
                    GismEventBuilder.onPayEvent()
                            .isPaySuccess(true)
                            .payAmount(payAmount)
                            .contentType("gift")
                            .contentName(contentName)
                            .moneyType("CNY")
                            .build()
            );
            // This call does not check GdtAnalytics' action set id, so it runs whenever Gism is
            // initialized.
            ActionUtils.onPurchase(
                    "gift",
                    contentName,
                    "001",
                    1,
                    contentId,
                    "CNY",
                    payAmount,
                    true
            );
            // contentId fills the order field of the record, and the amount is the decimal string
            // of payAmount.
            ThirdRecordUtil.getInstance().reportRecord("UC", appId, "2", payAmount + "", contentId, "1");
        }
    }
}
