package uSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

import java.util.Arrays;

public class SDKManagerTest extends PluginTest {

    @Test
    public void startInitialisesEachSdkWithTheManifestSettings() {
        assertEquals(Arrays.asList("init uSDK.game TALKINGDATA_APPID 1001", "onResume android.app.Activity"),
                logs("TalkingData"));
        assertEquals(Arrays.asList("setDebugMode true", "initWithKeyAndChannelId TRACKING_APPKEY _default_"),
                logs("Tracking"));
        boolean sRegistered = false;
        for (Intent sIntent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            sRegistered |= "weixin://registerapp?appid=wx0000000000000000".equals(sIntent.getStringExtra("_mmessage_content"));
        }
        assertTrue(sRegistered);
    }
}
