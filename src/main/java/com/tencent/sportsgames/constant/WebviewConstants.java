/*
 * Holds one string constant, the callback type value "share".
 */
package com.tencent.sportsgames.constant;

public class WebviewConstants {
    public final static String JS_CALLBACK_TYPE_SHARE = "share";
}
