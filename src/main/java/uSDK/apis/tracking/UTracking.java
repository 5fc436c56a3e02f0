/*
 * Forwards registration, login and payment events to the Reyun Tracking SDK. init must run first:
 * it keeps the SDKInfo whose app ID initChannelId reads, and sets the debug mode from the "mode"
 * entry before the SDK is started. Every SDK call is static, so there is one shared configuration
 * per process.
 */
package uSDK.apis.tracking;

import android.app.Application;
import android.util.Log;

import com.reyun.tracking.sdk.Tracking;

import uSDK.SDKInfo;
import uSDK.SDKManager;

public class  UTracking{

    private static SDKInfo m_sdkInfo ;

    public static void init(Application pApplication,SDKInfo pInfo) {
        m_sdkInfo = pInfo;
        // parseBoolean gives true only for "true" in any case; a missing or other value turns
        // debug mode off.
        boolean sDebugMode = Boolean.parseBoolean(m_sdkInfo.getDataInfo("mode"));
        m_sdkInfo.getDataInfo("encrypt");
        Tracking.setDebugMode(sDebugMode);
        initChannelId();
        Log.e("UTracking","init");
    }

    public static void initChannelId() {
        Log.e("UTracking","initChannelId");
        Log.e("m_sdkInfo.APPID","initChannelId: " + m_sdkInfo.APPID);
        // The channel ID passed is always the fixed "_default_", not SDKManager's channel.
        Tracking.initWithKeyAndChannelId(SDKManager.getApplication(), m_sdkInfo.APPID, "_default_");
    }


    public static void setPayment(String pOrderId, String pOAccountID ,String pPayType, String pPrice)  {
        Log.e("UTracking","setPayment: " + pOrderId + " " + pOAccountID + " " + pPayType + " " + pPrice);
        // The price is parsed as a float, so text such as "6.00" becomes 6.0f and non-numeric text
        // throws.
        Tracking.setPayment(pOrderId, pOAccountID, pPayType, Float.parseFloat(pPrice));
    }

    /**
     * 登录
     */
    public static void setUserLogin(String pUserID) {
        Tracking.setLoginSuccessBusiness(pUserID);
    }

    /**
     *  注册，可在具体注册接口中调用
     */
    public static void setUserRegister(String pUserID) {
        Tracking.setRegisterWithAccountID(pUserID);
    }

    public static String GetDeviceID() {
        return Tracking.getDeviceId();
    }
}
