/*
 * Immutable value holder for a link share: the constructor fixes all five values once, and each
 * getter returns its field unchanged with no checks, so any of them may be null.
 */
package com.tencent.sportsgames.helper.share.info;

import android.graphics.Bitmap;

import com.tencent.sportsgames.helper.share.ShareInfoType;

/**
 * A link share: title, text, the page's address, and its picture as an address or a bitmap.
 */
public class CommonShareInfo extends ShareInfo {
    private final String title;
    private final String content;
    private final String shareUrl;
    private final String picUrl;
    private final Bitmap bitmap;

    public CommonShareInfo(String title, String content, String shareUrl, String picUrl, Bitmap bitmap) {
        // BitmapShareInfo passes BitmapShare here instead, so the type set by the ShareInfo
        // constructor is what separates the two kinds of share.
        super(ShareInfoType.CommonShare);
        this.title = title;
        this.content = content;
        this.shareUrl = shareUrl;
        this.picUrl = picUrl;
        this.bitmap = bitmap;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
