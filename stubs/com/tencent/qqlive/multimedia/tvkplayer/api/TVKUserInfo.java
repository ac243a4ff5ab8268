// Stand-in for the video player SDK (not served): who watches, as the app tells it.
package com.tencent.qqlive.multimedia.tvkplayer.api;

import java.util.Map;

public class TVKUserInfo {
    public enum LoginType {
        LOGIN_QQ, LOGIN_WX
    }

    private String uin = "";
    private String loginCookie = "";
    private String openId = "";
    private String wxOpenID = "";
    private String accessToken = "";
    private String oauthConsumeKey = "";
    private String pf = "";
    private String vUserId = "";
    private boolean vip;
    private LoginType loginType;
    private Map<String, String> cdnHttpHeader;

    public TVKUserInfo() {
    }

    public TVKUserInfo(String uin, String loginCookie) {
        this.uin = uin;
        this.loginCookie = loginCookie;
    }

    public String getUin() {
        return uin;
    }

    public String getLoginCookie() {
        return loginCookie;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOauthConsumeKey() {
        return oauthConsumeKey;
    }

    public String getPf() {
        return pf;
    }

    public String getWxOpenID() {
        return wxOpenID;
    }

    public String getVUserId() {
        return vUserId;
    }

    public boolean isVip() {
        return vip;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public Map<String, String> getCdnHttpHeader() {
        return cdnHttpHeader;
    }
}
