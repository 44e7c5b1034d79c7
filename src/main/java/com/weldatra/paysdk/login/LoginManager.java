/*
 * Runs the SDK's login entry flow through one shared instance that holds the current Activity, the
 * QuickLogin client and a loading dialog; init must run first so the client exists. startLogin
 * either schedules an auto-login from stored credentials or, when the yidun switch and the network
 * check allow it, prefetches the phone number, opens the one-pass authorization page and sends the
 * returned token through YiDunQuickVerifyProcess. That process answers on the main-thread handler,
 * which saves the new account and token on success or clears them and reports failure. Prefetch
 * and token errors and the other-login link fall back to MCHTransparencyActivity after a 500 ms
 * delay.
 */
package com.weldatra.paysdk.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.weldatra.open.ApiCallback;
import com.weldatra.open.MCApiFactory;
import com.weldatra.paysdk.activity.AutoLoginTask;
import com.weldatra.paysdk.activity.MCHTransparencyActivity;
import com.weldatra.paysdk.state.SdkState;
import com.weldatra.paysdk.manager.LoginStateManager;
import com.weldatra.paysdk.manager.SdkConfig;
import com.weldatra.paysdk.dialog.LoadingDialog;
import com.weldatra.paysdk.bean.LoginResult;
import com.weldatra.paysdk.i.yidun.YiDunQuickVerifyProcess;
import com.weldatra.paysdk.utils.ChannelUtils;
import com.weldatra.paysdk.utils.ToastUtils;
import com.weldatra.paysdk.utils.ResourceUtils;
import com.weldatra.paysdk.utils.LogUtils;
import com.weldatra.paysdk.utils.SpUtils;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import org.json.JSONObject;

public class LoginManager {

    /**
     * Created lazily by getInstance and shared by all callers, so the stored activity and client
     * persist between calls.
     */
    private static LoginManager instance;
    /**
     * Set only in init; showAuthPage returns early while it is null, and startLogin calls
     * checkNetWork on it in its non-auto branch, so init must come before startLogin.
     */
    private QuickLogin quickLogin;
    /**
     * Holds the last non-null activity passed to startLogin or showAuthPage; it is the context for
     * stored credentials and for launching the login screen.
     */
    private Activity activity;
    /**
     * Created once, by the first showAuthPage call that has an activity, and reused afterwards; it
     * is shown during number prefetch and dismissed on prefetch error or just before onePass.
     */
    private LoadingDialog loadingDialog;


    /**
     * Bound to the main looper so results posted by YiDunQuickVerifyProcess are handled on the UI
     * thread, where the auth page can be closed and toasts shown.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == 1){
                //登录成功
                //关闭易盾页面
                dismissAuthPage();
                LoginResult loginRst = (LoginResult) msg.obj;
                handleLoginResult(loginRst);

            }else{
                //登录失败
                SpUtils.getInstance().saveAccount(activity, "");
                SpUtils.getInstance().saveToken(activity, "");
                ToastUtils.show(MCApiFactory.getMCApi().getContext(), "" + msg.obj);
                LoginStateManager.getInstance().onLoginFailed();
            }
            // Returning false lets the Handler also run its own handleMessage, which by default
            // does nothing.
            return false;
        }
    });

    private LoginManager() {
        // 私有构造函数，防止外部直接创建实例
    }

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Runs on the UI thread after a successful number prefetch; it hides the loading dialog and
     * opens the one-pass page, whose token success leads to requestToken.
     */
    private void startOnePassLogin() {
        loadingDialog.dismiss();
        quickLogin.onePass(new QuickLoginTokenListener() {
            @Override
            public void onGetTokenSuccess(String yidunToken, String accessCode) {
                Log.d("LoginManager", "yd token received");
                requestToken(yidunToken, accessCode);
            }
            @Override
            public void onCancelGetToken() {
                // Cancelling only shows a toast; it does not open the fallback login screen.
                ToastUtils.show(MCApiFactory.getMCApi().getContext(), "用户取消登录");
            }

            @Override
            public void onGetTokenError(String accessCode, String result) {
                ApiCallback.getLoginCallback();
                Log.d("LoginManager", "" + result);
                Log.e("LoginManager", "[onGetMobileNumberError]callback error msg is:" + result);
                ToastUtils.show(MCApiFactory.getMCApi().getContext(), "未获得本机号码，请使用手机注册登录");
                // Closes the auth page and, after the delay in fallbackToLogin, opens the app's
                // own login screen.
                fallbackToLogin();
            }

            @Override
            public boolean onExtendMsg(JSONObject jsonObject) {
                return super.onExtendMsg(jsonObject);
            }
        });
    }

    /**
     * Depends on init having created quickLogin.
     */
    public void dismissAuthPage() {
        quickLogin.quitActivity();
    }

    /**
     * Posts the launch through runOnUiThread, so callers on any thread can use it; does nothing if
     * no activity has been stored yet.
     */
    public void startLoginActivity(){
        LogUtils.debug("LoginManager","startlogin-login");
        if (activity == null) {
            LogUtils.debug("LoginManager","");
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, MCHTransparencyActivity.class);
                activity.startActivity(intent);
            }
        });


    }

    /**
     * Waits 500 ms on the main looper after closing the auth page and checks activity again when
     * the delay ends, since it may still be unset then.
     */
    public void fallbackToLogin() {
        // 这里是跳转到登录界面
        dismissAuthPage();
        //延迟跳转到登录界面
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    activity.startActivity(new Intent(activity,  MCHTransparencyActivity.class));
                }
            }
        }, 500);

    }

    public boolean isLoggedIn() {
        String account = SpUtils.getInstance().getAccount(activity);
        String token2 = SpUtils.getInstance().getPassword(activity);
        // 账号和凭证都不为空时视为已经登录
        return !TextUtils.isEmpty(account) && !TextUtils.isEmpty(token2);

    }


    /**
     * Saves the activity, makes sure the dialog exists, applies the custom UI from LoginUiConfig
     * and then prefetches the phone number; success continues in startOnePassLogin, error falls
     * back to the login screen.
     */
    private void showAuthPage(Activity activity) {

        if(activity != null){
            this.activity = activity;
        }

        if (this.activity == null) {
            return;
        }

        if(loadingDialog == null){
            this.loadingDialog = new
                    LoadingDialog(this.activity, ResourceUtils.getId(this.activity,"style","mch_MyDialogStyle"));
        }

        // Without init there is no client, so the dialog is created but never shown and the flow
        // stops here.
        if(quickLogin == null){
            return;            
        }
        // 显示加载框
        loadingDialog.show();

        //设置自定义的控件效果
        quickLogin.setUnifyUiConfig(LoginUiConfig.buildUnifyUiConfig(this.activity));

        // 获取本机的号码数据流
        quickLogin.prefetchMobileNumber(new QuickLoginPreMobileListener() {
            @Override
            public void onGetMobileNumberError(String accessCode, String callbackMsg) {
                loadingDialog.dismiss();
                Log.e("LoginManager", "[onGetMobileNumberError]callback error msg is:" + callbackMsg);
                ToastUtils.show(MCApiFactory.getMCApi().getContext(), "未获得本机号码，请使用手机注册登录");
                ApiCallback.getLoginCallback();
                // 跳转到自己的登录界面
                fallbackToLogin();
            }
            @Override
            public void onGetMobileNumberSuccess(String YDToken, String mobileNumber) {

                Log.d("LoginManager", "[onGetMobileNumberSuccess]callback mobileNumber is:" + mobileNumber);

                // startOnePassLogin dismisses a dialog and opens a page, so it is run on the
                // activity's UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 唤起授权页
                        startOnePassLogin();
                    }
                });
            }
        });
    }


    /**
     * Builds the QuickLogin client for the channel ID read from the application context, with
     * debug mode switched on.
     */
    public void init(Application application){

        String channelID = ChannelUtils.getInstance().getChannelId(application.getApplicationContext());
        LogUtils.info("LoginManager","" + channelID);
        //初始化易盾
        quickLogin = QuickLogin.getInstance(application.getApplicationContext(), channelID);
        quickLogin.setDebugMode(true);
        
                
    }





    /**
     * Requires a stored activity; with both stored account and password non-empty it logs in
     * through AutoLoginTask, otherwise it opens MCHTransparencyActivity.
     */
    public void tryAutoLogin() {
        if (activity == null) {
            LogUtils.debug("LoginManager", "");
            return;
        }

        String account = SpUtils.getInstance().getAccount(activity);
        String pwd = SpUtils.getInstance().getPassword(activity);
        if(!TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd)){
            LogUtils.info("","" + account);
            AutoLoginTask task = new AutoLoginTask(activity);
            task.login(account, pwd, activity, true);
        }else{
            // 这里是跳转到登录界面
            startLoginActivity();
        }


    }

    public void startLogin(Activity activity){
        if(activity != null){
            this.activity = activity;
        }

        if (this.activity == null) {
            return;
        }

        // Auto-login needs a login record, no logout in either the stored flag or SdkState, no
        // previous quick login, auto-login not disabled and stored credentials; for example, after
        // a successful one-pass login handleLoginResult sets the quick-login flag, so the next
        // call takes the else branch.
        if( SpUtils.getInstance().hasLoginRecord(this.activity) && !SpUtils.getInstance().isLogout(this.activity)  && !SpUtils.getInstance().isQuickLogin(this.activity) && !SpUtils.getInstance().isAutoLoginDisabled(this.activity) &&  !SdkState.getInstance().isLoggedOut() && isLoggedIn() ){
            //需要自动登录
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    tryAutoLogin();
                }
            }, 500);

        }else{
            // 获取当前手机网络状态，返回 4 或 5 时不使用易盾
            int type = quickLogin.checkNetWork(this.activity, null);
            LogUtils.debug("LoginManager","type:" + type  + ", yidunSwitch:" + SdkConfig.getInstance().yidunSwitch);

            // Both the config switch and the network type must allow one-pass login; otherwise the
            // own login screen opens after 500 ms.
            if(SdkConfig.getInstance().isYidunEnabled() && type != 4 && type!= 5){
                //使用易盾才开易盾
                showAuthPage(this.activity);
            }else {
                // 延迟跳转到登录界面
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 跳转到自己的登录界面
                        startLoginActivity();
                    }
                }, 500);
            }

        }

    }


    /**
     * Sends the yidun token and access code together with the last stored account and token; the
     * process posts its result to handler, whose msg.what picks the success or failure branch.
     */
    private void requestToken(String yidunToken, String accessCode){

        String account = SpUtils.getInstance().getLastAccount(activity);
        String token2 = SpUtils.getInstance().getLastToken(activity);
        YiDunQuickVerifyProcess process = new YiDunQuickVerifyProcess();
        process.yidunToken = yidunToken;
        process.accessToken = accessCode;
        process.account = account;
        process.token2 = token2;
        process.post(handler);

    }


    /**
     * Saves the new account and token, clears the logout and auto-login-disabled flags and sets
     * the quick-login flag; LoginStateManager is told of success even when no activity is stored,
     * in which case nothing is saved.
     */
    private void handleLoginResult(LoginResult loginRst) {
        if (activity != null) {
            SpUtils.getInstance().saveAccount(this.activity, loginRst.getAccount());
            SpUtils.getInstance().saveToken(this.activity, loginRst.getToken());
            SpUtils.getInstance().setLogout(this.activity, false);
            SpUtils.getInstance().setAutoLoginDisabled(this.activity, false);
            SpUtils.getInstance().setQuickLogin(this.activity, true);
        }
        LoginStateManager.getInstance().onLoginResult(true, false, loginRst);

    }

}
