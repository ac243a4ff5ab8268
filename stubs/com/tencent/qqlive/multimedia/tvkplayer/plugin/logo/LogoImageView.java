// Stand-in for the video player SDK (not served): the view one logo image is shown in; it keeps the
// bitmap it shows, for drawing on a surface.
package com.tencent.qqlive.multimedia.tvkplayer.plugin.logo;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class LogoImageView extends ImageView {
    private Bitmap bitmap;

    public LogoImageView(Context context) {
        super(context);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
