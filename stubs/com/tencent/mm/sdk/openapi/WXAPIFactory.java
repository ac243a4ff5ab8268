// Stand-in for the WeChat SDK (not served by any registry; WeChat sign-in is not rebuilt). It
// plays an installed WeChat: a sign-in request is answered, as WeChat does, by starting the app's
// <package>.wxapi.WXEntryActivity with the answer, which handleIntent then hands to the
// activity: the auth code of the settings file stubs/com/tencent/mm/account.properties (another
// file through the system property "wx.account"), or a cancel when that file holds no code.
// Share requests are kept.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class WXAPIFactory {
    /** The version of the API that the stand-in plays: one with sharing to the timeline. */
    static final int SUPPORTED_API = 0x21020001;
    static final String EXTRA_ERR_CODE = "wxapi_resp_errcode";
    static final String EXTRA_CODE = "wxapi_resp_code";
    static final String EXTRA_STATE = "wxapi_resp_state";
    static final String EXTRA_TRANSACTION = "wxapi_resp_transaction";
    /** The share requests sent, newest last. */
    public static final List<BaseReq> SENT = new ArrayList<>();

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public int getWXAppSupportAPI() {
                return SUPPORTED_API;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof SendAuth.Req)) {
                    SENT.add(req);
                    return true;
                }
                String code = account().getProperty("code", "");
                Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(EXTRA_ERR_CODE, code.isEmpty() ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK)
                        .putExtra(EXTRA_CODE, code)
                        .putExtra(EXTRA_STATE, ((SendAuth.Req) req).state)
                        .putExtra(EXTRA_TRANSACTION, req.transaction);
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
                resp.code = intent.getStringExtra(EXTRA_CODE);
                resp.state = intent.getStringExtra(EXTRA_STATE);
                resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
                handler.onResp(resp);
                return true;
            }
        };
    }

    static Properties account() {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(System.getProperty("wx.account", "stubs/com/tencent/mm/account.properties"))) {
            properties.load(in);
        } catch (IOException e) {
            // no file: no account
        }
        return properties;
    }
}
