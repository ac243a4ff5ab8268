/*
 * Receives WeChat's answers to this app's requests. Each intent, the first or a later one, is
 * handed to the WeChat API, which calls back onReq or onResp. The activity then finishes at once
 * without showing anything, and only sign-in answers are acted on.
 */
package com.tencent.sportsgames.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.sportsgames.module.account.WXLoginHandler;

/**
 * WeChat's callback screen: WeChat opens it with the answer to a request, and the sign-in answer
 * goes on to WXLoginHandler (an auth code, a cancel or a failure).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent just delivered.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Answers of any other type are dropped here.
        if (!(resp instanceof SendAuth.Resp)) {
            return;
        }
        // The error code picks the handler call: success passes on the auth code, while a user
        // cancel and every other code each have their own call.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            WXLoginHandler.getInstance().onAuthCodeResponse(((SendAuth.Resp) resp).code);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            WXLoginHandler.getInstance().onAuthCanceled();
        } else {
            WXLoginHandler.getInstance().onAuthFailed();
        }
    }
}
