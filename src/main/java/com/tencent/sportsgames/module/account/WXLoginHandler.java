/*
 * Drives WeChat login as a process-wide singleton. startWxLogin sends an auth request through the
 * WeChat SDK. The auth code given to onAuthCodeResponse is exchanged for a token through the app
 * server, that token fetches the WeChat profile, and WxUserInfoResponseHandler builds the
 * WxAccount. Each outcome goes first to every registered list listener, then to the single
 * settable listener, and each receives the outcome call followed by onLoginFinished. The class
 * also supplies current WeChat tokens, either handing back an unexpired account or starting a
 * RefreshTokenThread.
 */
package com.tencent.sportsgames.module.account;

import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.error.DefinedError;
import com.tencent.sportsgames.model.wx.WxAccessTokenInfo;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;
import com.tencent.sportsgames.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class WXLoginHandler {
	private IWXAPI mWechatAPI = null;
	/**
	 * The listener list is guarded by synchronized(this) in add, remove and the notify methods.
	 * The single listener in mWXLoginListener is kept separately and is not synchronized.
	 */
	private List<OnWXLoginListener> mWXLoginListenerList = null;
	private OnWXLoginListener mWXLoginListener = null;

	/**
	 * Runs once, when getInstance first touches InstanceHolder. It creates the API from the
	 * application context and registers the app id before any request can be sent.
	 */
	private WXLoginHandler() {
		mWechatAPI = WXAPIFactory.createWXAPI(SportsGamesApplicationLike.getMyApplicationContext(),
				"YOUR_WECHAT_APP_ID", true);
		mWechatAPI.registerApp("YOUR_WECHAT_APP_ID");
		mWXLoginListenerList = new ArrayList<OnWXLoginListener>();

	}

	public static WXLoginHandler getInstance() {
		return InstanceHolder.INSTANCE;
    }

	public boolean isWxInstalled() {
		return mWechatAPI != null && mWechatAPI.isWXAppInstalled();
	}

	/**
	 * Checks installation first, so a missing app reports onNoInstallError to listeners instead of
	 * sending a request. It passes a fixed state string to the overload.
	 */
	public void startWxLogin() {
		if (!isWxInstalled()) {
			onNoInstallError();
			return;
		}
		startWxLogin("wechat_sdk_sportsgames_test");
	}

	/**
	 * Unlike the no-argument overload, this sends the auth request without checking that the app
	 * is installed.
	 */
	public void startWxLogin(String status) {
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = status;
		mWechatAPI.sendReq(req);
	}

	/**
	 * Second login step: the server exchanges the auth code (c=login, a=code2tk) for token info.
	 * WxTokenResponseHandler either passes that info to requestWxUserInfo or turns the reply into
	 * a failure.
	 */
	private void requestToken(String code) {
		RequestParams requestParams = new RequestParams();
		requestParams.add("c", "login");
		requestParams.add("a", "code2tk");
		requestParams.add("code", code);
		MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, requestParams, new WxTokenResponseHandler(this));
	}

	/**
	 * Third login step. It fails without any network call when the info, its openid or its access
	 * token is missing. Otherwise the token info travels with the response handler so the account
	 * can be built from it.
	 */
	final void requestWxUserInfo(WxAccessTokenInfo wati) {
		if (wati == null || TextUtils.isEmpty(wati.openid) || TextUtils.isEmpty(wati.access_token)) {
			onLoginFailed("wx requestWxUserInfo error openid or token is Empty");
			return;
		}
		RequestParams requestParams = new RequestParams();
		requestParams.add("openid", wati.openid);
		requestParams.add("access_token", wati.access_token);
		MyHttpHandler.getInstance().get("https://api.weixin.qq.com/sns/userinfo", requestParams, new WxUserInfoResponseHandler(this, wati));
	}

	public void queryLatestTokenInfo(OnTokenRefreshListener listener) {
		queryLatestTokenInfo(AccountHandler.getInstance().getWxAccount(), listener);
	}

	/**
	 * An account not yet due for refresh goes straight to the listener on the calling thread. A
	 * null account, or one without a refresh token, calls onRefreshFailed. Otherwise a
	 * RefreshTokenThread is started and this method returns without waiting.
	 */
	public void queryLatestTokenInfo(WxAccount account, OnTokenRefreshListener listener) {
		if (account != null && !account.isNeedRefresh()) {
			if (listener != null) {
				listener.onLatestAccessToken(account);
			}
			return;
		}

		if (account == null || TextUtils.isEmpty(account.getRefreshToken())) {
			if (listener != null)
				listener.onRefreshFailed();
		} else {
			RefreshTokenThread refreshTokenThread =
					new RefreshTokenThread(account, listener);
			// The thread name ends with the current millisecond remainder, 0 to 999; for example,
			// a time ending in 12345 gives the suffix 345.
			refreshTokenThread.setName("==wx=" + TimeUtil.getNowDateString() + "="
					+ (System.currentTimeMillis() % 1000));
			refreshTokenThread.start();
		}
	}

	/**
	 * Null listeners are ignored and duplicates are not checked, so adding the same listener twice
	 * makes it notified twice per outcome.
	 */
	public void addOnWXLoginListener(OnWXLoginListener listener) {
		if (mWXLoginListenerList == null || listener == null)
			return;

		if(mWXLoginListenerList != null) {
			synchronized (this) {
				if (mWXLoginListenerList != null) {
					mWXLoginListenerList.add(listener);
				}
			}
		}
	}

	/**
	 * ArrayList.remove drops only the first matching occurrence of the listener.
	 */
	public void removeOnWXLoginListener(OnWXLoginListener listener) {
		if (mWXLoginListenerList == null || listener == null)
			return;

		if (mWXLoginListenerList != null) {
			synchronized (this) {
				if (mWXLoginListenerList != null) {
					mWXLoginListenerList.remove(listener);
				}
			}
		}
	}

	/**
	 * Replaces any previous single listener; this listener is notified after all list listeners.
	 */
	public void setOnWXLoginListener(OnWXLoginListener listener) {
		mWXLoginListener = listener;
	}

	public void removeOnWXLoginListener() {
		mWXLoginListener = null;
	}

	/**
	 * An empty or null code fails without a network call; any other code starts the token
	 * exchange.
	 */
	public void onAuthCodeResponse(String code) {
		if (TextUtils.isEmpty(code)) {
			onLoginFailed("wx code is empty");
			return;
		}
		requestToken(code);
	}

	public void onAuthFailed() {
		onLoginFailed("wx Auth is failed");
	}

	public void onAuthCanceled() {
		onLoginCanceled();
	}


    /**
     * Calls each non-null list listener in registration order while holding the lock. An exception
     * from a listener is printed and ends the loop, so later list listeners are skipped, but the
     * single listener is still called. A listener that removes itself from the list inside its
     * callback causes a ConcurrentModificationException, which the catch also swallows.
     */
    final void onLoginSuccess(WxAccount acc) {
        if (null != mWXLoginListenerList && mWXLoginListenerList.size() > 0) {
            synchronized (this) {
                if (null != mWXLoginListenerList && mWXLoginListenerList.size() > 0) {
                    try {
                        for (OnWXLoginListener callback : mWXLoginListenerList) {
                            if (callback != null) {
                                callback.onLoginSuccess(acc);
								callback.onLoginFinished();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (mWXLoginListener != null) {
            mWXLoginListener.onLoginSuccess(acc);
			mWXLoginListener.onLoginFinished();
        }
    }

    /**
     * Posts the failure text to the crash reporter as a caught exception, then notifies listeners
     * in the same way as onLoginSuccess. Listeners receive no failure text.
     */
    final void onLoginFailed(String failedInfo) {
		CrashReport.postCatchedException(new DefinedError(failedInfo));

        if (null != mWXLoginListenerList && mWXLoginListenerList.size() > 0) {
            synchronized (this) {
                if (null != mWXLoginListenerList && mWXLoginListenerList.size() > 0) {
                    try {
                        for (OnWXLoginListener callback : mWXLoginListenerList) {
                            if (callback != null) {
                                callback.onLoginFailed();
								callback.onLoginFinished();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (mWXLoginListener != null) {
            mWXLoginListener.onLoginFailed();
			mWXLoginListener.onLoginFinished();
        }
    }

    /**
     * Uses the same fan-out as onLoginSuccess, but calls onLoginCanceled, and nothing is sent to
     * the crash reporter.
     */
    private void onLoginCanceled() {
        if (null != mWXLoginListenerList && mWXLoginListenerList.size() > 0) {
            synchronized (this) {
                if (null != mWXLoginListenerList && mWXLoginListenerList.size() > 0) {
                    try {
                        for (OnWXLoginListener callback : mWXLoginListenerList) {
                            if (callback != null) {
                                callback.onLoginCanceled();
								callback.onLoginFinished();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (mWXLoginListener != null) {
            mWXLoginListener.onLoginCanceled();
			mWXLoginListener.onLoginFinished();
        }
    }

	/**
	 * Reached only from startWxLogin() when the WeChat app is not installed, and uses the same
	 * fan-out as the other outcomes.
	 */
	private void onNoInstallError(){
		if (null != mWXLoginListenerList && mWXLoginListenerList.size() > 0) {
			synchronized (this) {
				if (null != mWXLoginListenerList && mWXLoginListenerList.size() > 0) {
					try {
						for (OnWXLoginListener callback : mWXLoginListenerList) {
							if (callback != null) {
								callback.onNoInstallError();
								callback.onLoginFinished();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		if (mWXLoginListener != null) {
			mWXLoginListener.onNoInstallError();
			mWXLoginListener.onLoginFinished();
		}
	}

	/**
	 * The JVM initialises INSTANCE on first access to this holder, exactly once and thread-safely,
	 * with no explicit locking.
	 */
	private static final class InstanceHolder {
		private static final WXLoginHandler INSTANCE = new WXLoginHandler();
	}
}
