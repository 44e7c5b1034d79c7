/*
 * Wraps the AppLog SDK: initSdk stores a non-empty id and starts AppLog with it, and every other
 * method does nothing while that id is empty. onResume and onPause forward activity lifecycle to
 * AppLog, and successful registrations and purchases go to GameReportHelper and are mirrored to
 * ThirdRecordUtil under their own channel label. The singleton is created lazily in getInstance.
 */
package com.weldatra.paysdk.analytics;

import android.app.Application;
import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.weldatra.paysdk.utils.LogUtils;
import com.weldatra.paysdk.utils.StringUtils;

public class JuLiangManager {
    private String juLiangId = "";

    private static JuLiangManager instance;

    private JuLiangManager() {
    }

    public void initSdk(Application application, String jlId) {
        if (StringUtils.isEmpty(jlId)) {
            return;
        }
        juLiangId = jlId;
        LogUtils.warn("JuLiangManager", "jlId:" + juLiangId);
        // "default" is passed as the channel, then URI config 0, play tracking, A/B testing and
        // auto-start are enabled before init.
        InitConfig config = new InitConfig(juLiangId, "default");
        config.setUriConfig(0);
        config.setEnablePlay(true);
        config.setAbEnable(true);
        config.setAutoStart(true);
        Context context = application.getApplicationContext();
        AppLog.init(context, config);
    }

    public void onResume(Context context) {
        if (StringUtils.isEmpty(juLiangId)) {
            return;
        }
        AppLog.onResume(context);
    }

    public void onPause(Context context) {
        if (StringUtils.isEmpty(juLiangId)) {
            return;
        }
        AppLog.onPause(context);
    }

    public void reportRegister(String registerType, boolean registerSuccess) {
        if (StringUtils.isEmpty(juLiangId)) {
            return;
        }
        if (registerSuccess) {
            GameReportHelper.onEventRegister(registerType, true);
            ThirdRecordUtil.getInstance().reportRecord("巨量", juLiangId, "1", "", "", "");
        }
    }

    public void reportPurchase(String productId, String orderId, int payAmount, boolean success) {
        if (StringUtils.isEmpty(juLiangId)) {
            return;
        }
        if (success) {
            // The currency here is the "¥" sign rather than the "CNY" code the other managers
            // send, and payAmount is the last argument.
            GameReportHelper.onEventPurchase("gift", productId, "001", 1, orderId,
                    "¥", true, payAmount);
            ThirdRecordUtil.getInstance().reportRecord("巨量", juLiangId, "2", payAmount + "", orderId, "1");
        }
    }

    public static JuLiangManager getInstance() {
        if (instance == null) {
            instance = new JuLiangManager();
        }
        return instance;
    }
}
