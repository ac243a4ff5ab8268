/*
 * Receives WeChat login outcomes, plus a separate call for when WeChat is not installed.
 */
package com.tencent.sportsgames.module.account;

public interface OnWXLoginListener
{
    //登录成功
    void onLoginSuccess(WxAccount currentAccount);

    //登录失败
    void onLoginFailed();

    //登录取消
    void onLoginCanceled();

    //登录完成
    void onLoginFinished();
    //没有安装微信
    void onNoInstallError();
}
