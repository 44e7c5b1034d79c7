// Stand-in for the NetEase YiDun one-pass login SDK: reads the SIM's own number.
package com.netease.nis.quicklogin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import java.util.UUID;

public class QuickLogin {
    private static final String NO_NUMBER = "无法获取本机号码";
    private final Context ctx;
    private QuickLogin(Context ctx) { this.ctx = ctx; }
    /**
     * businessId is ignored in this stub, unlike the SDK, which needs it to identify the app's
     * business.
     */
    public static QuickLogin getInstance(Context ctx, String businessId) { return new QuickLogin(ctx.getApplicationContext()); }
    public void setDebugMode(boolean debug) { Log.i("QuickLogin", "setDebugMode " + debug); }
    public void setUnifyUiConfig(UnifyUiConfig config) { Log.i("QuickLogin", "setUnifyUiConfig"); }
    public int checkNetWork(Context c, Object listener) {
        if (((TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE)).getSimState() != TelephonyManager.SIM_STATE_READY) return 5;
        NetworkInfo ni = ((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return ni == null || !ni.isConnected() ? 4 : 1;
    }
    public void prefetchMobileNumber(final QuickLoginPreMobileListener l) {
        final String n = number(), t = "yd" + UUID.randomUUID().toString().replace("-", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (n == null) l.onGetMobileNumberError(t, NO_NUMBER);
                else l.onGetMobileNumberSuccess(t, n.length() < 7 ? n : n.substring(0, 3) + "****" + n.substring(n.length() - 4));
            }
        });
    }
    public void onePass(final QuickLoginTokenListener l) {
        final String n = number(), t = "yd" + UUID.randomUUID().toString().replace("-", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (n == null) l.onGetTokenError(t, NO_NUMBER);
                else l.onGetTokenSuccess(t, n);
            }
        });
    }
    public void quitActivity() { Log.i("QuickLogin", "quitActivity"); }
    private String number() {
        try {
            String n = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
            return n == null || n.isEmpty() ? null : n;
        } catch (SecurityException e) {
            return null;
        }
    }
}
