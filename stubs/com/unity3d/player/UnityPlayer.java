/*
 * Stand-in for the Unity engine's UnityPlayer, which the game brings: each message that would reach
 * the game's scripts is written to the Android log under the tag "Unity".
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String pObject, String pMethod, String pMessage) {
        Log.i("Unity", pObject + "." + pMethod + ": " + pMessage);
    }
}
