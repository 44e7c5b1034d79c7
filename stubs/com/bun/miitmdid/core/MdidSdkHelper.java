// Stand-in for the MSA OAID device-id service: derives the id from ANDROID_ID.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import java.math.BigInteger;
import java.security.MessageDigest;

public class MdidSdkHelper {
    public static int InitSdk(Context ctx, boolean logOn, IIdentifierListener listener) {
        // Here the OAID is ANDROID_ID's MD5, always supported; the real MSA SDK queries the phone
        // vendor's service.
        String aid = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = "";
        try {
            if (aid != null) id = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(aid.getBytes("UTF-8"))));
        } catch (Exception ignored) {
        }
        final String oaid = id;
        listener.OnSupport(true, new IdSupplier() {
            public boolean isSupported() { return true; }
            public String getOAID() { return oaid; }
        });
        return 0;
    }
}
