/*
 * Share destinations that ShareTargetClickListener passes to the dialog's factory; it never
 * chooses Default.
 */
package com.tencent.sportsgames.helper.share;

public enum ShareType {
    WeiXinShare,
    MomentShare,
    QQShare,
    QQZoneShare,
    Default
}
