/*
 * Checks that starting the plug-in sets up each SDK from the shipped manifest's meta-data.
 * TalkingData and Tracking log their init calls with their app keys and channel ids, and WeChat
 * registers its app id.
 */
package uSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

public class SDKManagerTest extends PluginTest {

    @Test
    public void startInitialisesEachSdkWithTheManifestSettings() {
        assertEquals(Arrays.asList("init uSDK.game TALKINGDATA_APPID 1001", "onResume android.app.Activity"),
                logs("TalkingData"));
        assertEquals(Arrays.asList("setDebugMode true", "initWithKeyAndChannelId TRACKING_APPKEY _default_"),
                logs("Tracking"));
        assertTrue(registered("wx0000000000000000"));
    }
}
