package com.tencent.sportsgames.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Bitmaps from drawables, resources and picture links.
 */
public class BitmapUtils {

    /** The drawable's bitmap, or the drawable drawn at its own size. */
    public static Bitmap getBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return getBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    /** The drawable drawn into a width by height bitmap. */
    public static Bitmap getBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /** The resource picture scaled to width by height. */
    public static Bitmap getBitmap(Resources res, int resId, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId);
        if (bitmap == null) {
            return getBitmap(res.getDrawable(resId), width, height);
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
    }

    /** Downloads and decodes the picture at the link; call it off the main thread. */
    public static Bitmap getBitmap(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
