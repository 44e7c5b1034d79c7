// Stand-in for the NetEase YiDun one-pass login UI config: keeps the values only.
package com.netease.nis.quicklogin.helper;

import android.content.Context;
import android.view.View;
import com.netease.nis.quicklogin.listener.ActivityLifecycleCallbacks;
import java.util.HashMap;
import java.util.Map;

public class UnifyUiConfig {
    private final Map<String, Object> m;
    private UnifyUiConfig(Map<String, Object> m) { this.m = m; }
    public static class Builder {
        private final Map<String, Object> m = new HashMap<>();
        private Builder set(String k, Object v) { m.put(k, v); return this; }
        public Builder setNavigationHeight(int v) { return set("NavigationHeight", v); }
        public Builder setHideNavigation(boolean v) { return set("HideNavigation", v); }
        public Builder setHideLogo(boolean v) { return set("HideLogo", v); }
        public Builder setMaskNumberColor(int v) { return set("MaskNumberColor", v); }
        public Builder setMaskNumberSize(int v) { return set("MaskNumberSize", v); }
        public Builder setMaskNumberTopYOffset(int v) { return set("MaskNumberTopYOffset", v); }
        public Builder setMaskNumberXOffset(int v) { return set("MaskNumberXOffset", v); }
        public Builder setSloganSize(int v) { return set("SloganSize", v); }
        public Builder setSloganColor(int v) { return set("SloganColor", v); }
        public Builder setSloganTopYOffset(int v) { return set("SloganTopYOffset", v); }
        public Builder setSloganXOffset(int v) { return set("SloganXOffset", v); }
        public Builder setLoginBtnText(String v) { return set("LoginBtnText", v); }
        public Builder setLoginBtnTextColor(int v) { return set("LoginBtnTextColor", v); }
        public Builder setLoginBtnBackgroundRes(String v) { return set("LoginBtnBackgroundRes", v); }
        public Builder setLoginBtnWidth(int v) { return set("LoginBtnWidth", v); }
        public Builder setLoginBtnHeight(int v) { return set("LoginBtnHeight", v); }
        public Builder setLoginBtnTextSize(int v) { return set("LoginBtnTextSize", v); }
        public Builder setLoginBtnTopYOffset(int v) { return set("LoginBtnTopYOffset", v); }
        public Builder setPrivacyTextStart(String v) { return set("PrivacyTextStart", v); }
        public Builder setProtocolText(String v) { return set("ProtocolText", v); }
        public Builder setProtocolLink(String v) { return set("ProtocolLink", v); }
        public Builder setProtocol2Text(String v) { return set("Protocol2Text", v); }
        public Builder setProtocol2Link(String v) { return set("Protocol2Link", v); }
        public Builder setPrivacyTextEnd(String v) { return set("PrivacyTextEnd", v); }
        public Builder setPrivacyTextColor(int v) { return set("PrivacyTextColor", v); }
        public Builder setPrivacyProtocolColor(int v) { return set("PrivacyProtocolColor", v); }
        public Builder setHidePrivacyCheckBox(boolean v) { return set("HidePrivacyCheckBox", v); }
        public Builder setPrivacyMarginLeft(int v) { return set("PrivacyMarginLeft", v); }
        public Builder setPrivacyMarginRight(int v) { return set("PrivacyMarginRight", v); }
        public Builder setPrivacyState(boolean v) { return set("PrivacyState", v); }
        public Builder setPrivacySize(int v) { return set("PrivacySize", v); }
        public Builder setPrivacyTopYOffset(int v) { return set("PrivacyTopYOffset", v); }
        public Builder setPrivacyTextGravityCenter(boolean v) { return set("PrivacyTextGravityCenter", v); }
        public Builder setCheckedImageName(String v) { return set("CheckedImageName", v); }
        public Builder setUnCheckedImageName(String v) { return set("UnCheckedImageName", v); }
        public Builder setProtocolPageNavTitle(String v) { return set("ProtocolPageNavTitle", v); }
        public Builder setProtocolPageNavColor(int v) { return set("ProtocolPageNavColor", v); }
        /**
         * positionType and listener are dropped here, so the view is only stored and its click
         * listener is never called, unlike the SDK, which places the view on the login page and
         * reports its clicks.
         */
        public Builder addCustomView(View view, String viewId, int positionType, Object listener) { return set("CustomView:" + viewId, view); }
        public Builder setDialogMode(boolean isDialog, int width, int height, int offsetX, int offsetY, boolean isBottomDialog) {
            return set("DialogMode", new Object[] {isDialog, width, height, offsetX, offsetY, isBottomDialog});
        }
        public Builder setActivityLifecycleCallbacks(ActivityLifecycleCallbacks cb) { return set("ActivityLifecycleCallbacks", cb); }
        /**
         * ctx is ignored and the values are only stored, and the built object gives no way to read
         * them back, so none of these settings shapes any screen, unlike the SDK, where they lay
         * out the one-pass login page.
         */
        public UnifyUiConfig build(Context ctx) { return new UnifyUiConfig(m); }
    }
}
