/*
 * Common contract for share channels: each takes an activity, the data to share and a callback
 * that an implementation may use.
 */
package com.tencent.sportsgames.helper.share.channel;

import android.app.Activity;

import com.tencent.sportsgames.helper.share.OnShareCallBack;
import com.tencent.sportsgames.helper.share.info.ShareInfo;

public  interface AppShare
{
    void share(Activity activity, ShareInfo shareInfo, OnShareCallBack back);
}
