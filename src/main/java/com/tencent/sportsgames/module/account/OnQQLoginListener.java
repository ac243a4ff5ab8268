/*
 * Receives QQ login outcomes; QQLoginHandler follows each outcome call with onLoginFinished.
 */
package com.tencent.sportsgames.module.account;

public interface OnQQLoginListener
{
    //登录成功
    void onLoginSuccess(QQAccount currentAccount);

    //登录失败
    void onLoginFailed();

    //登录取消
    void onLoginCanceled();

    //登录完成
    void onLoginFinished();
}
