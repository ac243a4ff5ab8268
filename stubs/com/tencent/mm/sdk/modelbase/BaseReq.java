// Stand-in for the WeChat SDK's request (not served by any registry; see openapi.WXAPIFactory).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
