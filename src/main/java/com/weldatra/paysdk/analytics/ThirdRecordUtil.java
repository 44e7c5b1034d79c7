/*
 * Collects device identifiers and sends one ReportData record per attribution event for the
 * analytics managers. initOaid starts the MdidSdk lookup with this object as listener; OnSupport
 * stores the OAID when a supplier arrives, so records sent before that carry an empty oaid. The
 * Android ID is read once and cached, while IMEI is fetched again on every report.
 */
package com.weldatra.paysdk.analytics;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.weldatra.open.MCApiFactory;
import com.weldatra.paysdk.http.report.ReportData;
import com.weldatra.paysdk.utils.DeviceUtils;
import com.weldatra.paysdk.utils.LogUtils;
import com.weldatra.paysdk.utils.StringUtils;

public class ThirdRecordUtil implements IIdentifierListener {
    private static ThirdRecordUtil instance = null;
    public String oaid = "";
    public String androidId = "";
    /**
     * Attached to the next record and then cleared, so a value set here rides on exactly one
     * report.
     */
    public String pendingExtra = "";

    private ThirdRecordUtil() {
    }

    public static ThirdRecordUtil getInstance() {
        if (instance == null) {
            instance = new ThirdRecordUtil();
        }
        return instance;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        LogUtils.error("ThirdRecordUtil", "OnSupport:" + isSupport);
        if (idSupplier == null) {
            return;
        }
        idSupplier.isSupported();
        oaid = idSupplier.getOAID();
        String imei = DeviceUtils.getInstance(MCApiFactory.getMCApi().getContext()).getImei();
        LogUtils.error("ThirdRecordUtil", "oaid:" + oaid + ", imei:" + imei);
    }

    public void reportRecord(String thirdName, String thirdId, String type, String amount, String orderId, String stage) {
        ReportData reportData = new ReportData();
        reportData.imei = DeviceUtils.getInstance(MCApiFactory.getMCApi().getContext()).getImei();
        reportData.oaid = oaid;
        reportData.androidId = getAndroidId();
        reportData.eventId = thirdId;
        reportData.eventValue = type;
        reportData.eventExtra = amount;
        reportData.pendingExtra = pendingExtra;
        // Arguments map onto the record as thirdId to eventId, type to eventValue, amount to
        // eventExtra, orderId to eventTime, stage to eventSource and thirdName to channel.
        reportData.eventTime = orderId;
        reportData.eventSource = stage;
        reportData.channel = thirdName;
        // No callback is passed, and pendingExtra is cleared right after send returns.
        reportData.send(null);
        pendingExtra = "";
    }

    private String getAndroidId() {
        // Re-read only while the cached value is empty, so a null or empty result is read again
        // next time.
        if (StringUtils.isEmpty(androidId)) {
            androidId = Settings.System.getString(MCApiFactory.getMCApi().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return androidId;
    }

    public void initOaid(Context context) {
        int result = MdidSdkHelper.InitSdk(context, true, this);
        LogUtils.info("ThirdRecordUtil", "oaid return value: " + result);
    }
}
