/*
 * Reads the device IMEI through the telephony service, using the context most recently passed to
 * getInstance on the one shared instance.
 */
package com.weldatra.paysdk.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceUtils {
    private static final DeviceUtils instance = new DeviceUtils();
    private Context context;

    public static DeviceUtils getInstance(Context context) {
        // Each call replaces the stored context for every holder of the instance, so getImei
        // always uses whichever context came last.
        instance.context = context;
        return instance;
    }

    /** The IMEI, or "" when it can't be read. */
    public String getImei() {
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }
}
