/*
 * Runs the WeChat flows end to end under Robolectric. installWeChat makes the SDK see an
 * installed, signed WeChat. Each action is checked through the request intent the SDK started, and
 * answer replays WeChat's reply into the app's entry activity, then reads what reached Unity. The
 * image helper writes a real PNG to the cache directory so that shares have a file to load. Tests
 * that skip installWeChat see WeChat as absent.
 */
package uSDK.apis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import uSDK.PluginTest;
import uSDK.apis.wechat.WeChat;
import uSDK.tools.ToolUtil;

public class WeChatTest extends PluginTest {

    /** Stands in for the WeChat app: its package, signed as the SDK expects, with a pay entry. */
    private void installWeChat() throws Exception {
        // The field is read by reflection with setAccessible, and its string becomes the installed
        // package's only signature.
        Field sSignature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sSignature.setAccessible(true);
        PackageInfo sWeChat = new PackageInfo();
        sWeChat.packageName = "com.tencent.mm";
        sWeChat.signatures = new Signature[] {new Signature((String) sSignature.get(null))};
        sWeChat.applicationInfo = new ApplicationInfo();
        sWeChat.applicationInfo.packageName = "com.tencent.mm";
        sWeChat.applicationInfo.metaData = new Bundle();
        sWeChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000000);
        sWeChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        shadowOf(activity.getPackageManager()).installPackage(sWeChat);
    }

    /** The request that the SDK sent to WeChat, or null. */
    private Bundle sent() {
        // getNextStartedActivity removes the intent it returns, so each call gives the next
        // request, and null once none is left.
        Intent sIntent = shadowOf(activity.getApplication()).getNextStartedActivity();
        return sIntent == null ? null : sIntent.getExtras();
    }

    /** WeChat answers by opening <package>.wxapi.<pEntry>, as it does on a device; returns what reached Unity. */
    private String answer(String pEntry, BaseResp pResp) throws Exception {
        Bundle sExtras = new Bundle();
        pResp.toBundle(sExtras);
        // The response is written into the extras, and the token, content, package and checksum
        // extras are set so that handleIntent accepts the intent and dispatches it to onResp.
        Intent sIntent = new Intent().setComponent(new ComponentName(activity, "uSDK.game.wxapi." + pEntry))
                .putExtras(sExtras).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", "resp").putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a("resp", 0, "com.tencent.mm"));
        // The manifest maps uSDK.game.wxapi.<pEntry> through an activity-alias, so the class to
        // start comes from targetActivity rather than from the component name.
        String sReceiver = activity.getPackageManager().resolveActivity(sIntent, 0).activityInfo.targetActivity;
        // create() runs onCreate, so the callback's Unity message is already logged when the next
        // line reads the last entry.
        Robolectric.buildActivity(Class.forName(sReceiver).asSubclass(Activity.class), sIntent).create();
        return logs("Unity").get(logs("Unity").size() - 1);
    }

    private String image(String pName) throws Exception {
        File sFile = new File(activity.getCacheDir(), pName);
        try (FileOutputStream sOut = new FileOutputStream(sFile)) {
            // A 200x200 bitmap is compressed to PNG. The share tests expect an 80-pixel-wide
            // thumbnail made from it.
            int[] sPixels = new int[200 * 200];
            for (int i = 0; i < sPixels.length; i++) {
                sPixels[i] = i * 0x9E3779B9;
            }
            Bitmap.createBitmap(sPixels, 200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, sOut);
        }
        return sFile.getPath();
    }

    private static int width(byte[] pPng) {
        return BitmapFactory.decodeByteArray(pPng, 0, pPng.length).getWidth();
    }

    @Test
    public void loginSendsTheAuthRequestAndTheAnswerReachesUnity() throws Exception {
        installWeChat();
        WeChat.wxLogin();
        SendAuth.Req sReq = new SendAuth.Req(sent());
        // The state matches the WeChat.state meta-data that ToolUtilTest reads from the manifest.
        assertEquals("snsapi_userinfo usdk_wx_login", sReq.scope + " " + sReq.state);

        SendAuth.Resp sResp = new SendAuth.Resp();
        sResp.code = "code1";
        // A fresh SendAuth.Resp has errCode 0, so the callback sends "0|code1": the error code and
        // the stored code joined by '|'.
        assertEquals("Global.wxLoginCallback: 0|code1", answer("WXEntryActivity", sResp));
        assertEquals("code1", WeChat.getCode());
    }

    @Test
    public void loginWithoutWeChatShowsTheToastAndSendsNothing() throws Exception {
        WeChat.wxLogin();
        // Runs the main looper's queued work so that the toast becomes visible to ShadowToast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(sent());
    }

    @Test
    public void sharesSendTextImageAndWebPageToTheScene() throws Exception {
        installWeChat();
        WeChat.wxTextShare("hello", "1");
        SendMessageToWX.Req sReq = new SendMessageToWX.Req(sent());
        // The scene argument "1" arrives as the request's scene 1.
        assertEquals("hello 1", ((WXTextObject) sReq.message.mediaObject).text + " " + sReq.scene);

        WeChat.wxImageShare(image("shot.png"), "0");
        assertEquals(80, width(new SendMessageToWX.Req(sent()).message.thumbData));

        // The second argument is an app id that this share registers with WeChat, which
        // registered("wxOther") below checks.
        WeChat.wxWebPageShare(image("icon.png"), "wxOther", "https://example.com", "Title", "Desc", "2");
        sReq = new SendMessageToWX.Req(sent());
        assertEquals("https://example.com Title Desc 2 80", ((WXWebpageObject) sReq.message.mediaObject).webpageUrl
                + " " + sReq.message.title + " " + sReq.message.description + " " + sReq.scene + " " + width(sReq.message.thumbData));
        assertTrue(registered("wxOther"));
    }

    @Test
    public void sharesOfAMissingFileReportMinusOneAndTheAnswerReachesTheCallback() throws Exception {
        installWeChat();
        ToolUtil.registerCall("wxShareCallback", "Global:wxShareCallback");
        WeChat.wxImageShare("/missing.png", "0");
        WeChat.wxWebPageShare("/missing.jpg", "wxOther", "https://example.com", "Title", "Desc", "2");
        // Neither missing file starts a request.
        assertNull(sent());
        assertEquals(2, logs("Unity").size());
        // Each failed share sends one message. The second, from the web page share, carries -1 and
        // the path, JSON-escaped so that '/' appears as '\/'.
        assertEquals("Global.wxShareCallback: {\"value0\":-1,\"value1\":\"\\/missing.jpg\"}", logs("Unity").get(1));

        SendMessageToWX.Resp sResp = new SendMessageToWX.Resp();
        sResp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // The user-cancel answer sends only its error code, -2, with no path.
        assertEquals("Global.wxShareCallback: {\"value0\":-2}", answer("WXEntryActivity", sResp));
    }

    @Test
    public void paySendsTheOrderAndTheAnswerReachesUnity() throws Exception {
        installWeChat();
        WeChat.wxPay("wxPayApp", "partner1", "prepay1", "nonce1", "Sign=WXPay", "1700000000", "sign1");
        PayReq sReq = new PayReq();
        sReq.fromBundle(sent());
        assertEquals("wxPayApp partner1 prepay1 nonce1 Sign=WXPay 1700000000 sign1", sReq.appId + " " + sReq.partnerId
                + " " + sReq.prepayId + " " + sReq.nonceStr + " " + sReq.packageValue + " " + sReq.timeStamp + " " + sReq.sign);
        // Pay registers the app id it is given, not the manifest's.
        assertTrue(registered("wxPayApp"));

        PayResp sResp = new PayResp();
        sResp.errCode = BaseResp.ErrCode.ERR_COMM;
        // The pay answer comes in through the WXPayEntryActivity name, and only the error code is
        // sent: ERR_COMM is -1.
        assertEquals("Global.wxPayCallback: -1", answer("WXPayEntryActivity", sResp));
    }
}
