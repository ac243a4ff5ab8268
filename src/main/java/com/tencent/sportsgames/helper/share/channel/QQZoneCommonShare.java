/*
 * Sends a CommonShareInfo's title, content, share URL and picture URL to ShareHelper.shareToQQZone
 * with the callback. It mirrors QQCommonShare but calls a different helper method.
 */
package com.tencent.sportsgames.helper.share.channel;

import android.app.Activity;

import com.tencent.sportsgames.helper.share.OnShareCallBack;
import com.tencent.sportsgames.helper.share.ShareHelper;
import com.tencent.sportsgames.helper.share.ShareInfoType;
import com.tencent.sportsgames.helper.share.info.CommonShareInfo;
import com.tencent.sportsgames.helper.share.info.ShareInfo;
import com.tencent.sportsgames.util.UiUtils;

public   class QQZoneCommonShare implements AppShare
{

    @Override
    public void share(Activity activity, ShareInfo shareInfo, OnShareCallBack back) {
        // Only the picture URL is used, never the bitmap. A null or non-CommonShare info gets a
        // debug toast and no callback.
        if( shareInfo != null && shareInfo.getInfoType() == ShareInfoType.CommonShare ) {
            CommonShareInfo realInfo = (CommonShareInfo)shareInfo;
            ShareHelper.shareToQQZone( activity, realInfo.getTitle(), realInfo.getContent(), realInfo.getShareUrl(), realInfo.getPicUrl(), back );
        }
        else {
            UiUtils.makeDebugToast( activity, "shareInfo 赋值错误" );
        }
    }
}
