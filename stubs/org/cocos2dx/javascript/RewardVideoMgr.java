// Stand-in for the reward-video ad network, which is not served: logs the request.
package org.cocos2dx.javascript;

import android.util.Log;

public class RewardVideoMgr {
    public static RewardVideoMgr inst = new RewardVideoMgr();
    public void showAd() { Log.i("RewardVideoMgr", "showAd: reward video requested"); }
}
