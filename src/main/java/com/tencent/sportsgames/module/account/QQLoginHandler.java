/*
 * Runs QQ sign-in through the Tencent SDK and passes the outcome on to listeners. startQQLogin
 * makes a QQLoginListener bound to this handler and hands it to mTencent.login. doComplete stores
 * the openid and token on the SDK object and then asks for the user profile, whose reply goes to a
 * QQUserInfoListener. onLoginSuccess, onLoginFailed and onLoginCancled notify each listener in the
 * list and then the single listener, following each outcome call with onLoginFinished.
 * queryLatestTokenInfo only checks expiry and never contacts the server.
 */
package com.tencent.sportsgames.module.account;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.connect.UserInfo;
import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.error.DefinedError;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QQLoginHandler {

    /**
     * The SDK object is created once with the application context, when the single instance is
     * built.
     */
    Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", SportsGamesApplicationLike.getMyApplicationContext());

    private QQLoginHandler() {
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and the JVM's class
     * initialization makes that thread-safe without a lock.
     */
    private static final class InstanceHolder {
        private static final QQLoginHandler instance = new QQLoginHandler();
    }

    public static QQLoginHandler getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Returns the listener of the latest startQQLogin; it is null before the first login and after
     * clearListener.
     */
    public IUiListener getListener() {
        return listener;
    }

    //三方登陆回调
    private IUiListener listener;

    public void clearListener(){
        listener = null;
    }

    public void startQQLogin(Activity activity) {
        if (mTencent == null) {
            return;
        }
        // A new listener replaces any earlier one on every call, so only the latest login holds
        // this reference.
        listener = new QQLoginListener(this);
        mTencent.login(activity, "all", listener);
    }

    //qq登陆返回
    final void doComplete(JSONObject values) {
        try {
            // Order matters: updateUserInfo builds UserInfo from mTencent.getQQToken, so the token
            // and openid must be stored first.
            initOpenidAndToken(values);
            updateUserInfo();
        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSON error from reading the login reply is turned into a failure, which is
            // reported to the crash reporter and to every listener.
            onLoginFailed("login end;get Message error:" + e.getMessage());
        }
    }

    /**
     * 保存临时，openid 和 accesstoken
    **/
    private void initOpenidAndToken(JSONObject jsonObject) throws JSONException {
        // getString throws JSONException for a missing key, which doComplete catches. If a value
        // is present but empty, the SDK is not updated, yet updateUserInfo still runs with
        // whatever token the SDK already held.
        String token = jsonObject.getString("access_token");
        String expires = jsonObject.getString("expires_in");
        String openId = jsonObject.getString("openid");
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
            mTencent.setAccessToken(token, expires);
            mTencent.setOpenId(openId);
        }
    }

    private void updateUserInfo() {

        UserInfo mInfo = new UserInfo(SportsGamesApplicationLike.getMyApplicationContext(), mTencent.getQQToken());
        mInfo.getUserInfo(new QQUserInfoListener(this));
    }

    public void queryLatestTokenInfo(final OnTokenRefreshListener onTokenRefreshListener)
    {
        // Uses the QQ account held by AccountHandler; that account must not be null, or
        // isNeedRefresh throws.
        queryLatestTokenInfo(AccountHandler.getInstance().getQQAccount(), onTokenRefreshListener);
    }

    public void queryLatestTokenInfo(QQAccount qqAccount, final OnTokenRefreshListener onTokenRefreshListener)
    {
        // The listener is called synchronously. An expired account gets onRefreshFailed, because
        // no refresh is attempted here.
        if (!qqAccount.isNeedRefresh())
        {
            if (onTokenRefreshListener != null)
            {
                onTokenRefreshListener.onLatestAccessToken(qqAccount);
            }
        }else
        {
            if (onTokenRefreshListener != null)
            {
                onTokenRefreshListener.onRefreshFailed();
            }
        }
    }


    //QQ登陆监听列表
    private List<OnQQLoginListener> mQQLoginListenerList = new ArrayList<>();

    //通知QQ登陆成功
    final void onLoginSuccess(QQAccount qqAccount) {

        // The size test is repeated inside the lock so the list is not read while add or remove
        // runs. The try wraps the whole loop, so a listener that throws stops notice for the
        // listeners after it.
        if (mQQLoginListenerList != null && mQQLoginListenerList.size() > 0) {
            synchronized (this) {
                if (mQQLoginListenerList != null && mQQLoginListenerList.size() > 0) {
                    try {
                        for (OnQQLoginListener listen : mQQLoginListenerList) {
                            if (listen != null) {
                                listen.onLoginSuccess(qqAccount);
                                listen.onLoginFinished();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The single listener is called outside the lock and the try, so its exceptions reach the
        // caller.
        if (null != mQQLoginListener) {
            mQQLoginListener.onLoginSuccess(qqAccount);
            mQQLoginListener.onLoginFinished();
        }
    }

    //三方登陆失败
    final void onLoginFailed(String message) {
        // The failure is posted to the crash reporter as a DefinedError before any listener is
        // told.
        CrashReport.postCatchedException(new DefinedError(message));
        if (mQQLoginListenerList != null && mQQLoginListenerList.size() > 0) {
            synchronized (this) {
                if (mQQLoginListenerList != null && mQQLoginListenerList.size() > 0) {
                    try {
                        for (OnQQLoginListener listen : mQQLoginListenerList) {
                            if (listen != null) {
                                listen.onLoginFailed();
                                listen.onLoginFinished();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (null != mQQLoginListener) {
            mQQLoginListener.onLoginFailed();
            mQQLoginListener.onLoginFinished();
        }
    }

    //取消qq登陆
    final void onLoginCancled() {
        // Same two-stage notice as success: the list under the lock, then the single listener.
        if (mQQLoginListenerList != null && mQQLoginListenerList.size() > 0) {
            synchronized (this) {
                if (mQQLoginListenerList != null && mQQLoginListenerList.size() > 0) {
                    try {
                        for (OnQQLoginListener listen : mQQLoginListenerList) {
                            if (listen != null) {
                                listen.onLoginCanceled();
                                listen.onLoginFinished();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (null != mQQLoginListener) {
            mQQLoginListener.onLoginCanceled();
            mQQLoginListener.onLoginFinished();
        }
    }

    /**
     * Null listeners are ignored. Adding the same listener twice makes it get two notices, and one
     * removeOnQQLoginListener call removes only one of them.
     */
    public void addOnQQLoginListener(OnQQLoginListener onQQLoginListener) {
        if (mQQLoginListenerList == null || onQQLoginListener == null) {
            return;
        }
        if (mQQLoginListenerList != null) {
            synchronized (this) {
                if (mQQLoginListenerList != null) {
                    mQQLoginListenerList.add(onQQLoginListener);
                }
            }
        }
    }

    public void removeOnQQLoginListener(OnQQLoginListener onQQLoginListener) {
        if (mQQLoginListenerList == null || onQQLoginListener == null) {
            return;
        }
        if (mQQLoginListenerList != null) {
            synchronized (this) {
                if (mQQLoginListenerList != null) {
                    mQQLoginListenerList.remove(onQQLoginListener);
                }
            }
        }
    }

    /**
     * Replaces any earlier single listener; it is kept apart from the list and notified after it.
     */
    public void setOnQQLoginListener(OnQQLoginListener onQQLoginListener) {
        mQQLoginListener = onQQLoginListener;
    }


    public void removeOnQQLoginListener() {
        mQQLoginListener = null;
    }
    //单个QQ登陆监听
    private OnQQLoginListener mQQLoginListener;

}
