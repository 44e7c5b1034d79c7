/*
 * Bridges the game's JavaScript layer to a login and payment SDK reached through
 * MCApiFactory.getMCApi(). initSDK registers the login, logout and real-name callbacks before
 * starting init, and a login request made before init finishes is held in bAutoLogin until the
 * init callback starts it. SDK results go back to script through evalStr, which runs
 * Cocos2dxJavascriptJavaBridge.evalString on the GL thread, while SDK calls that need the UI run
 * through runOnUiThread. onReportGame stores the role JSON in loginObject, and onPayGame needs
 * that object to build an order, along with extra_param taken from the login result. Log and
 * evalStr append to logInfoStr, which writeLogToScript escapes, hands to script and clears.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.weldatra.open.AuthenticationResult;
import com.weldatra.open.GPExitResult;
import com.weldatra.open.GPUserResult;
import com.weldatra.open.IGPExitObsv;
import com.weldatra.open.IGPSDKInitObsv;
import com.weldatra.open.IGPUserObsv;
import com.weldatra.open.LogoutCallback;
import com.weldatra.open.MCApiFactory;
import com.weldatra.open.OrderInfo;
import com.weldatra.open.PayCallback;
import com.weldatra.open.RealNameAuthenticationCallback;
import com.weldatra.open.RoleInfo;
import com.weldatra.open.UploadRoleCallBack;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class AgameSdkMgr{
	
	public static String TAG = "AGameSdk";
	/**
	 * Collects every Log and evalStr line, each preceded by a newline, until writeLogToScript
	 * sends the batch and resets it.
	 */
	private static String logInfoStr = "";
	public static AgameSdkMgr inst = new AgameSdkMgr();

	/**
	 * Set by onLoginGame while the SDK is not ready; the init callback clears it before calling
	 * startlogin, so the deferred login starts once.
	 */
	public static boolean bAutoLogin = false;		
	public static boolean bInitedSdk = false;

	/**
	 * A code of "1" counts as success; any other value, null included, is logged as a failure,
	 * because equals is called on the literal.
	 */
	private static UploadRoleCallBack uploadRoleCallBack = new UploadRoleCallBack() {
		@Override
		public void onUploadComplete(String code) {
			if ("1".equals(code)) {
				Log.i(TAG, "sdk上传角色回调：上传角色成功");
			}else {
				Log.e(TAG, "sdk上传角色回调：上传角色失败");
			}
		}
	};
	
	/**
	 * Stays "" until a successful login fills it; onPayGame copies it into each order.
	 */
	private String extra_param = "";
	/**
	 * Replaced by onReportGame; onPayGame will not pay until it holds a "server_id" key.
	 */
	private JSONObject loginObject = new JSONObject();
	private IGPUserObsv loginCallback = new IGPUserObsv() {
		@Override
		public void onFinish(GPUserResult result) {
			// Code -1 sends an empty uid and "-1" to script, and code 1 sends the quoted uid and
			// token; any other code sends nothing, so the script gets no login reply.
			switch (result.getmErrCode()) {
			case -1:
				Log.e(TAG, "sdk登录回调：登录失败");
				inst.Log("==========isLoggedIn quanming");
				inst.evalStr("ThirdMgr.onLoginGameBack(\"\",\"-1\",\"\",\"\",\"\")");
				break;
			case 1:	//登录成功
				String userId = result.getAccountNo();	// 用户id
				String token = result.getToken();	// 用户登录token
				int ageStatus = result.getAgeStatus(); // 获取实名认证完成时的年龄状态码
				String birthday = result.getBirthday(); // 获取实名认证完成时用户生日
				extra_param = result.getExtra_param();
				Log.w(TAG, "sdk登录成功,userid = " + userId + "，ageStatus = " + ageStatus + "， birthday = " + birthday);

				inst.Log("==========isLoggedIn quanming");
				inst.Log("==========LoginResult quanming, uid="+userId);
				// values are quoted so they cannot break out of the script string
				inst.evalStr("ThirdMgr.onLoginGameBack(" + JSONObject.quote(userId) + "," + JSONObject.quote(token) + ",\"\",\"\",\"\")");
			}
		}
	};

	private LogoutCallback logoutCallback = new LogoutCallback() {
		@Override
		public void logoutResult(String code) {
			// A null or empty code is ignored. On success the floating view is stopped, script is
			// told, and the login screen is opened again so the player can sign back in.
			if (TextUtils.isEmpty(code)) {
				return;
			}
			if ("1".equals(code)) {
				Log.i(TAG, "sdk注销回调：注销成功");
				MCApiFactory.getMCApi().stopFloating(AppActivity.Inst);
				inst.evalStr("ThirdMgr.onLogOutBack()");
				MCApiFactory.getMCApi().startlogin(AppActivity.Inst);
			}else {
				Log.e(TAG, "sdk注销回调：注销失败");
			}

		}
	};

	private PayCallback payCallback = new PayCallback() {
		@Override
		public void callback(String payState) {
			// "0" means success here; the outcome is only logged and never passed to script.
			if (TextUtils.isEmpty(payState)) {
				return;
			}
			Log.w(TAG, payState);
			if ("0".equals(payState)) {
				Log.i(TAG, "sdk支付回调：支付成功");
			}else {
				Log.e(TAG, "sdk支付回调：支付失败");
			}
		}
	};

	private RealNameAuthenticationCallback authenticationCallback = new RealNameAuthenticationCallback() {
		@Override
		public void authenticationResult(AuthenticationResult result) {
			// The values come from static fields of AuthenticationResult, not from the result
			// argument; only status 2 is acted on, and only by logging.
			int ageStatus = AuthenticationResult.AgeStatus; // 获取实名认证完成时的年龄状态码
            String birthday = AuthenticationResult.UserBirthday; // 获取实名认证完成时用户生日
			if (ageStatus == 2) {   // 年龄状态码为2时，代表该用户已满18周岁
				Log.i(TAG, "sdk实名认证回调：成功在sdk内进行了实名认证，且已满18周岁，现在游戏可以对该玩家解除相关防沉迷限制,该玩家生日为："+ birthday);
			}
		}
	};
	// sdk退出回调
	public IGPExitObsv mExitObsv = new IGPExitObsv() {
		@Override
		public void onExitFinish(GPExitResult desc) {
			// Code 1 is the confirm button: the floating view is stopped, the activity finished
			// and the process ended; any other code leaves the app running.
			if(desc.mResultCode == 1)
			{
				Log.i(TAG, "退出回调:点击了退出程序确认弹窗中确定按钮");
				MCApiFactory.getMCApi().stopFloating(AppActivity.Inst);
				AppActivity.Inst.finish();
				System.exit(0);
			}
		}
	};
	// sdk初始化
	public void initSDK(final Activity activity) {
		Log("start init sdk ----> " );
		// The callbacks are registered before init so results arriving during or right after init
		// reach them.
		MCApiFactory.getMCApi().setLoginCallback(loginCallback);
		MCApiFactory.getMCApi().initLogoutCallback(logoutCallback);
		MCApiFactory.getMCApi().initRealNameAuthenticationCallback(authenticationCallback);
		MCApiFactory.getMCApi().init(activity,true, new IGPSDKInitObsv() {
			@Override
			public void onInitFinish(int nCode) {
				// Marked ready whatever nCode is, so later logins go straight to startlogin even
				// after a failed init.
				bInitedSdk = true;
				Log.e(TAG, "start init sdk ---->" + nCode );
				if( bAutoLogin){
					bAutoLogin = false;
					MCApiFactory.getMCApi().startlogin(AppActivity.Inst);
				}
			}
		});
	}
	
	public void playAdMob(){
		inst.Log("==========playAdMob");
		RewardVideoMgr.inst.showAd();
	}
	
	// starts the login now, or once the sdk has finished initializing
	public void onLoginGame(int logintype){
		// Example: script calls this before init ends, bAutoLogin becomes true, and onInitFinish
		// later calls startlogin and resets the flag.
		if (bInitedSdk) {
			AppActivity.Inst.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					MCApiFactory.getMCApi().startlogin(AppActivity.Inst);
				}
			});
		}else {
			bAutoLogin = true;
		}
	}

	public void onLogOut() {
		MCApiFactory.getMCApi().loginout(AppActivity.Inst);
	}

    /*
    绑定帐号
     */
	public void onBindAccount(int type) {
	}
    /*
    上报角色
     */
	public void onReportGame(String name_uid, String jsonStr) throws JSONException {
		JSONObject jsonObj = new JSONObject(jsonStr);

		// 必须有区服ID
		if (!jsonObj.has("server_id")) {
			// Without a server ID the role is not uploaded and loginObject is left as it was, so
			// payment stays blocked if no earlier report succeeded.
			return;
		}

		RoleInfo roleInfo   = new RoleInfo();
		String server_id 	= jsonObj.getString("server_id");

		roleInfo.setServerId(server_id);                            			//区服ID
		roleInfo.setServerName(server_id);                          			//区服名称
		// getString throws JSONException when a key is missing, which ends the method before the
		// upload and before loginObject is replaced.
		roleInfo.setRoleName(jsonObj.getString("role_name"));       			//角色名称
		roleInfo.setRoleId(jsonObj.getString("role_id"));           			//角色UID
		roleInfo.setRoleLevel(jsonObj.getString("char_level"));     			//角色等级
		roleInfo.setRoleCombat(jsonObj.getString("fight"));         			//角色战斗力
		MCApiFactory.getMCApi().uploadRole(roleInfo, uploadRoleCallBack);		// 游戏角色信息上传

		// Assigned last, so a parse failure above keeps the previous role data.
		loginObject = jsonObj;
	}

    /*
    支付
     */
	public void onPayGame( String orderId,String name_id, String amount, String productName, String productDesc, String name_amount) throws JSONException {
		if( loginObject == null || !loginObject.has("server_id")){
			Toast.makeText(AppActivity.Inst, "登陆信息异常,请重新登陆后发起充值!", Toast.LENGTH_SHORT).show();
			return;
		}

		OrderInfo orderInfo = new OrderInfo();
		orderInfo.setProductName(productName); 			//商品名称
		orderInfo.setProductDesc(productName); 			//描述
		// Integer.parseInt throws NumberFormatException for input such as "6.00", ending the call
		// before any order is sent.
		orderInfo.setAmount(Integer.parseInt(amount)); 	//金额数
		orderInfo.setServerName(loginObject.getString("server_id"));		//区服名称
		orderInfo.setGameServerId(loginObject.getString("server_id"));	//区服ID
		orderInfo.setRoleName(loginObject.getString("role_name"));		//角色名称
		orderInfo.setRoleId(loginObject.getString("role_id"));			//角色ID
		orderInfo.setRoleLevel(loginObject.getString("char_level"));	//角色等级
		orderInfo.setExtra_param(extra_param);        	//登录信息中有返回
		orderInfo.setExtendInfo(productDesc);
		AppActivity.Inst.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MCApiFactory.getMCApi().pay(AppActivity.Inst, orderInfo, payCallback);		//调用充值接口
			}
		});
	}

	public void evalStr(String call){
		// Calls are logged into the same buffer as Log, so writeLogToScript also reports them.
		logInfoStr += "\n" + call;	
		// The script engine runs on the GL thread, so the evaluation is posted there rather than
		// run on the caller's thread.
		AppActivity.Inst.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "evalStr =>" + call);
				Cocos2dxJavascriptJavaBridge.evalString(call);
			}
		});
	}
	public void writeLogToScript(){
		// escape backslashes, quotes and newlines for the script string literal
		logInfoStr    = logInfoStr.replaceAll("\\\\", "\\\\\\\\");
		logInfoStr    = logInfoStr.replaceAll("\"", "\\\\\"");
		logInfoStr    = logInfoStr.replaceAll("\n", "\\\\n");
		// The buffer is copied and then cleared before posting, so lines logged after this call go
		// into the next batch.
		final String logStr = logInfoStr;
		logInfoStr = "";
		AppActivity.Inst.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				String call = "ThirdMgr.writeLog(\"" +logStr+ "\")";
				Log.d(TAG, "evalStr =>" + call);
				Cocos2dxJavascriptJavaBridge.evalString(call);
			}
		});
	}
	public void Log(String info){
		logInfoStr += "\n" + info;
		// Each message goes both to the buffer and to logcat.
		Log.d(TAG, info);
	}
}
