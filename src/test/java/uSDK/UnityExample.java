package uSDK;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import uSDK.apis.talkingdata.TalkData;
import uSDK.apis.tracking.UTracking;
import uSDK.apis.wechat.WeChat;
import uSDK.tools.ToolUtil;

/**
 * Does Unity's part, as a game's script would: starts the plug-in with its activity, registers a
 * callback and calls a few jobs, then prints what the stand-ins reported and what reached Unity.
 * Run with: mvn -q test -Dtest=UnityExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

    @Test
    public void run() throws Exception {
        Activity sActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // Runs first, as in the game; every call below needs the activity it stores.
        SDKManager.init(sActivity);
        // The target is "Object:Method"; share answers reach Unity as Global.wxShareCallback.
        ToolUtil.registerCall("wxShareCallback", "Global:wxShareCallback");

        TalkData.userLogin("player1");
        TalkData.onChargeRequest("order1", "60 gems", "60", "CNY", "6.00", "WeChat");
        TalkData.onChargeSuccess("order1");
        UTracking.setUserLogin("player1");
        UTracking.setPayment("order1", "player1", "WeChat", "6.00");
        ToolUtil.onCallJS("wxShareCallback", 0, "version " + ToolUtil.getVersionName());
        // The file does not exist, so nothing is sent to WeChat and -1 goes to the callback
        // registered above.
        WeChat.wxImageShare("/sdcard/missing.png", "0");

        for (ShadowLog.LogItem sItem : ShadowLog.getLogs()) {
            // Other tags, such as the framework's own, are left out.
            if (sItem.tag.matches("Unity|TalkingData|Tracking")) {
                System.out.println(sItem.tag + ": " + sItem.msg);
            }
        }
        System.out.println("Tracking device id: " + UTracking.GetDeviceID());
    }
}
