/*
 * Stand-in for TalkingData's analytics SDK, which the game brings: each report is written to the
 * Android log under the tag "TalkingData".
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class TalkingDataGA {

    public static void init(Context pContext, String pAppId, String pChannelId) {
        Log.i("TalkingData", "init " + pContext.getPackageName() + " " + pAppId + " " + pChannelId);
    }

    public static void onResume(Activity pActivity) {
        Log.i("TalkingData", "onResume " + pActivity.getClass().getName());
    }
}
