/*
 * Common contract for serializable account types: open id, nickname, access token, expiry and a
 * type string.
 */
package com.tencent.sportsgames.module.account;

import java.io.Serializable;

public abstract class BaseAccount implements Serializable {

    public abstract String getOpenid();
    public abstract String getNickName();
    public abstract String getAccessToken();
    public abstract long getExpireIn();

    public abstract String getAccountType();
}
