/*
 * Fixed string codes for a share's source and its target channel; the four channel codes are
 * distinct values from 1 to 4.
 */
package com.tencent.sportsgames.constant;

public class ShareConstants {
    public final static String SHARE_SOURCE_COMMON = "0";

    public final static String CHANNEL_QQ = "4";

    public final static String CHANNEL_QQ_ZONE = "1";

    public final static String CHANNEL_WX_FRIEND_CIRCLE = "2";

    public final static String CHANNEL_WX_FRIEND = "3";
}
