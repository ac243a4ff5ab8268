/*
 * Two kinds of share payload: a common share and a bitmap share.
 */
package com.tencent.sportsgames.helper.share;

public enum ShareInfoType {
    CommonShare,
    BitmapShare;
}
