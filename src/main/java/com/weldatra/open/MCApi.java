/*
 * Game-facing facade: init loads the asset settings and starts login and the analytics managers,
 * then the game registers its callbacks and calls startlogin, uploadRole, pay and exitDialog.
 * Login, logout and the callbacks go through LoginStateManager and ApiCallback, while role upload
 * and payment become signed POSTs through SdkHttp that carry the current session's user_id and
 * token. init must run first, because it stores the activity and context that showFloating and
 * pay's error toast use, and it loads the settings that every later server call reads.
 */
package com.weldatra.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldatra.open.config.GDTConfig;
import com.weldatra.open.config.UCConfig;
import com.weldatra.paysdk.analytics.GdtAnalytics;
import com.weldatra.paysdk.analytics.GismManager;
import com.weldatra.paysdk.analytics.JuLiangManager;
import com.weldatra.paysdk.analytics.ThirdRecordUtil;
import com.weldatra.paysdk.bean.LoginResult;
import com.weldatra.paysdk.config.ConfigManager;
import com.weldatra.paysdk.http.SdkHttp;
import com.weldatra.paysdk.login.LoginManager;
import com.weldatra.paysdk.manager.LoginStateManager;
import com.weldatra.paysdk.manager.SdkConfig;
import com.weldatra.paysdk.state.SdkState;
import com.weldatra.paysdk.utils.SpUtils;
import com.weldatra.paysdk.utils.ToastUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's public entry point, reached through MCApiFactory.getMCApi().
 */
public class MCApi {
    /**
     * The application context taken in init; it is null before init runs.
     */
    private Context context;
    private Activity activity;
    private boolean showFloating;
    /**
     * The one label currently shown, or null; showFloating removes the old one first, so at most
     * one is attached.
     */
    private TextView floatingView;

    /**
     * The settings must load first, because every config.get below reads them, and a missing key
     * comes back as "", so the managers get empty strings rather than null. An IOException while
     * reading the settings is only logged, and the observer is still called synchronously with 1,
     * so there is no failure path.
     */
    public void init(Activity activity, boolean showFloating, IGPSDKInitObsv initObsv) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.showFloating = showFloating;
        ConfigManager config = ConfigManager.getInstance();
        config.init(context);
        SdkConfig.getInstance().yidunSwitch = config.get("yidun_switch");
        Application application = activity.getApplication();
        LoginManager.getInstance().init(application);
        ThirdRecordUtil.getInstance().initOaid(context);

        GDTConfig gdtConfig = new GDTConfig();
        gdtConfig.userActionSetId = config.get("gdt_user_action_set_id");
        gdtConfig.appSecretKey = config.get("gdt_app_secret_key");
        gdtConfig.channel = config.get("gdt_channel");
        gdtConfig.channelId = config.get("gdt_channel_id");
        GdtAnalytics.getInstance().initSdk(application, gdtConfig);
        GdtAnalytics.getInstance().reportAppStart(activity);

        UCConfig ucConfig = new UCConfig();
        ucConfig.appID = config.get("uc_app_id");
        ucConfig.appName = config.get("uc_app_name");
        ucConfig.appChannel = config.get("uc_app_channel");
        GismManager.getInstance().initSdk(application, ucConfig);
        GismManager.getInstance().reportLaunch();

        JuLiangManager.getInstance().initSdk(application, config.get("juliang_id"));
        initObsv.onInitFinish(1);
    }

    public Context getContext() {
        return context;
    }

    public void setLoginCallback(IGPUserObsv callback) {
        ApiCallback.setLoginCallback(callback);
    }

    public void initLogoutCallback(LogoutCallback callback) {
        ApiCallback.setLogoutCallback(callback);
    }

    public void initRealNameAuthenticationCallback(RealNameAuthenticationCallback callback) {
        ApiCallback.setRealNameCallback(callback);
    }

    public void startlogin(Activity activity) {
        LoginManager.getInstance().startLogin(activity);
    }

    /**
     * Marks the logout in SdkState and in stored preferences before dropping the session, so
     * sessionParams sends no user_id or token afterwards.
     */
    public void loginout(Activity activity) {
        SdkState.getInstance().setLoggedOut(true);
        SpUtils.getInstance().setLogout(activity, true);
        LoginStateManager.getInstance().clearSession();
        if (ApiCallback.getLogoutCallback() != null) {
            ApiCallback.getLogoutCallback().logoutResult("1");
        }
    }

    /** Shows the logged-in account on the activity given to init, when init asked for it. */
    public void showFloating(String account) {
        // Both guards make this a no-op when init asked for no label or has not run;
        // LoginStateManager calls it on every successful login.
        if (!showFloating || activity == null) {
            return;
        }
        // Removing the previous label first keeps repeated logins from stacking views.
        stopFloating(activity);
        floatingView = new TextView(activity);
        floatingView.setText(account);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(floatingView);
    }

    /**
     * The label is found through its own parent, so the activity passed in is not consulted; with
     * no label shown, this only leaves floatingView null.
     */
    public void stopFloating(Activity activity) {
        if (floatingView != null && floatingView.getParent() != null) {
            ((ViewGroup) floatingView.getParent()).removeView(floatingView);
        }
        floatingView = null;
    }

    /**
     * Posts the role to the role route with the session's user_id and token. The callback gets "1"
     * for code 200 and the code as text otherwise, for example "-1" when no answer could be read.
     * Null role fields are dropped by ParamSigner.
     */
    public void uploadRole(RoleInfo roleInfo, final UploadRoleCallBack callBack) {
        Map<String, String> params = sessionParams();
        params.put("server_id", roleInfo.serverId);
        params.put("server_name", roleInfo.serverName);
        params.put("role_name", roleInfo.roleName);
        params.put("role_id", roleInfo.roleId);
        params.put("role_level", roleInfo.roleLevel);
        params.put("combat", roleInfo.roleCombat);
        SdkHttp.post("role", params, new SdkHttp.Result() {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                callBack.onUploadComplete(code == SdkHttp.CODE_OK ? "1" : String.valueOf(code));
            }
        });
    }

    /** PayCallback gets "0" once the server reports the order paid, "-1" otherwise. */
    public void pay(Activity activity, final OrderInfo orderInfo, final PayCallback callback) {
        // amount goes out as its decimal string, so 600 becomes "600"; null fields are left out of
        // the signed body.
        Map<String, String> params = sessionParams();
        params.put("product_name", orderInfo.productName);
        params.put("product_desc", orderInfo.productDesc);
        params.put("amount", String.valueOf(orderInfo.amount));
        params.put("server_name", orderInfo.serverName);
        params.put("server_id", orderInfo.gameServerId);
        params.put("role_name", orderInfo.roleName);
        params.put("role_id", orderInfo.roleId);
        params.put("role_level", orderInfo.roleLevel);
        params.put("extra_param", orderInfo.extra_param);
        params.put("extend_info", orderInfo.extendInfo);
        SdkHttp.post("pay", params, new SdkHttp.Result() {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                // A non-200 code only shows a toast; the outcome still rests on pay_status below.
                if (code != SdkHttp.CODE_OK) {
                    ToastUtils.show(context, msg);
                }
                // optInt returns 0 when pay_status is missing, so an answer without it counts as
                // unpaid.
                if (data == null || data.optInt("pay_status") != 1) {
                    callback.callback("-1");
                    return;
                }
                String orderId = data.optString("order_id");
                // The purchase is reported to all three analytics managers with the server's
                // order_id before the game hears of success.
                GdtAnalytics.getInstance().reportPurchase(orderInfo.productName, orderId, orderInfo.amount, true);
                GismManager.getInstance().reportPurchase(orderInfo.productName, orderId, orderInfo.amount, true);
                JuLiangManager.getInstance().reportPurchase(orderInfo.productName, orderId, orderInfo.amount, true);
                callback.callback("0");
            }
        });
    }

    /**
     * One listener serves both buttons, so which tells them apart: the positive button gives 1
     * plus the exit report, and the negative button gives 0. Dismissing the dialog without
     * pressing a button calls nothing.
     */
    public void exitDialog(Activity activity, final IGPExitObsv exitObsv) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GPExitResult result = new GPExitResult();
                result.mResultCode = which == DialogInterface.BUTTON_POSITIVE ? 1 : 0;
                if (result.mResultCode == 1) {
                    GismManager.getInstance().reportExitOnce();
                }
                exitObsv.onExitFinish(result);
            }
        };
        new AlertDialog.Builder(activity).setMessage("确定退出游戏吗？")
                .setPositiveButton("确定", listener).setNegativeButton("取消", listener).show();
    }

    /**
     * Every session-bound request starts here; with no session, before login or after loginout,
     * the map is empty and the POST goes without user_id and token.
     */
    private Map<String, String> sessionParams() {
        Map<String, String> params = new HashMap<String, String>();
        LoginResult session = LoginStateManager.getInstance().getSession();
        if (session != null) {
            params.put("user_id", session.getUserId());
            params.put("token", session.getToken());
        }
        return params;
    }
}
