/*
 * Checks ToolUtil's helpers against Robolectric's shadows: named Unity callbacks, device ids,
 * vibration, manifest reads, the clipboard and app launching. Each test starts with the plug-in
 * already set up by PluginTest, so ToolUtil has the activity to work with.
 */
package uSDK.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowVibrator;

import java.util.Arrays;
import java.util.Collections;

import uSDK.PluginTest;

public class ToolUtilTest extends PluginTest {

    @Test
    public void registeredCallsAreJoinedWithQuotedArguments() {
        ToolUtil.registerCall("share", "onShare");
        assertEquals("onShare", ToolUtil.getCall("share"));
        // joinCall quotes each argument, numbers included, separates them with commas and ends
        // with a space. An unregistered name gives null.
        assertEquals("onShare('1','a') ", ToolUtil.joinCall("share", 1, "a"));
        assertNull(ToolUtil.joinCall("unknown", 1));
    }

    @Test
    public void onCallJSSendsTheArgumentsToTheRegisteredObjectAndMethod() {
        ToolUtil.registerCall("login", "Global:onLogin");
        ToolUtil.registerCall("broken", "onBroken");
        ToolUtil.onCallJS("login", 0, "ok");
        ToolUtil.onCallJS("unknown", 1);
        ToolUtil.onCallJS("broken", 2);
        // Only registrations of the form "Object:method" reach Unity. The part before ':' becomes
        // the object and the part after it the method, and the arguments are sent as JSON keyed
        // value0, value1. An unknown name sends nothing, and so does a registration without ':'.
        assertEquals(Collections.singletonList("Global.onLogin: {\"value0\":0,\"value1\":\"ok\"}"), logs("Unity"));
    }

    @Test
    public void deviceIdsComeFromTheTelephonyOrElseTheAndroidId() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "android1");
        // With no telephony id set, both ids fall back to the ANDROID_ID.
        assertEquals("android1", ToolUtil.getUniqueIdentifier());
        assertEquals("android1", ToolUtil.getIMEI());

        ShadowTelephonyManager sTelephony = shadowOf(activity.getSystemService(TelephonyManager.class));
        sTelephony.setDeviceId("imei0");
        sTelephony.setPhoneCount(2);
        sTelephony.setDeviceId(1, "35 1");
        assertEquals("imei0", ToolUtil.getUniqueIdentifier());
        // getIMEI returns slot 1's id, and its space comes back as '+', so "35 1" becomes "35+1".
        // getUniqueIdentifier returns the default device id.
        assertEquals("35+1", ToolUtil.getIMEI());
        String sMac = ToolUtil.getMacAddress();
        // The MAC may be 12 lowercase hex digits, 02:00:00:00:00:00 or empty, depending on what
        // the environment exposes.
        assertTrue(sMac, sMac.matches("[0-9a-f]{12}|02:00:00:00:00:00|"));
        // getDeviceId is the unique identifier followed directly by the MAC.
        assertEquals("imei0" + sMac, ToolUtil.getDeviceId());
    }

    @Test
    public void vibrateTakesZeroAsOneSecond() {
        ShadowVibrator sVibrator = shadowOf(activity.getSystemService(android.os.Vibrator.class));
        // A duration of 0 becomes 1000 ms, while other values pass through as milliseconds.
        ToolUtil.vibrate(0);
        assertEquals(1000L, sVibrator.getMilliseconds());
        ToolUtil.vibrate(300);
        assertEquals(300L, sVibrator.getMilliseconds());
    }

    @Test
    public void readsPermissionsMetadataAndVersionFromTheManifest() {
        // The result is exactly these three permissions, in this order.
        assertArrayEquals(new String[] {"android.permission.INTERNET", "android.permission.READ_PHONE_STATE",
                "android.permission.VIBRATE"}, ToolUtil.getManifestPermissions(activity));
        assertEquals("usdk_wx_login", ToolUtil.getMetadata(activity, "WeChat.state"));
        // A key the manifest lacks gives null, not an empty string.
        assertNull(ToolUtil.getMetadata(activity, "missing.key"));
        assertEquals("1.0.0", ToolUtil.getVersionName());
    }

    @Test
    public void setClipboardPutsThePlainText() {
        ToolUtil.setClipboard("invite 42");
        ClipboardManager sClipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("invite 42", sClipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void openAppAndCheckAppInstalledFindTheInstalledPackageOnly() {
        ComponentName sLauncher = new ComponentName("com.example.game", "com.example.game.Main");
        ShadowPackageManager sPackages = shadowOf(activity.getPackageManager());
        // The package only counts as installed and launchable once it has an activity with a
        // MAIN/LAUNCHER filter. openApp starts that activity.
        sPackages.addActivityIfNotPresent(sLauncher);
        IntentFilter sFilter = new IntentFilter(Intent.ACTION_MAIN);
        sFilter.addCategory(Intent.CATEGORY_LAUNCHER);
        sPackages.addIntentFilterForActivity(sLauncher, sFilter);

        assertTrue(ToolUtil.checkAppInstalled("com.example.game"));
        assertFalse(ToolUtil.checkAppInstalled("com.example.missing"));
        // Opening a missing package starts nothing and does not throw.
        ToolUtil.openApp("com.example.missing");
        assertNull(shadowOf(activity).getNextStartedActivity());
        ToolUtil.openApp("com.example.game");
        assertEquals(sLauncher, shadowOf(activity).getNextStartedActivity().getComponent());
    }
}
