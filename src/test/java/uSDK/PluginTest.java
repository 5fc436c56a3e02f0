package uSDK;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the plug-in as Unity's script does, with the manifest that ships with it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTest {

    protected Activity activity;

    @Before
    public void startPlugin() throws Exception {
        // setup() takes the activity through create, start and resume, as it would be when Unity's
        // script calls init.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This runs before each test, so every test begins with the SDKs initialised and their
        // init reports already logged.
        SDKManager.init(activity);
    }

    /** Whether the WeChat SDK registered the app id with WeChat. */
    protected boolean registered(String pAppId) {
        for (Intent sIntent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            // The WeChat SDK registers an app id by broadcasting this content, so the match tells
            // app ids apart.
            if (("weixin://registerapp?appid=" + pAppId).equals(sIntent.getStringExtra("_mmessage_content"))) {
                return true;
            }
        }
        return false;
    }

    /** What was written to the log under the tag, e.g. a stand-in's reports or what reached Unity. */
    protected static List<String> logs(String tag) {
        List<String> sMessages = new ArrayList<String>();
        // Entries stay in the order they were logged.
        for (ShadowLog.LogItem sItem : ShadowLog.getLogsForTag(tag)) {
            sMessages.add(sItem.msg);
        }
        return sMessages;
    }
}
