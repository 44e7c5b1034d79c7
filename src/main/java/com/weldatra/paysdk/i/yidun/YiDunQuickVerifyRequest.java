/*
 * Posts a request with xUtils HttpUtils and turns the reply into a Handler message: what is 1 with
 * a LoginResult on success and 0 with a String on any failure. The callback runs asynchronously
 * after post returns. A reply whose code equals SdkHttp.CODE_OK is parsed from its data object,
 * including an optional list of small accounts; any other code yields the server msg or, if that
 * is empty, the text ErrorMessages gives for the code.
 */
package com.weldatra.paysdk.i.yidun;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.weldatra.paysdk.bean.LoginResult;
import com.weldatra.paysdk.http.ResponseParser;
import com.weldatra.paysdk.http.SdkHttp;
import com.weldatra.paysdk.utils.ErrorMessages;
import com.weldatra.paysdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YiDunQuickVerifyRequest {

    HttpUtils http = new HttpUtils();
    /**
     * Stays null when the constructor gets null, and sendResult then drops every result.
     */
    Handler handler;

    public YiDunQuickVerifyRequest(Handler handler) {
        if (handler != null) {
            this.handler = handler;
        }
    }

    public void post(final String url, RequestParams params) {
        // An empty url or null params only logs a warning; no request is sent and the handler is
        // never messaged.
        if (!TextUtils.isEmpty(url) && params != null) {
            http.send(HttpRequest.HttpMethod.POST, url, params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException e, String message) {
                            LogUtils.error("YiDunQuickVerifyRequest", "onFailure exception code = " + e.getExceptionCode() + " message = " + message);
                            // A transport failure yields what 0 with the exception code and
                            // message folded into the text.
                            sendResult(0, "YiDunQuickVerifyRequest失败:onFailure exception code = " + e.getExceptionCode() + " message = " + message);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // A reply that does not parse as a JSON object ends with what 0 and
                            // the raw text appended to the message.
                            String result = ResponseParser.parse(responseInfo, url);
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(result);
                            } catch (JSONException e) {
                                LogUtils.error("YiDunQuickVerifyRequest", "json:" + e);
                                sendResult(0, "YiDunQuickVerifyRequestjson fail!" + result);
                                return;
                            }
                            // optInt gives 0 when code is absent or not a number, so such a reply
                            // takes the error branch unless CODE_OK is 0.
                            int code = jsonObject.optInt("code");
                            if (code == SdkHttp.CODE_OK) {
                                LoginResult loginResult = new LoginResult();
                                try {
                                    // getJSONObject throws when data is missing or not an object,
                                    // which lands in the catch below as a parse error; the fields
                                    // inside use opt getters and fall back to empty strings or 0.
                                    JSONObject object = jsonObject.getJSONObject("data");
                                    // Status "1" is set for every reply that reaches this branch,
                                    // before any field is read.
                                    loginResult.setStatus("1");
                                    loginResult.setMsg(jsonObject.optString("msg"));
                                    loginResult.setUserId(object.optString("user_id"));
                                    loginResult.setToken(object.optString("token"));
                                    loginResult.setExtraParam(object.optString("extra_param"));
                                    loginResult.setAgeStatus(object.optInt("age_status", 0));
                                    loginResult.setBirthday(object.optString("birthday", ""));
                                    loginResult.setOpenSmallAccount(object.optInt("is_open_small_account"));
                                    loginResult.setAccount(object.optString("account", ""));
                                    loginResult.setPassword(object.optString("password", ""));
                                    // small_list is optional: when it is absent the result still
                                    // gets an empty list rather than null.
                                    JSONArray jsonArray = object.optJSONArray("small_list");
                                    List<LoginResult.SmallAccount> list = new ArrayList<LoginResult.SmallAccount>();
                                    if (jsonArray != null) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject temp = (JSONObject) jsonArray.get(i);
                                            LoginResult.SmallAccount smallAccount = new LoginResult.SmallAccount();
                                            smallAccount.setNickname(temp.optString("nickname"));
                                            smallAccount.setSmallId(temp.optString("small_id"));
                                            list.add(smallAccount);
                                        }
                                    }
                                    loginResult.setSmallAccountList(list);
                                    sendResult(1, loginResult);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    sendResult(0, "解析异常");
                                }
                            } else {
                                String msg;
                                // For example, a reply with code 1001 and no msg sends whatever
                                // ErrorMessages.getMessage(1001) returns.
                                if (!TextUtils.isEmpty(jsonObject.optString("msg"))) {
                                    msg = jsonObject.optString("msg");
                                } else {
                                    msg = ErrorMessages.getMessage(jsonObject
                                            .optInt("code"));
                                }
                                LogUtils.error("YiDunQuickVerifyRequest",
                                        "msg:" + msg);
                                sendResult(0, msg);
                            }
                        }
                    });
        } else {
            LogUtils.warn("YiDunQuickVerifyRequest",
                    "fun#post url is null add params is null");

        }
    }

    private void sendResult(int resultCode, Object obj) {
        // what carries the result code and obj either a LoginResult or a String, so handlers must
        // check what before casting obj.
        Message message = new Message();
        message.what = resultCode;
        message.obj = obj;
        if (handler != null) {
            handler.sendMessage(message);
        }
    }
}
