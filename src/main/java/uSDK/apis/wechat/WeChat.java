/*
 * Connects the game to the WeChat open SDK for login, text, image and web page sharing, and
 * payment. Init stores the application, app ID and auth state and registers m_pApi, which login
 * and text and image shares send through; web page shares and payments instead create and register
 * a separate API for the app ID passed in. Results come back in two ways: login and pay callbacks
 * go straight to the Unity object "Global", while share results go through ToolUtil.onCallJS and
 * need a "wxShareCallback" entry registered there. Login is split: requestCode sends the auth
 * request, setCode stores the returned code, and wxLoginCallback hands it to Unity.
 */
package uSDK.apis.wechat;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

import java.io.File;

import uSDK.SDKInfo;
import uSDK.tools.ByteUtil;
import uSDK.tools.ToolUtil;

/**
 * Static WeChat bridge; Init must run first, or every call that uses m_pApi or m_pApplication
 * fails on null.
 */
public class WeChat  {
    private static IWXAPI m_pApi = null;
    private static Application m_pApplication = null;
    /**
     * Empty until Init copies the configured app ID in.
     */
    private static String m_sAppid = "";
    /**
     * Sent as the state of every auth request, so the answer can be matched to this app's request.
     */
    private static String m_sSendAuthState;
    /**
     * Holds the last auth code given to setCode; wxLoginCallback reads it, so setCode must run
     * before it.
     */
    private static String m_sCode;

    public static void Init(Application pApplication, SDKInfo pInfo) {
        Log.e("WeChat","Init");
        m_pApplication = pApplication;
        m_sAppid = pInfo.APPID;
        m_sSendAuthState = pInfo.getDataInfo("state");
        m_pApi = WXAPIFactory.createWXAPI(pApplication, m_sAppid, false);
        m_pApi.registerApp(m_sAppid);
    }

    /**
     * The API that Init registered, which the wxapi receiver hands WeChat's answers to.
     */
    public static IWXAPI getApi() {
        return m_pApi;
    }

    /**
     * Makes a transaction ID unique per call from the current time in milliseconds, prefixed by
     * type when given, e.g. "text" followed by the millisecond count.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public static void requestCode() {
        Log.e("WeChat","Login start");
        if (!m_pApi.isWXAppInstalled()) {
            // A Toast needs a Looper thread, so the message is posted to the main thread's.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(m_pApplication,"未安装微信",Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            // Requests the snsapi_userinfo scope; the code comes back asynchronously and is stored
            // through setCode.
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = m_sSendAuthState;
            m_pApi.sendReq(req);
        }
    }

    public static String getCode() {
        return m_sCode;
    }

    public static void setCode(String pCode) {
        m_sCode = pCode;
    }

    public static void wxLogin() {
        requestCode();
    }

    public static void wxLoginCallback(int pCode) {
        // Sends "result|code" to Unity, e.g. pCode 0 with code "abc" gives "0|abc"; if setCode
        // never ran, the code part is the text "null".
        UnityPlayer.UnitySendMessage("Global","wxLoginCallback",pCode+"|"+m_sCode);
    }

    public static void wxTextShare(String pData, String pScene) {
        final WXTextObject textObj = new WXTextObject();
        textObj.text = pData;

        final WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The text also serves as the description shown for the message.
        msg.description = pData;

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        // pScene must be an integer scene value; non-numeric text throws before sending.
        req.scene = Integer.parseInt(pScene);

        m_pApi.sendReq(req);
    }

    /**
     * @param pPath 分享图片的路径,必须本地图片
     */
    public static void wxImageShare(String pPath, String pScene) {
        File file = new File(pPath);
        // A missing file is reported to the share callback with -1 and the path, and nothing is
        // sent.
        if (!file.exists()) {
            ToolUtil.onCallJS("wxShareCallback",-1,pPath);
            return;
        }
        Bitmap sBmp = BitmapFactory.decodeFile(pPath);
        final WXImageObject imgObj = new WXImageObject(sBmp);

        final WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // The thumbnail is a fixed 80x80 scaled copy; the full bitmap is recycled only after
        // scaling, since scaling needs its pixels.
        final Bitmap thumbBmp = Bitmap.createScaledBitmap(sBmp, 80, 80, true);
        sBmp.recycle();
        msg.thumbData = ByteUtil.bmpToByteArray(thumbBmp, true);

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        // As with text shares, pScene must parse as an integer or this throws before sending.
        req.scene = Integer.parseInt(pScene);
        m_pApi.sendReq(req);
    }

    public static void wxWebPageShare(String pIcon, String pAppId, String pWeb, String pTitle, String pDesc, String pScene) {
        File file = new File(pIcon);
        if (!file.exists()) {
            ToolUtil.onCallJS("wxShareCallback",-1,pIcon);
            return;
        }

        final Bitmap sBmp = BitmapFactory.decodeFile(pIcon);

        // Shares go through an API registered for pAppId, so a web page can be shared under an app
        // ID other than the one Init used.
        final IWXAPI api = WXAPIFactory.createWXAPI(m_pApplication, pAppId);
        api.registerApp(pAppId);

        final WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = pWeb;
        final WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = pTitle;
        msg.description = pDesc;
        // Unlike the image share, the decoded icon bitmap is not recycled here.
        msg.thumbData = ByteUtil.bmpToByteArray(Bitmap.createScaledBitmap(sBmp, 80, 80, true), true);

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = Integer.parseInt(pScene);
        api.sendReq(req);
    }

    /**
     * 0成功 -1错误 -2取消
     */
    public static void onWXShareCallback(int pCode){
        ToolUtil.onCallJS("wxShareCallback",pCode);
    }

    public static void wxPay(String pAppId, String pPartnerId, String pPrepayId, String pNonceStr, String pPackageValues, String pTimeStamp, String pSign) {
         Log.e("WeChat","appId: " + pAppId + " partnerId: " + pPartnerId + "prepayId: " + pPrepayId + " nonceStr: " + pNonceStr + " packageValue: " + pPackageValues + " timeStamp: " + pTimeStamp + " sign: " + pSign);
        PayReq request = new PayReq();
        request.appId = pAppId;
        request.partnerId =  pPartnerId;
        request.prepayId = pPrepayId;
        request.nonceStr = pNonceStr;
        request.packageValue = pPackageValues;
        request.timeStamp = pTimeStamp;
        request.sign = pSign;
        // Payment also uses an API registered for the given app ID; every PayReq field is passed
        // through as received, so signing happens before this call.
        IWXAPI api = WXAPIFactory.createWXAPI(m_pApplication, pAppId);
        api.registerApp(pAppId);
        api.sendReq(request);
    }

    public static void wxPayCallback(int pCode) {
        // The result code reaches Unity's "Global" object as text, e.g. 0 becomes "0".
        UnityPlayer.UnitySendMessage("Global","wxPayCallback",pCode+"");
    }
}
