package com.tencent.sportsgames.helper.share.info;

import android.graphics.Bitmap;

import com.tencent.sportsgames.helper.share.ShareInfoType;

/**
 * A picture share: the bitmap (WeChat) and the file it is stored in (QQ).
 */
public class BitmapShareInfo extends ShareInfo {
    private final Bitmap bitmap;
    private final String filePath;

    public BitmapShareInfo(Bitmap bitmap, String filePath) {
        super(ShareInfoType.BitmapShare);
        this.bitmap = bitmap;
        this.filePath = filePath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getFilePath() {
        return filePath;
    }
}
