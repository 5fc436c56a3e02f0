/*
 * Stand-in for TalkingData's payment reports, which the game brings: each report is written to the
 * Android log under the tag "TalkingData".
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAVirtualCurrency {

    public static void onChargeRequest(String pOrderId, String pOrderName, double pRechargeCoin, String pCategory,
                                       double pPrice, String pPayType) {
        Log.i("TalkingData", "onChargeRequest " + pOrderId + " " + pOrderName + " " + pRechargeCoin + " "
                + pCategory + " " + pPrice + " " + pPayType);
    }

    public static void onChargeSuccess(String pOrderId) {
        Log.i("TalkingData", "onChargeSuccess " + pOrderId);
    }
}
