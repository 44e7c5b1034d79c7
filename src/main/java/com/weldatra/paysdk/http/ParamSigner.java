/*
 * Builds every request body the SDK sends; SdkHttp.signedParams wraps the JSON it returns in the
 * POST entity.
 */
package com.weldatra.paysdk.http;

import com.weldatra.paysdk.config.ConfigManager;

import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class ParamSigner {
    /**
     * The JSON body of the non-null params plus "sign": the lowercase hex MD5 of the params sorted
     * by key as k=v joined by &amp;, followed by the app_key setting.
     */
    public static String sign(Map<String, String> params) {
        // The TreeMap both drops null values and fixes the key order, so the signature does not
        // depend on the order of the caller's HashMap.
        TreeMap<String, String> sorted = new TreeMap<String, String>();
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                sorted.put(entry.getKey(), entry.getValue());
            }
        }
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            // For example, {b=2, a=1} gives a=1&b=2, and then the app_key setting is appended with
            // no separator.
            text.append(text.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(entry.getValue());
        }
        text.append(ConfigManager.getInstance().get("app_key"));
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            // %032x zero-pads to 32 hex digits; BigInteger drops leading zero bits, so without the
            // width a digest starting with byte 0x0f would print only 31 digits.
            sorted.put("sign", String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            // Not expected, because every Java platform is required to provide MD5.
            throw new IllegalStateException(e);
        }
        // sign is added after hashing, so it is not part of the signed text; the body is the
        // sorted params plus sign as one flat JSON object.
        return new JSONObject(sorted).toString();
    }
}
