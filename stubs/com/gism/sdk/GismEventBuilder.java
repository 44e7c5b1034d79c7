// Stand-in for the Gism ad-attribution SDK event builder.
package com.gism.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class GismEventBuilder {
    private final Map<String, Object> m = new LinkedHashMap<>();
    private GismEventBuilder put(String k, Object v) { m.put(k, v); return this; }
    public static GismEventBuilder onRegisterEvent() { return new GismEventBuilder().put("event", "register"); }
    public static GismEventBuilder onPayEvent() { return new GismEventBuilder().put("event", "pay"); }
    public GismEventBuilder registerType(String v) { return put("registerType", v); }
    public GismEventBuilder isRegisterSuccess(boolean v) { return put("isRegisterSuccess", v); }
    public GismEventBuilder isPaySuccess(boolean v) { return put("isPaySuccess", v); }
    public GismEventBuilder payAmount(int v) { return put("payAmount", v); }
    public GismEventBuilder contentType(String v) { return put("contentType", v); }
    public GismEventBuilder contentName(String v) { return put("contentName", v); }
    public GismEventBuilder moneyType(String v) { return put("moneyType", v); }
    public Map<String, Object> build() { return m; }
}
