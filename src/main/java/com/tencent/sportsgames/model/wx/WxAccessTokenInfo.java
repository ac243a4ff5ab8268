/*
 * Access token payload with a lifetime in expires_in, a refresh token, user ids, and
 * errcode/errmsg for failures.
 */
package com.tencent.sportsgames.model.wx;

public class WxAccessTokenInfo {
    public String access_token;
    public long expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;
    public int errcode;
    public String errmsg;
}
