/*
 * Holds one QQ login: openid, access token, expiry and profile fields. The token, nick name and
 * image getters turn null or empty into an empty string, while getOpenid and getBiz return the raw
 * value. expires_in is used as an absolute time in milliseconds, since isNeedRefresh compares it
 * with System.currentTimeMillis. getAccountType returns qc, the type string GameAccountHandler
 * stores for QQ rows.
 */
package com.tencent.sportsgames.module.account;

import android.text.TextUtils;

public class QQAccount extends BaseAccount {
    /**
     * Full constructor; every value goes through its setter, so later setter calls follow the same
     * path.
     */
    public QQAccount(String openid, String access_token, String nickName, String imgUrl, String biz, String qNickName, String qImgUrl, long expires_in) {
        setOpenid(openid);
        setAccess_token(access_token);
        setNickName(nickName);
        setImgUrl(imgUrl);
        setBiz(biz);
        setqNickName(qNickName);
        setqImgUrl(qImgUrl);
        setExpiresIn(expires_in);
    }

    /**
     * Short form used when loading from the database. The profile fields stay null, so their
     * getters return empty strings and getBiz returns null.
     */
    public QQAccount(String openid, String access_token, long expires_in) {
        setOpenid(openid);
        setAccess_token(access_token);
        setExpiresIn(expires_in);

    }


    @Override
    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    private String openid; //openid

    @Override
    public String getAccessToken() {
        if (TextUtils.isEmpty(access_token)) {
            return "";
        }
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    private String access_token;//accessToken

    @Override
    public String getNickName() {
        if (TextUtils.isEmpty(nickName)) {
            return "";
        }
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    private String nickName;//系统昵称

    public String getImgUrl() {
        if (TextUtils.isEmpty(imgUrl)) {
            return "";
        }
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    private String imgUrl; //系统头像地址

    /**
     * Returned unchanged, so callers may get null, unlike the other string getters.
     */
    public String getBiz() {
        return biz;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    private String biz; //返回标志

    public String getqImgUrl() {
        if (TextUtils.isEmpty(qImgUrl)) {
            return "";
        }
        return qImgUrl;
    }

    public void setqImgUrl(String qImgUrl) {
        this.qImgUrl = qImgUrl;
    }

    private String qImgUrl;//QQ头像地址

    public String getqNickName() {
        if (TextUtils.isEmpty(qNickName)) {
            return "";
        }

        return qNickName;
    }

    public void setqNickName(String qNickName) {
        this.qNickName = qNickName;
    }

    private String qNickName;//QQ昵称

    /**
     * 返回过期时间.
     */
    @Override
    public long getExpireIn() {
        // Same value as getExpiresIn; this one is the BaseAccount override.
        return expires_in;
    }

    /**
     * 超时时间的获取.
     */
    public long getExpiresIn() {
        return expires_in;
    }

    public void setExpiresIn(long expires_in) {
        this.expires_in = expires_in;
    }

    private long expires_in; //过期时间

    //已过期，需要续期
    public boolean isNeedRefresh() {
        // Equality counts as expired: with expires_in 5000 and a current time of 5000 this returns
        // true. The default expires_in of 0 is always expired.
        return System.currentTimeMillis() >= getExpiresIn();
    }

    @Override
    public String getAccountType() {
        return "qc";
    }
}
