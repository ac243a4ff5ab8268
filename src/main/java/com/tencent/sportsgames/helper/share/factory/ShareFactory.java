/*
 * Abstract factory that, for a given share type, supplies both the content to share and the
 * channel that sends it.
 */
package com.tencent.sportsgames.helper.share.factory;

import com.tencent.sportsgames.helper.share.ShareType;
import com.tencent.sportsgames.helper.share.channel.AppShare;
import com.tencent.sportsgames.helper.share.info.ShareInfo;

public abstract class ShareFactory {

   public abstract ShareInfo createShareInfo(ShareType shareType);

    public abstract AppShare createAppShare(ShareType shareType);
}
