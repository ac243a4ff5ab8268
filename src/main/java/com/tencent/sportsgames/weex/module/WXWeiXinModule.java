/*
 * Tells the script, through its callback, whether the current main account matches the requested
 * login type.
 */
package com.tencent.sportsgames.weex.module;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tencent.sportsgames.module.account.AccountHandler;

import java.util.HashMap;
import java.util.Map;

public class WXWeiXinModule extends WXModule {
    @JSMethod
    public void getLoginStatus(int type, JSCallback callback) {
        // type 1 succeeds only for a TYPE_QQ main account. type 2 succeeds only for TYPE_WEIXIN
        // and also returns open_id and access_token under data. Any other combination reports
        // result fail; for example, type 1 with a TYPE_WEIXIN account fails. With no callback,
        // nothing is sent.
        if (type == 1 &&  AccountHandler.getInstance().getChiefAccountType() == AccountHandler.TYPE_QQ) {
            if (callback != null) {
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("result","success");
                callback.invoke(paramsMap);
            }
        } else if (type == 2 &&  AccountHandler.getInstance().getChiefAccountType() == AccountHandler.TYPE_WEIXIN) {
            if (callback != null) {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("result","success");
                Map<String, String> retNetValue = new HashMap<>();
                retNetValue.put("open_id", AccountHandler.getInstance().getWxOpenId());
                retNetValue.put("access_token", AccountHandler.getInstance().getWxAccessToken());
                paramsMap.put("data",retNetValue);
                callback.invoke(paramsMap);
            }
        } else if (callback != null) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("result","fail");
            callback.invoke(paramsMap);
        }
    }
}
