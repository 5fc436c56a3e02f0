/*
 * Receives WeChat's responses. onCreate passes its intent to the shared WeChat API, which calls
 * onResp with this activity as the handler, and then the activity closes at once. onResp routes by
 * response type: sign-in stores the code and then reports the error code, shares and pay report
 * only the error code, and any other type is ignored.
 */
package uSDK.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import uSDK.apis.wechat.WeChat;

/**
 * Receives WeChat's answers to sign-in, shares and pay (opened as <package>.wxapi.WXEntryActivity
 * and <package>.wxapi.WXPayEntryActivity) and hands them to WeChat's callbacks.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChat.getApi().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq pReq) {
    }

    @Override
    public void onResp(BaseResp pResp) {
        switch (pResp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                // The code is stored before the callback runs because the login message to Unity
                // carries it, as in "0|code1".
                WeChat.setCode(((SendAuth.Resp) pResp).code);
                WeChat.wxLoginCallback(pResp.errCode);
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                WeChat.onWXShareCallback(pResp.errCode);
                break;
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                WeChat.wxPayCallback(pResp.errCode);
                break;
        }
    }
}
