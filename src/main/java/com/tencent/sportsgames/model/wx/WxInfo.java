/*
 * Pairs an open id with its access token; BindWxInfo carries it as data.
 */
package com.tencent.sportsgames.model.wx;

public class WxInfo {
    public String open_id;
    public String access_token;
}
