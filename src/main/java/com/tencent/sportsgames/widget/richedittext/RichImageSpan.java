/*
 * An image span that keeps the URI it was inserted from and reports it as its source, which
 * RichEditText.getDrawable matches against.
 */
package com.tencent.sportsgames.widget.richedittext;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.style.ImageSpan;

public class RichImageSpan extends ImageSpan {
    private Uri mUri;

    public RichImageSpan(Context context, Bitmap bitmap, Uri uri) {
        super(context, bitmap);
        mUri = uri;
    }

    @Override
    public String getSource() {
        // Requires a non-null URI.
        return mUri.toString();
    }
}
