/*
 * Logs every raw server answer with its URL at debug level and returns the text unchanged for
 * SdkHttp to parse.
 */
package com.weldatra.paysdk.http;

import com.lidroid.xutils.http.ResponseInfo;
import com.weldatra.paysdk.utils.LogUtils;

public class ResponseParser {
    /** The response text, logged with its url. */
    public static String parse(ResponseInfo<String> responseInfo, String url) {
        LogUtils.debug("ResponseParser", url + " -> " + responseInfo.result);
        return responseInfo.result;
    }
}
