// Stand-in for the NetEase YiDun one-pass login number-prefetch callback.
package com.netease.nis.quicklogin.listener;

public interface QuickLoginPreMobileListener {
    void onGetMobileNumberSuccess(String YDToken, String mobileNumber);
    void onGetMobileNumberError(String YDToken, String msg);
}
