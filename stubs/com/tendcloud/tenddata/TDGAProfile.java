/*
 * Stand-in for TalkingData's account profile, which the game brings: each report is written to the
 * Android log under the tag "TalkingData".
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAProfile {

    public enum ProfileType { WEIXIN }

    private final String m_sAccountId;

    private TDGAProfile(String pAccountId) {
        m_sAccountId = pAccountId;
    }

    public static TDGAProfile setProfile(String pAccountId) {
        Log.i("TalkingData", "setProfile " + pAccountId);
        return new TDGAProfile(pAccountId);
    }

    public void setProfileType(ProfileType pType) {
        Log.i("TalkingData", "setProfileType " + m_sAccountId + " " + pType);
    }
}
