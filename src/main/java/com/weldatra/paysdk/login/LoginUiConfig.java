/*
 * Builds the QuickLogin UnifyUiConfig that LoginManager.showAuthPage applies to the one-pass
 * authorization page. It lays out a fixed-size dialog with the masked number, slogan, login button
 * and privacy line, plus an inflated layout whose other-login text sends the user to
 * LoginManager.fallbackToLogin.
 */
package com.weldatra.paysdk.login;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldatra.paysdk.manager.protocol.ProtocolInfo;
import com.weldatra.paysdk.config.ConfigManager;
import com.weldatra.paysdk.utils.ResourceUtils;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.ActivityLifecycleCallbacks;

/**
 * UI 配置
 */
public class LoginUiConfig {

    /**
     * Registered with every config built here; each method has an empty body, so the page's
     * lifecycle events trigger no work.
     */
    private static ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onCreate(Activity activity) {

        }
        @Override
        public void onStart(Activity activity) {

        }
        @Override
        public void onResume(Activity activity) {

        }
        @Override
        public void onPause(Activity activity) {

        }
        @Override
        public void onStop(Activity activity) {

        }
        @Override
        public void onDestroy(Activity activity) {
            
                
        }
    };


    /**
     * Needs a live Activity to inflate mch_custom_other_login and resolve resource ids, while the
     * config itself is built with the application context; a new config is made on each
     * showAuthPage.
     */
    public static UnifyUiConfig buildUnifyUiConfig(final Activity activity) {
        // 自定义控件
        // 咱们采用动态添加的方式
        RelativeLayout customView = (RelativeLayout) LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId(activity, "mch_custom_other_login"), null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Only the bottom margin is set, and with ALIGN_PARENT_BOTTOM it keeps the custom view
        // above the dialog's lower edge.
        params.setMargins(0 , 0 , 0 , DisplayUtils.dpToPx(activity, 20.0F));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);  // 让控件居中对齐
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        customView.setLayoutParams(params);  // 应用布局参数到自定义控件上
        // The inflated layout must contain a view with id txt_quick_other_login, since
        // findViewById returns null otherwise and setting the listener would fail.
        TextView otherLoginText = customView.findViewById(ResourceUtils.getId(activity, "id", "txt_quick_other_login"));
        otherLoginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginManager.getInstance().fallbackToLogin();
            }
        });

        // 弹窗尺寸为固定值
        int dialogWidth = 300;
        // These sizes and zero offsets go to setDialogMode; the vertical offsets below run top to
        // bottom as number 70, slogan 110, button 150, privacy 160.
        int dialogHeight = 310;
        int offsetX = 0;
        int offsetY = 0;


        // Protocol names and links are read from ConfigManager and ProtocolInfo on each build, so
        // changes there show up the next time the page opens.
        return new UnifyUiConfig.Builder()
                .setNavigationHeight(1)
                .setHideNavigation(true)
                .setHideLogo(true)
                .setMaskNumberColor(Color.BLACK)
                .setMaskNumberSize(24)
                .setMaskNumberTopYOffset(70)
                .setMaskNumberXOffset(0)
                .setSloganSize(10)
                .setSloganColor(Color.parseColor("#999999"))
                .setSloganTopYOffset(110)
                .setSloganXOffset(0)
                .setLoginBtnText("本机号码一键登录")
                .setLoginBtnTextColor(Color.WHITE)
                .setLoginBtnBackgroundRes("mch_btn_shape_login_onepass")
                .setLoginBtnWidth(260)
                .setLoginBtnHeight(40)
                .setLoginBtnTextSize(15)
                .setLoginBtnTopYOffset(150)
                .setPrivacyTextStart("")
                .setProtocolText("【用户注册协议】")
                .setProtocolLink(ConfigManager.getInstance().getUserAgreementUrl())
                .setProtocol2Text( ProtocolInfo.getInstance().getProtocolName() )
                .setProtocol2Link( ProtocolInfo.getInstance().getProtocolUrl() )
                .setPrivacyTextEnd("且授权使用本机号码")
                .setPrivacyTextColor(Color.parseColor("#666666"))
                .setPrivacyProtocolColor(Color.parseColor("#1E6FD9"))
                .setHidePrivacyCheckBox(false)
                .setPrivacyMarginLeft(20)
                .setPrivacyMarginRight(20)
                .setPrivacyState(true)
                .setPrivacySize(10)
                .setPrivacyTopYOffset(160)
                .setPrivacyTextGravityCenter(false)
                .setCheckedImageName("mch_quick_checked")
                .setUnCheckedImageName("mch_quick_default")
                .setProtocolPageNavTitle("手游服务条款")
                .setProtocolPageNavColor(Color.parseColor("#1E6FD9"))
                .addCustomView(customView, "relative", 0, null)
                .setDialogMode(true, dialogWidth, dialogHeight, offsetX, offsetY, false)
                .setActivityLifecycleCallbacks(lifecycleCallbacks)
                .build(activity.getApplicationContext());
    }
}
