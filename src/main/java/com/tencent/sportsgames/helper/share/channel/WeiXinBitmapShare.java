/*
 * Passes a BitmapShareInfo's bitmap to ShareHelper.shareToWx with the flag false.
 * MomentBitmapShare makes the same call with true.
 */
package com.tencent.sportsgames.helper.share.channel;

import android.app.Activity;

import com.tencent.sportsgames.helper.share.OnShareCallBack;
import com.tencent.sportsgames.helper.share.ShareHelper;
import com.tencent.sportsgames.helper.share.ShareInfoType;
import com.tencent.sportsgames.helper.share.info.BitmapShareInfo;
import com.tencent.sportsgames.helper.share.info.ShareInfo;
import com.tencent.sportsgames.util.UiUtils;

public  class WeiXinBitmapShare implements AppShare
{
    @Override
    public void share( Activity activity, ShareInfo shareInfo, OnShareCallBack back ) {
        // The callback argument is never used, so this class reports no result to the caller. A
        // wrong-type or null info shows only a debug toast.
        if( shareInfo != null && shareInfo.getInfoType() == ShareInfoType.BitmapShare ) {
            BitmapShareInfo realInfo = (BitmapShareInfo)shareInfo;
            ShareHelper.shareToWx( activity, realInfo.getBitmap(), false );

        }
        else {
            UiUtils.makeDebugToast( activity, "shareInfo 赋值错误" );
        }
    }
}
