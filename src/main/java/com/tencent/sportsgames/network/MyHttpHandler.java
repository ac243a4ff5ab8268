/*
 * Sends the app's HTTP requests through the shared MyHttpClient, adding the same device, version,
 * signature and account data to each one. Public entry points such as get, post and the JSON and
 * gzip posts build that data: a query string from getCommonParams, body fields from
 * putCommonParams, and a header set and login cookies from the helpers below. For QQ or WeChat
 * main accounts, get and post first ask the login handler for the latest token, passing a listener
 * that holds the request. Otherwise they send at once through httpGet or httpPost. The static
 * helpers build link parameters and convert between URLs, maps and RequestParams.
 */
package com.tencent.sportsgames.network;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.constant.AppConstants;
import com.tencent.sportsgames.helper.VersionHelper;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.account.QQLoginHandler;
import com.tencent.sportsgames.module.account.WXLoginHandler;
import com.tencent.sportsgames.util.AppUtils;
import com.tencent.sportsgames.util.ChannelUtil;
import com.tencent.sportsgames.util.DeviceUtil;
import com.tencent.sportsgames.util.ToolUtil;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.util.UrlUtil;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

import org.apache.commons.lang.StringUtils;

public class MyHttpHandler {
	private MyHttpClient client;
	/**
	 * Single shared instance. It is volatile so that the double-checked locking in getInstance
	 * never exposes a half-built object to another thread.
	 */
	private static volatile MyHttpHandler mHttpUtil = null;
	private static final int READ_TIMEOUT = 20 * 1000; // set read timeout 20
														// seconds
	private static final int CONNECT_TIMEOUT = 20 * 1000; // set connect timeout
															// 20 seconds

	public static MyHttpHandler getInstance() {
		if (mHttpUtil == null) {
			synchronized (MyHttpHandler.class) {
				if (mHttpUtil == null) {
					mHttpUtil = new MyHttpHandler();
				}
			}
		}
		return mHttpUtil;
	}

	private MyHttpHandler() {
		client = MyHttpClient.getInstance();
	}

	/**
	 * Adds the common fields to the caller's RequestParams object itself, so that object holds
	 * them after the call.
	 */
	final void httpGet(final String url, RequestParams params,
			MyTextHttpResponseHandler responseHandler) {
		putCommonParams(params);// 添加固有通用参数
		client.get(url, params, getCommonHeaders(), getCommonCookies(),
				responseHandler);
	}

	/**
	 * Map values pass through formatParams, so a null value is sent as the text "null".
	 */
	public String syncGet(String url, Map<String, ?> params) {
		return syncGet(url, formatParams(params));
	}

	public String syncGet(String url, RequestParams params) {
		putCommonParams(params);
		return client.get(url, params, getCommonHeaders(), getCommonCookies());
	}

	final void httpPost(String url, RequestParams params,
			final MyTextHttpResponseHandler responseHandler) {
		// The common parameters go into the query string and are also written into the body by
		// putCommonParams. Each is built from its own clock read, so the two timestamps can
		// differ. An existing query gets "&" and a bare URL gets "?".
		url = !url.contains("?") ? new StringBuilder(url).append("?")
				.append(getCommonParams()).toString() : new StringBuilder(url)
				.append("&").append(getCommonParams()).toString();
		putCommonParams(params);// 添加必要的通用参数
		client.post(url, params, getCommonHeaders(), getCommonCookies(),
				responseHandler);
	}

	public void get(String url, RequestParams params,
			MyTextHttpResponseHandler responseHandler) {
		// When UrlUtil.isCanAccess rejects the params, the method returns quietly. No callback on
		// responseHandler runs, not even onFailure or onFinish.
		if (!UrlUtil.isCanAccess(params))
			return;
		this.get(url, params, responseHandler, null, "");
	}

	public void get(String url, RequestParams params,
			MyTextHttpResponseHandler responseHandler, Context activity,
			String permissionKey) {
		// Debug builds add st=1 before the account branch, so it reaches both the token-refresh
		// path and the direct send.
		if (AppConstants.IS_DEBUG) {// 测试环境的密钥值
			params.add("st", "1");
		}
		// The progress layer is shown only when a Context is given; the two-argument overload
		// passes null.
		if (activity != null) {
			UiUtils.showNetProgressLayer(activity, permissionKey);
		}
		// For QQ and WeChat main accounts the request goes to the login handler's listener and is
		// not sent here. Only the last branch calls httpGet directly.
		if (AccountHandler.getInstance().isQQChiefAccount()) {
			QQLoginHandler.getInstance().queryLatestTokenInfo(
					new QQTokenRefreshGetListener(this, url, params,
							responseHandler));
		} else if (AccountHandler.getInstance().isWXChiefAccount()) {
			WXLoginHandler.getInstance().queryLatestTokenInfo(
					new WxTokenRefreshGetListener(this, url, params,
							responseHandler));
		} else {
			// Guest or other accounts: common params are added and the request is sent at once.
			httpGet(url, params, responseHandler);
		}
	}

	public void post(final String url, final RequestParams params,
			final MyTextHttpResponseHandler responseHandler) {
		// Unlike get, post makes no isCanAccess check and shows no progress layer.
		if (AppConstants.IS_DEBUG) {// 测试环境的密钥值
			params.add("st", "1");
		}
		if (AccountHandler.getInstance().isQQChiefAccount()) {
			QQLoginHandler.getInstance().queryLatestTokenInfo(
					new QQTokenRefreshPostListener(this, url, params,
							responseHandler));
		} else if (AccountHandler.getInstance().isWXChiefAccount()) {
			WXLoginHandler.getInstance().queryLatestTokenInfo(
					new WxTokenRefreshPostListener(this, url, params,
							responseHandler));
		} else {
			httpPost(url, params, responseHandler);
		}
	}
	/**
	 * 用来提交gzip压缩的post请求
	 * @param url
	 * @param params
	 * @param responseHandler
	 */
	public void gzipPost(String url, String params,
			final MyTextHttpResponseHandler responseHandler) {
		// No common query parameters are added and the body goes as given. Only the common headers
		// and cookies are attached.
		client.postGzip(url, params, getCommonHeaders(), getCommonCookies(), responseHandler);
		
	}
	
	/**
	 * 通过json格式提交请求
	 * @param url
	 * @param params
	 * @param responseHandler
	 */
	public void jsonPost(String url, RequestParams params,
			final MyTextHttpResponseHandler responseHandler) {
		this.jsonPost(url, params, responseHandler, null, "");
	}


	public void jsonPost(String url, RequestParams params,
						 final MyTextHttpResponseHandler responseHandler, Context activity,
						 String permissionKey) {
		if (activity != null) {
			UiUtils.showNetProgressLayer(activity, permissionKey);
		}
		// The JSON body holds only the string params, so file params are dropped. Common fields go
		// into the query string only. No st flag is added, even in debug builds.
		url = !url.contains("?") ? new StringBuilder(url).append("?").append(getCommonParams()).toString() 
				: new StringBuilder(url).append("&").append(getCommonParams()).toString();
		client.postJson(url, JSON.toJSONString(params.getStringParamsMap()), getCommonHeaders(), getCommonCookies(), responseHandler);
	}

	/**
	 * 通过json格式提交请求
	 * @param url
	 * @param params
	 * @param responseHandler
	 */
	public void jsonPost(String url, String params,
			final MyTextHttpResponseHandler responseHandler) {
		url = !url.contains("?") ? new StringBuilder(url).append("?").append(getCommonParams()).toString() 
				: new StringBuilder(url).append("&").append(getCommonParams()).toString();
		client.postJson(url, params, getCommonHeaders(), getCommonCookies(), responseHandler);
	}
	
	/**
	 * 通过json格式，不带nodecode的提交请求
	 * @param url
	 * @param params
	 * @param responseHandler
	 */
	public void jsonNodecodePost(String url, String params,
			final MyTextHttpResponseHandler responseHandler) {
		url = !url.contains("?") ? new StringBuilder(url).append("?").append(getCommonParams()).toString() 
				: new StringBuilder(url).append("&").append(getCommonParams()).toString();
		client.postJson(url, params, getCommonHeaders(), getCommonCookies(), responseHandler);
	}
	/**
	 * 用来提交gzip压缩的post的同步请求
	 * @param url
	 * @param params
	 */
	public String gzipPostSync(String url, String params) {
		return client.postGzip(url, params, getCommonHeaders(), getCommonCookies());
	}
	
	public void head(String url, RequestParams params,
			MyTextHttpResponseHandler responseHandler) {
		// Only the URL and handler are passed on, without the common headers, cookies or params
		// that headSync sends.
		client.head(url, responseHandler);
	}

	public String headSync(String url, RequestParams params) {
		return client.head(url, params, getCommonHeaders(), getCommonCookies());
	}

	public void cancelRequest(){

	}
	
	private String getUserAgent() {
		StringBuffer buffer = new StringBuffer();
		// Values are joined as key=value pairs with "&" in a fixed order. No value is URL-encoded,
		// so any "&" or "=" inside a device string stays as it is in the header.
		buffer.append("appSource=" + "android").append("&")
				.append("appVersion=" + VersionHelper.mVersionCode).append("&")
				.append("ch=" + ChannelUtil.getChannelID()).append("&")
				.append("deviceID=" + DeviceUtil.getDeviceToken()).append("&")
				.append("firmwareVersion=" + DeviceUtil.getFirmwareVersion())
				.append("&")
				.append("phoneBrand=" + DeviceUtil.getPhoneBrand()).append("&")
				.append("phoneVersion="
						+ ToolUtil.removeBlank(DeviceUtil.getPhoneVersion()))
				.append("&")
				.append("displayMetrics="
						+ DeviceUtil
								.getDisplayMetrics(SportsGamesApplicationLike.getMyApplicationContext()))
				.append("&").append("cpu=" + DeviceUtil.getCpuName())
				.append("&")
				.append("net="
						+ DeviceUtil
								.getCurrentNetType(SportsGamesApplicationLike.getMyApplicationContext()))
				.append("&")
				.append("sVersionName=" + VersionHelper.getVersionName());
		return buffer.toString();
	}

	/**
	 * 获取请求头
	 * 
	 * @return
	 */
	private  Headers getCommonHeaders() {
		// Built again on every request, so network type and other device values reflect the moment
		// of the call.
		Headers headers = new Headers.Builder().add("User-Agent", getUserAgent())
				.add("Charset", "UTF-8")
				.add("Referer", "https://shop.portal.example/index.shtml").build();
		return headers;
	}
	
	/**
	 * 获取Cookies
	 * @return
	 */
	private List<HttpCookie> getCommonCookies(){
		List<HttpCookie> cookies = new ArrayList<HttpCookie>();
		// QQ is checked before WeChat. Cookies are sent only when the main account type is logged
		// in and has a non-empty access token; in every other case the list is empty.
		if (AccountHandler.getInstance().isQQChiefAccount()
				&& AccountHandler.getInstance().isQQLogin()
				&& !TextUtils.isEmpty(AccountHandler.getInstance()
						.getQQAccessToken())) {
			// Each cookie gets the same domain and root path, so all three apply to every path
			// under that domain.
			HttpCookie acctype = new HttpCookie("acctype", "qc");
			acctype.setDomain(".portal.example");
			acctype.setPath("/");
			cookies.add(acctype);
			HttpCookie openid = new HttpCookie("openid", AccountHandler
					.getInstance().getQQOpenId());
			openid.setDomain(".portal.example");
			openid.setPath("/");
			cookies.add(openid);
			HttpCookie access_token = new HttpCookie("access_token", 
					AccountHandler.getInstance().getQQAccessToken());
			access_token.setDomain(".portal.example");
			access_token.setPath("/");
			cookies.add(access_token);
		} else if (AccountHandler.getInstance().isWXChiefAccount()
					&& AccountHandler.getInstance().isWXLogin()
					&& !TextUtils.isEmpty(AccountHandler.getInstance()
							.getWxAccessToken())) {
			HttpCookie acctype = new HttpCookie("acctype", "wx");
			acctype.setDomain(".portal.example");
			acctype.setPath("/");
			cookies.add(acctype);
			HttpCookie openid = new HttpCookie("openid", AccountHandler
					.getInstance().getWxOpenId());
			openid.setDomain(".portal.example");
			openid.setPath("/");
			cookies.add(openid);
			HttpCookie access_token = new HttpCookie("access_token", 
					AccountHandler.getInstance().getWxAccessToken());
			access_token.setDomain(".portal.example");
			access_token.setPath("/");
			cookies.add(access_token);
		}
		return cookies;
	}

	/**
	 * put common param
	 * 
	 * @param params
	 */
	private void putCommonParams(RequestParams params) {
		// Seconds since the epoch (for example 12345 ms becomes 12). The same value signs sig and
		// is sent as timeStamp, so the pair always matches.
		long currentStamp = System.currentTimeMillis() / 1000;
		params.put("appSource", "android");
		params.put("appVersion", String.valueOf(VersionHelper.mVersionCode));
		params.put("ch", ChannelUtil.getChannelID());
		params.put("deviceID",DeviceUtil.getDeviceToken());
		params.put("osVersion", DeviceUtil.getSystemVersion());
		params.put("sVersionName", VersionHelper.getVersionName());
		params.put("sig", AppUtils.getToken(currentStamp));
		params.put("timeStamp", currentStamp);
		// This is RequestParams' live map, so containsKey sees the fields the caller set earlier.
		// Caller-supplied acctype, openid or access_token therefore win over the account defaults.
		Map<String, String> stringParamsMap = params.getStringParamsMap();
		if (!stringParamsMap.containsKey("acctype")) {
			if(!AccountHandler.getInstance().isLogin()){
				// Guests are sent acctype=yk.
				params.put("acctype", "yk");
			}else{
				params.put("acctype", AccountHandler.getInstance().getChiefAccountTypeString());
			}
		}
		if(!stringParamsMap.containsKey("openid")){
			// RequestParams.put drops empty values, so a guest with an empty account id or token
			// sends no openid or access_token field.
			params.put("openid", AccountHandler.getInstance().getAccountId());
		}
		if(!stringParamsMap.containsKey("access_token")){
			params.put("access_token", AccountHandler.getInstance().getAccountAccessToken());
		}
	}
	
	/**
	 * Builds the same field set as putCommonParams as a query string, without a leading "?" or
	 * "&". The timestamp is in milliseconds, and the values are appended unencoded.
	 */
	public static String  getCommonParams(){
		//必须拿相同的时间戳计算token 谨慎修改
		long currentStamp = System.currentTimeMillis();
		
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("appSource=").append("android");
		stringBuilder.append("&").append("appVersion=").append(String.valueOf(VersionHelper.mVersionCode));
		stringBuilder.append("&").append("ch=").append(ChannelUtil.getChannelID());
		stringBuilder.append("&").append("deviceID=").append(DeviceUtil.getDeviceToken());
		stringBuilder.append("&").append("osVersion=").append(DeviceUtil.getSystemVersion());
		stringBuilder.append("&").append("sVersionName=").append(VersionHelper.getVersionName());
		stringBuilder.append("&").append("sig=").append(AppUtils.getToken(currentStamp));
		stringBuilder.append("&").append("timeStamp=").append(currentStamp);
		//未登录状态acctype传yk
		if(!AccountHandler.getInstance().isLogin()){
			stringBuilder.append("&").append("acctype=").append("yk");
		}else{
			stringBuilder.append("&").append("acctype=").append(AccountHandler.getInstance().getChiefAccountTypeString());
		}
		stringBuilder.append("&").append("openid=").append(AccountHandler.getInstance().getAccountId());
		stringBuilder.append("&").append("access_token=").append(AccountHandler.getInstance().getAccountAccessToken());

		return stringBuilder.toString();
	}
	
	public static String getLinkCommonParams(){
		// Guests get an empty string, so callers append nothing.
		if (!AccountHandler.getInstance().isLogin()) {
			return "";
		}
		long currentStamp = System.currentTimeMillis();
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("appSource=").append("android");
		stringBuilder.append("&").append("appVersion=").append(String.valueOf(VersionHelper.mVersionCode));
		stringBuilder.append("&").append("ch=").append(ChannelUtil.getChannelID());
		stringBuilder.append("&").append("deviceID=").append(DeviceUtil.getDeviceToken());
		stringBuilder.append("&").append("osVersion=").append(DeviceUtil.getSystemVersion());
		stringBuilder.append("&").append("sVersionName=").append(VersionHelper.getVersionName());
		stringBuilder.append("&").append("sig=").append(AppUtils.getToken(currentStamp));
		stringBuilder.append("&").append("timeStamp=").append(currentStamp);
		stringBuilder.append("&").append("acctype=").append(AccountHandler.getInstance().getChiefAccountTypeString());
		stringBuilder.append("&").append("openid=").append(AccountHandler.getInstance().getAccountId());
		stringBuilder.append("&").append("access_token=").append(AccountHandler.getInstance().getAccountAccessToken());
		// The trailing "&" separates the appid pair, which is always the last field.
		stringBuilder.append("&");
		// The app id depends on isWXLogin alone; every other logged-in state uses the QQ id.
		if (AccountHandler.getInstance().isWXLogin()) {
			stringBuilder.append("appid=").append("YOUR_WX_APP_ID");
		}else{
			stringBuilder.append("appid=").append("YOUR_QQ_APP_ID");
		}
		return stringBuilder.toString();
	}

	public static RequestParams formatParams(Map<String, ?> params) {
		RequestParams requestParams = new RequestParams();

		// A null or empty map gives an empty RequestParams. Any exception is printed and the
		// entries copied so far are kept.
		if (params != null && params.size() > 0) {
			try {
				Iterator<? extends Map.Entry<String, ?>> iter = params.entrySet().iterator();
				if (iter == null) {
					return requestParams;
				}
				while (iter.hasNext()) {
					Map.Entry<String, ?> pairs = iter.next();
					// String.valueOf turns a null value into the text "null". An empty-string
					// value is dropped by RequestParams.put.
					requestParams.put(String.valueOf(pairs.getKey()),
							String.valueOf(pairs.getValue()));
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}

		return requestParams;
	}

	public static String getUrl(String url, RequestParams params) {
		
		// Changes the caller's params in debug builds as a side effect.
		if(AppConstants.IS_DEBUG){//测试环境的密钥值
			params.add("st", "1");
		}
		// Examples: "a/b" with x=1 gives "a/b?x=1", and "a/b?y=2" gives "a/b?y=2&x=1". Empty
		// params leave a trailing "?" or "&".
		return !url.contains("?") ? new StringBuilder(url).append("?")
				.append(params.getStringParams()).toString() : new StringBuilder(
				url).append("&").append(params.getStringParams()).toString();

	}

	/**
	 * 解析url中的参数
	 */
	public static Map<String, Object> getUrlParams(String url) {
		Map<String, Object> map = new HashMap<String, Object>(0);

		if (StringUtils.isBlank(url)) {

			return map;
		}

		if (url.contains("?")) {

			// With a limit of -1 the split keeps empty parts. Index 1 is the text between the
			// first and second "?", so anything after a second "?" is lost.
			url = url.split("\\?", -1)[1];

		}

		String[] urlSplits = url.split("&");
		for (int i = 0; i < urlSplits.length; i++) {
			// Only pairs that split into exactly two parts are kept: "a=b" is stored, while "a=",
			// "=b" and "a=b=c" are skipped. Values are not decoded, and a repeated key keeps its
			// last value.
			String[] splits = urlSplits[i].split("=");
			if (splits.length == 2) {
				map.put(splits[0], splits[1]);
			}
		}

		return map;
	}
}
