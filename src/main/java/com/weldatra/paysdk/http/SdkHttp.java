/*
 * Every server call except login goes through post: it builds the URL from server_url, signs the
 * params through ParamSigner and sends them with xUtils HttpUtils. The answer is parsed as JSON
 * with code, msg and data fields and handed to Result; an unparsable body and a transport error
 * both map to -1.
 */
package com.weldatra.paysdk.http;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.weldatra.paysdk.config.ConfigManager;
import com.weldatra.paysdk.utils.ErrorMessages;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Signed POSTs to the SDK server; the answer reaches Result on the main thread.
 */
public class SdkHttp {
    public static final int CODE_OK = 200;

    public interface Result {
        /** code is the server's (200 on success) or -1 when no answer could be read. */
        void onResult(int code, String msg, JSONObject data);
    }

    public static RequestParams signedParams(Map<String, String> params) {
        RequestParams requestParams = new RequestParams();
        // The signed JSON is the raw UTF-8 body, not form fields.
        requestParams.setBodyEntity(new StringEntity(ParamSigner.sign(params), "UTF-8"));
        return requestParams;
    }

    public static void post(String route, Map<String, String> params, final Result result) {
        final String url = ConfigManager.getInstance().getServerUrl() + route;
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url, signedParams(params), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String text = ResponseParser.parse(responseInfo, url);
                // A null Result still sends the request and logs the answer, which is how
                // ReportData can pass null.
                if (result == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(text);
                    // optInt gives 0 for a missing code, so such an answer reaches Result as code
                    // 0, not 200.
                    int code = json.optInt("code");
                    String msg = json.optString("msg");
                    // An empty msg is replaced by ErrorMessages' text for the code; a missing data
                    // object arrives as null.
                    result.onResult(code, msg.isEmpty() ? ErrorMessages.getMessage(code) : msg, json.optJSONObject("data"));
                } catch (JSONException e) {
                    result.onResult(-1, ErrorMessages.getMessage(-1), null);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                if (result != null) {
                    // The code is always -1 here; the exception code only chooses the message.
                    result.onResult(-1, ErrorMessages.getMessage(e.getExceptionCode()), null);
                }
            }
        });
    }
}
