/*
 * Base for share content; it records which kind of info it carries, fixed at construction.
 */
package com.tencent.sportsgames.helper.share.info;

import com.tencent.sportsgames.helper.share.ShareInfoType;

public abstract class ShareInfo {
    //分享信息类型
    private ShareInfoType infoType;

    public ShareInfo(ShareInfoType type){
        infoType = type;
    }

    public ShareInfoType getInfoType(){
        return infoType;
    }
}
