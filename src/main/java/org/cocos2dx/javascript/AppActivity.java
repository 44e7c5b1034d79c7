/*
 * Connects the Cocos2d-x game activity to the SDK. onCreate records the activity and starts
 * device-id and SDK setup. Resume and pause are passed on to the JuLiang wrapper. Back opens the
 * SDK exit dialog.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import com.weldatra.open.MCApiFactory;
import com.weldatra.paysdk.analytics.JuLiangManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's launcher activity: starts the SDK and the device id.
 */
public class AppActivity extends Cocos2dxActivity {
    public static AppActivity Inst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Inst = this;
        GetDeviceId.initDeviceId(this);
        AgameSdkMgr.inst.initSDK(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JuLiangManager.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JuLiangManager.getInstance().onPause(this);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back alone never finishes the activity. The exit
        // dialog's observer decides what happens.
        MCApiFactory.getMCApi().exitDialog(this, AgameSdkMgr.inst.mExitObsv);
    }
}
