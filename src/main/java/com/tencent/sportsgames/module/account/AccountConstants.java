/*
 * Shared account constants: table names for QQ and WeChat logins, a default token lifetime and
 * account level codes.
 */
package com.tencent.sportsgames.module.account;

public class AccountConstants {

    public static final String QQ_LOGIN_TABLE_NAME = "qq_login";

    public static final String WX_LOGIN_TABLE_NAME = "wx_login";
    public static final int DEFAULT_WX_TOKEN_EXPIRE_IN = 7200; // 7200s == 2h


    /**
     * Level codes are strings, so compare them with equals rather than ==.
     */
    public static String	ACCOUNT_LEVEL_CHIEF 		= "1";
    public static String	ACCOUNT_LEVEL_SECOND 		= "2";
}
