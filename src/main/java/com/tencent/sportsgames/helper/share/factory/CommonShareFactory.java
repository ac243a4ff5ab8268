/*
 * Builds the content and the channel sender for sharing a plain link. One set of title, text, link
 * URL, picture URL and optional bitmap is fixed at construction and reused for every share type.
 * createShareInfo ignores the type and always wraps these values in a CommonShareInfo.
 * createAppShare picks the channel sender by type.
 */
package com.tencent.sportsgames.helper.share.factory;

import android.graphics.Bitmap;

import com.tencent.sportsgames.helper.share.ShareType;
import com.tencent.sportsgames.helper.share.channel.AppShare;
import com.tencent.sportsgames.helper.share.channel.MomentCommonShare;
import com.tencent.sportsgames.helper.share.channel.QQCommonShare;
import com.tencent.sportsgames.helper.share.channel.QQZoneCommonShare;
import com.tencent.sportsgames.helper.share.channel.WeiXinCommonShare;
import com.tencent.sportsgames.helper.share.info.CommonShareInfo;
import com.tencent.sportsgames.helper.share.info.ShareInfo;

public class CommonShareFactory extends ShareFactory{

    private String title;
    private String content;
    private String shareUrl;
    private String picUrl;
    //图片
    private Bitmap bitmap;

    public CommonShareFactory(String title, String content, String shareUrl,String picUrl){
        this.title = title;
        this.content = content;
        this.shareUrl =shareUrl;
        this.picUrl = picUrl;
    }
    /**
     * Same as the four-argument form but also keeps a ready bitmap; the other constructor leaves
     * bitmap null.
     */
    public CommonShareFactory(String title, String content, String shareUrl,String picUrl,Bitmap bitmap){
        this.title = title;
        this.content = content;
        this.shareUrl =shareUrl;
        this.picUrl = picUrl;
        this.bitmap = bitmap;
    }

    @Override
    public ShareInfo createShareInfo(ShareType shareType) {
        // Every share type falls to the default branch, so all channels receive identical content.
        switch (shareType){
             default:
                return new CommonShareInfo(title,content,shareUrl,picUrl,bitmap);
        }
    }

    @Override
    public AppShare createAppShare(ShareType shareType) {
        switch (shareType){
            case WeiXinShare:
                return new WeiXinCommonShare();
            case MomentShare:
                return new MomentCommonShare();
            case QQShare:
                return new QQCommonShare();
            case QQZoneShare:
                return new QQZoneCommonShare();

        }
        // Any type without a case of its own falls back to the WeChat sender instead of returning
        // null.
        return new WeiXinCommonShare();
    }
}
