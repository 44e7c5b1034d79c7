/*
 * Builds the signed body for a quick-verify login and hands it to YiDunQuickVerifyRequest, which
 * posts it to the configured server URL and reports back through the given Handler. Callers set
 * the four public token fields before calling post.
 */
package com.weldatra.paysdk.i.yidun;

import android.os.Handler;

import com.lidroid.xutils.http.RequestParams;
import com.weldatra.paysdk.config.ConfigManager;
import com.weldatra.paysdk.http.ParamSigner;
import com.weldatra.paysdk.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class YiDunQuickVerifyProcess {
    public String yidunToken;
    public String accessToken;
    public String token2;
    public String account;

    private String getParamStr() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("yidun_token", yidunToken);
        map.put("accessToken", accessToken);
        map.put("token2", token2);
        map.put("account", account);
        LogUtils.debug("YiDunQuickVerifyProcess", "fun#getParamStr params:" + map.keySet());
        // HashMap accepts null values, so unset fields still reach the signer as keys with null
        // values.
        return ParamSigner.sign(map);
    }

    public void post(Handler handler) {
        RequestParams requestParams = new RequestParams();
        try {
            StringEntity entity = new StringEntity(getParamStr());
            requestParams.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            // Nulling requestParams sends the encoding failure to the error log below, so nothing
            // is posted and the handler gets no message.
            requestParams = null;
            LogUtils.error("YiDunQuickVerifyProcess", "fun#post UnsupportedEncodingException:" + e);
        }
        if (handler != null && requestParams != null) {
            YiDunQuickVerifyRequest yiDunQuickVerifyRequest = new YiDunQuickVerifyRequest(handler);
            yiDunQuickVerifyRequest.post(ConfigManager.getInstance().getServerUrl(), requestParams);
        } else {
            LogUtils.error("YiDunQuickVerifyProcess", "fun#post handler is null or url is null");
        }
    }
}
