/*
 * Shares the image file at a BitmapShareInfo's file path through ShareHelper.shareToQQPic with the
 * flag false, and passes the callback on. QQZoneBitmapShare is the same call with true.
 */
package com.tencent.sportsgames.helper.share.channel;

import android.app.Activity;

import com.tencent.sportsgames.helper.share.OnShareCallBack;
import com.tencent.sportsgames.helper.share.ShareHelper;
import com.tencent.sportsgames.helper.share.ShareInfoType;
import com.tencent.sportsgames.helper.share.info.BitmapShareInfo;
import com.tencent.sportsgames.helper.share.info.ShareInfo;
import com.tencent.sportsgames.util.UiUtils;

public   class QQBitmapShare implements AppShare
{
    @Override
    public void share(Activity activity, ShareInfo shareInfo, OnShareCallBack back) {
        // Unlike the WeiXin bitmap channels, this reads getFilePath rather than getBitmap. A
        // wrong-type or null info only shows a debug toast.
        if( shareInfo != null && shareInfo.getInfoType() == ShareInfoType.BitmapShare ) {
            BitmapShareInfo realInfo = (BitmapShareInfo)shareInfo;
            ShareHelper.shareToQQPic( activity, realInfo.getFilePath(), false, back );
        }
        else {
            UiUtils.makeDebugToast( activity, "shareInfo 赋值错误" );
        }
    }
}
