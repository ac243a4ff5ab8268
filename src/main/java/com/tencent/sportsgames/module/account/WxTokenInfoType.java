/*
 * Captures the generic type, a BaseObject of WxAccessTokenInfo, so fastjson can parse the
 * token-exchange reply; the handler is only stored.
 */
package com.tencent.sportsgames.module.account;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseObject;
import com.tencent.sportsgames.model.wx.WxAccessTokenInfo;

final class WxTokenInfoType extends TypeReference<BaseObject<WxAccessTokenInfo>> {
    final WxTokenResponseHandler handler;

    WxTokenInfoType(WxTokenResponseHandler handler) {
        super();
        this.handler = handler;
    }
}
