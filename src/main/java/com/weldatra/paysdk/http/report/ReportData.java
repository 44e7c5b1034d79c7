/*
 * Public fields filled by the caller are mapped to snake_case keys and posted through SdkHttp to
 * the report route; unset fields are null, and ParamSigner leaves them out of the body.
 */
package com.weldatra.paysdk.http.report;

import com.weldatra.paysdk.http.SdkHttp;

import java.util.HashMap;
import java.util.Map;

/**
 * One ad-attribution record, sent to the server's report route.
 */
public class ReportData {
    public String imei;
    public String oaid;
    public String androidId;
    public String eventId;
    public String eventValue;
    public String eventExtra;
    public String pendingExtra;
    public String eventTime;
    public String eventSource;
    public String channel;

    /** The callback may be null. */
    public void send(SdkHttp.Result callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("imei", imei);
        params.put("oaid", oaid);
        params.put("android_id", androidId);
        params.put("event_id", eventId);
        params.put("event_value", eventValue);
        params.put("event_extra", eventExtra);
        params.put("pending_extra", pendingExtra);
        params.put("event_time", eventTime);
        params.put("event_source", eventSource);
        params.put("channel", channel);
        // No session user_id or token is added, unlike MCApi's requests.
        SdkHttp.post("report", params, callback);
    }
}
