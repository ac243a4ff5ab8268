/*
 * Shares a CommonShareInfo through ShareHelper.shareToWx with the flag false, the same path that
 * MomentCommonShare takes with true. back is not passed on.
 */
package com.tencent.sportsgames.helper.share.channel;

import android.app.Activity;

import com.tencent.sportsgames.helper.share.OnShareCallBack;
import com.tencent.sportsgames.helper.share.ShareHelper;
import com.tencent.sportsgames.helper.share.ShareInfoType;
import com.tencent.sportsgames.helper.share.info.CommonShareInfo;
import com.tencent.sportsgames.helper.share.info.ShareInfo;
import com.tencent.sportsgames.util.UiUtils;

public  class WeiXinCommonShare implements AppShare
{
    @Override
    public void share( Activity activity, ShareInfo shareInfo, OnShareCallBack back ) {
        // Null or non-CommonShare input stops at a debug toast, so the cast below is reached only
        // after the type check passes.
        if( shareInfo != null && shareInfo.getInfoType() == ShareInfoType.CommonShare ) {
            CommonShareInfo realInfo = (CommonShareInfo)shareInfo;
            // A bitmap already on the info wins, and the picture URL goes to the other shareToWx
            // overload only when the bitmap is null. For example, an info with both set shares its
            // bitmap.
            if( realInfo.getBitmap() != null )
            {
                ShareHelper.shareToWx( activity, false, realInfo.getBitmap(), realInfo.getShareUrl(), realInfo.getTitle(), realInfo.getContent() );
            }
            else
            {
                ShareHelper.shareToWx( activity, false, realInfo.getPicUrl(), realInfo.getShareUrl(), realInfo.getTitle(), realInfo.getContent() );
            }
        }
        else {
            UiUtils.makeDebugToast( activity, "shareInfo 赋值错误" );
        }
    }
}
