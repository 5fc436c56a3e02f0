/*
 * Stand-in for the Tracking SDK, which the game brings: each report is written to the Android log
 * under the tag "Tracking". The device id is derived from the device and app it was initialised with.
 */
package com.reyun.tracking.sdk;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.UUID;

public class Tracking {

    private static String m_sDeviceId;

    public static void setDebugMode(boolean pDebug) {
        Log.i("Tracking", "setDebugMode " + pDebug);
    }

    public static void initWithKeyAndChannelId(Context pContext, String pAppId, String pChannelId) {
        String sAndroidId = Settings.Secure.getString(pContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        m_sDeviceId = UUID.nameUUIDFromBytes((sAndroidId + pContext.getPackageName()).getBytes()).toString();
        Log.i("Tracking", "initWithKeyAndChannelId " + pAppId + " " + pChannelId);
    }

    public static void setPayment(String pOrderId, String pAccountId, String pPayType, float pPrice) {
        Log.i("Tracking", "setPayment " + pOrderId + " " + pAccountId + " " + pPayType + " " + pPrice);
    }

    public static void setLoginSuccessBusiness(String pAccountId) {
        Log.i("Tracking", "setLoginSuccessBusiness " + pAccountId);
    }

    public static void setRegisterWithAccountID(String pAccountId) {
        Log.i("Tracking", "setRegisterWithAccountID " + pAccountId);
    }

    public static String getDeviceId() {
        return m_sDeviceId;
    }
}
