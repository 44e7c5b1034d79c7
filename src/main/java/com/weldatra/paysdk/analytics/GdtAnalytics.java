/*
 * Forwards app-start, registration and purchase events to the GDTAction SDK through a lazily
 * created singleton, and mirrors successful registrations and purchases to
 * ThirdRecordUtil.reportRecord. initSdk must run first with a non-null config: it stores the
 * action set id, and every other method returns without doing anything while that id is empty.
 * Failed registrations and purchases are dropped without any report.
 */
package com.weldatra.paysdk.analytics;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.weldatra.open.config.GDTConfig;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;
import com.qq.gdt.action.PrivateController;

public class GdtAnalytics {
    /**
     * Empty until initSdk runs and doubles as the initialized flag, so a config whose
     * userActionSetId is null or empty leaves every report disabled.
     */
    private String actionSetId = "";

    private static GdtAnalytics instance;

    private GdtAnalytics() {
    }

    public static GdtAnalytics getInstance() {
        if (instance == null) {
            instance = new GdtAnalytics();
        }
        return instance;
    }

    public void initSdk(Application application, GDTConfig gdtConfig) {
        if (gdtConfig == null) {
            return;
        }
        actionSetId = gdtConfig.userActionSetId;
        GDTAction.init(application, gdtConfig.userActionSetId, gdtConfig.appSecretKey, gdtConfig.channel, gdtConfig.channelId);
    }

    public void reportAppStart(Activity activity) {
        if (TextUtils.isEmpty(actionSetId)) {
            return;
        }
        // The activity argument is not used; only the fixed START_APP action is logged.
        GDTAction.logAction("START_APP");
    }

    public void allowPhoneStateAccess() {
        if (TextUtils.isEmpty(actionSetId)) {
            return;
        }
        // Installs a controller that answers true to the phone-state question, and only once
        // initSdk has set the id.
        GDTAction.setPrivateController(new PrivateController() {
            @Override
            public boolean isCanUsePhoneState() {
                return true; // 允许sdk获取phone_state权限
            }
        });
    }

    public void reportRegister(String accountId, boolean registerSuccess) {
        if (TextUtils.isEmpty(actionSetId)) {
            return;
        }
        if (registerSuccess) {
            ActionUtils.onRegister(accountId, true);
            // Type "1" marks a registration; the amount, order and stage fields stay empty.
            ThirdRecordUtil.getInstance().reportRecord("广点通", actionSetId, "1", "", "", "");
        }
    }

    public void reportPurchase(String contentId, String orderId, int payAmount, boolean success) {
        if (TextUtils.isEmpty(actionSetId)) {
            return;
        }
        if (success) {
            ActionUtils.onPurchase(
                    "gift",
                    contentId,
                    "001",
                    1,
                    orderId,
                    "CNY",
                    payAmount, // 充值金额
                    true
            );
            // Type "2" marks a purchase, e.g. payAmount 600 and orderId "A1" send amount "600",
            // order "A1" and stage "1".
            ThirdRecordUtil.getInstance().reportRecord("广点通", actionSetId, "2", payAmount + "", orderId, "1");
        }
    }
}
