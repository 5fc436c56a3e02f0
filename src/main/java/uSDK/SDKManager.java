/*
 * Starts the plug-in. init keeps the activity, prepares ToolUtil, reads the app's manifest
 * meta-data, and gives TalkData, UTracking and WeChat each an SDKInfo built from the entries under
 * its own prefix. The stored activity is shared static state, and getApplication and getActivity
 * read it, so they only work after init has run.
 */
package uSDK;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import uSDK.apis.talkingdata.TalkData;
import uSDK.apis.tracking.UTracking;
import uSDK.apis.wechat.WeChat;
import uSDK.tools.ToolUtil;

/**
 * The plug-in's start: Unity's script calls init once with its activity, before any other call.
 */
public class SDKManager {

    private static Activity m_pActivity;

    public static void init(Activity pActivity) throws PackageManager.NameNotFoundException {
        // This must be set before the three calls below, because each of them calls
        // getApplication, which reads this field.
        m_pActivity = pActivity;
        ToolUtil.init(pActivity);
        // SDKInfo reads keys from this bundle, so the manifest needs meta-data entries.
        Bundle sMetaData = pActivity.getPackageManager()
                .getApplicationInfo(pActivity.getPackageName(), PackageManager.GET_META_DATA).metaData;
        TalkData.init(getApplication(), new SDKInfo(sMetaData, "TalkingData"));
        UTracking.init(getApplication(), new SDKInfo(sMetaData, "Tracking"));
        WeChat.Init(getApplication(), new SDKInfo(sMetaData, "WeChat"));
    }

    public static Application getApplication() {
        return m_pActivity.getApplication();
    }

    public static Activity getActivity() {
        return m_pActivity;
    }

    public static String getChannelID() {
        return String.valueOf(ToolUtil.getChannelID());
    }
}
