/*
 * User profile response with ids, nickname, sex, location, avatar URL and privileges; errcode here
 * is a string, unlike WxAccessTokenInfo.
 */
package com.tencent.sportsgames.model.wx;

import java.util.List;

public class WxUserInfoResult {

    public String openid;
    public String nickname;
    public int sex;
    public String province;
    public String city;
    public String country;
    public String headimgurl;
    public String unionid;
    public String errcode;
    public String errmsg;
    public List<String> privilege;
}
