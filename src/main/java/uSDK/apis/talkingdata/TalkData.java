/*
 * Forwards game analytics events to TalkingData's game SDK. init stores the SDK configuration and
 * starts TalkingData, so it must run before any other method. Both init and initTalkData take the
 * application, channel ID and current activity from SDKManager rather than from init's own
 * application argument. The charge methods take numbers as strings and parse them before passing
 * them on.
 */
package uSDK.apis.talkingdata;

import android.app.Activity;
import android.app.Application;

import com.tendcloud.tenddata.TDGAProfile;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import uSDK.SDKInfo;
import uSDK.SDKManager;

public class TalkData {

    private static SDKInfo m_sdkInfo;


    /**
     * Stores pInfo before initialising, because initTalkData reads the app ID from it.
     */
    public static void init(Application pApplication,SDKInfo pInfo) {
        m_sdkInfo = pInfo;
        initTalkData();
    }


    /**
     * initTalkdata
     */
    public static void initTalkData() {
        String sChannelID = SDKManager.getChannelID();
        TalkingDataGA.init(SDKManager.getApplication(), m_sdkInfo.APPID, sChannelID);

        Activity activity = SDKManager.getActivity();
        // With no current activity yet, only init runs; resume tracking starts on a later resume.
        if (activity != null) {
            TalkingDataGA.onResume(activity);
        }
    }

    /**
     * userAccount 绑定
     */
    public static void userLogin(String pUserID) {
        // Every user bound here gets the WEIXIN profile type, whatever account system they logged
        // in with.
        TDGAProfile.setProfile(pUserID).setProfileType(TDGAProfile.ProfileType.WEIXIN);
    }

    /**
     * 充值请求
     *
     * @param pOrderId      充值订单号
     * @param pOrderName    商品名称
     * @param pRechargeCoin 充值金额
     * @param pCategory     付费账户
     * @param pPrice        商品价格
     * @param pPayType      充值方式类型
     */
    public static void onChargeRequest(String pOrderId, String pOrderName, String pRechargeCoin, String pCategory, String pPrice, String pPayType) {
        // Non-numeric amount or price text throws NumberFormatException before anything is
        // reported, e.g. "6.00" parses to 6.0.
        double sCoinAmount = Double.parseDouble(pRechargeCoin);
        double sPrice = Double.parseDouble(pPrice);
        TDGAVirtualCurrency.onChargeRequest(pOrderId, pOrderName, sCoinAmount, pCategory, sPrice, pPayType);
    }

    /**
     * 充值到账
     *
     * @param pOrderId 充值订单号
     */
    public static void onChargeSuccess(String pOrderId) {
        TDGAVirtualCurrency.onChargeSuccess(pOrderId);
    }
}
