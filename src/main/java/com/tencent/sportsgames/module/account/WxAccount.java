/*
 * Holds a WeChat login's identity, tokens, profile fields and timing as the "wx" kind of
 * BaseAccount. Every string getter except getBiz returns an empty string instead of null.
 * isNeedRefresh compares the current time in milliseconds with expires_in. For that reason
 * expires_in must hold an absolute expiry instant, as WxUserInfoResponseHandler builds it, not a
 * duration in seconds.
 */
package com.tencent.sportsgames.module.account;

import android.text.TextUtils;

public class WxAccount extends BaseAccount {
	private String openid;	//唯一标识
	private String access_token;	//用户标识
	private long expires_in;	//access_token失效时间
	private String refresh_token;
	private String nickName;
	private String imgUrl;
	private String biz;
	private String wxNickName;
	private String wxImgUrl;
	private long lastRefreshTime;	//上次刷新时间

	/**
	 * Stamps lastRefreshTime with the current time and stores expires_in as given, so callers must
	 * pass an absolute millisecond instant for isNeedRefresh to work.
	 */
	public WxAccount(String openid, String access_token, String refresh_token, String nickName, String imgUrl,
					 String wxNickName, String wxImgUrl, long expires_in) {
		setOpenid(openid);
		setNickName(nickName);
		this.setImgUrl(imgUrl);
		setAccessToken(access_token);
		setRefreshToken(refresh_token);
		setWxNickName(wxNickName);
		setWxImgUrl(wxImgUrl);
		setLastRefreshTime(System.currentTimeMillis());
		setExpiresIn(expires_in);
	}

	/**
	 * Leaves nickname, image, biz and the wx profile fields null; their getters then return an
	 * empty string, except getBiz, which returns null.
	 */
	public WxAccount(String openid, String access_token, String refresh_token, long lastRefreshTime, long expires_in) {
		setOpenid(openid);
		setAccessToken(access_token);
		setRefreshToken(refresh_token);
		setLastRefreshTime(lastRefreshTime);
		setExpiresIn(expires_in);
	}

	@Override
	public String getOpenid() {
		return (TextUtils.isEmpty(openid)) ? "" : openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	@Override
	public String getAccessToken() {
		return (TextUtils.isEmpty(access_token)) ? "" : access_token;
	}   //根据expires过期后需要重新获取

	public void setAccessToken(String access_token) {
		this.access_token = access_token;
	}

	public String getRefreshToken() {
		return (TextUtils.isEmpty(refresh_token)) ? "" : refresh_token;
	}

	public void setRefreshToken(String refresh_token) {
		this.refresh_token = refresh_token;
	}

	public long getLastRefreshTime() {
		return lastRefreshTime;
	}

	public void setLastRefreshTime(long _lastRefreshTime) {
		lastRefreshTime = _lastRefreshTime;
	}

	public long getExpiresIn() {
		return expires_in;
	}

	public void setExpiresIn(long expires_in) {
		this.expires_in = expires_in;
	}

	@Override
	public String getNickName() {
		return (TextUtils.isEmpty(nickName)) ? "" : nickName;
	}

	public void setNickName(String _nickName) {
		nickName = _nickName;
	}

	public String getImgUrl() {
		return (TextUtils.isEmpty(imgUrl)) ? "" : imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getBiz() {
		return biz;
	}

	public void setBiz(String _biz) {
		biz = _biz;
	}

	@Override
	public String getAccountType() {
		return "wx";
	}

	/**
	 * For example, with expires_in 1,000,000 and a current time of 999,999 this returns false, and
	 * from 1,000,000 on it returns true. An account with expires_in 0 always needs a refresh.
	 */
	public boolean isNeedRefresh() {
		return (System.currentTimeMillis() >= getExpiresIn());
	}

	public String getWxNickName() {
		if (wxNickName == null) {
			return "";
		} else {
			return wxNickName;
		}
	}

	public void setWxNickName(String wxNickName) {
		this.wxNickName = wxNickName;
	}

	public String getWxImgUrl() {
		if (wxImgUrl == null) {
			return "";
		} else {
			return wxImgUrl;
		}
	}

	public void setWxImgUrl(String wxImgUrl) {
		this.wxImgUrl = wxImgUrl;
	}

	/**
	 * Returns the same field as getExpiresIn, to implement the BaseAccount method.
	 */
	@Override
	public long getExpireIn() {
		return expires_in;
	}
}
