package com.tencent.sportsgames.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Decoding, scaling and cropping of pictures, and file lookups for picked images.
 */
public class PhotoUtil {

    public static Bitmap decodeFileImage(String path) {
        return decodeFileImage(path, 0, 0);
    }

    /**
     * Decodes the file at a power-of-two sample size that keeps it at least reqWidth by
     * reqHeight (a 0 bound is ignored). Null when the file can't be decoded.
     */
    public static Bitmap decodeFileImage(String path, int reqWidth, int reqHeight) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        if (reqWidth > 0 || reqHeight > 0) {
            while ((reqWidth <= 0 || options.outWidth / (sample * 2) >= reqWidth)
                    && (reqHeight <= 0 || options.outHeight / (sample * 2) >= reqHeight)) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Scales to the width, keeping the aspect ratio. */
    public static Bitmap zoomBitmapToFixWidth(Bitmap bitmap, int width) {
        if (bitmap == null || width <= 0 || bitmap.getWidth() == 0) {
            return bitmap;
        }
        int height = Math.max(1, Math.round(bitmap.getHeight() * (float) width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Scales to the height, keeping the aspect ratio. */
    public static Bitmap zoomBitmapToFixHeight(Bitmap bitmap, int height) {
        if (bitmap == null || height <= 0 || bitmap.getHeight() == 0) {
            return bitmap;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() * (float) height / bitmap.getHeight()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Keeps widthPercent of the width from leftPercent on and heightPercent of the height from
     * topPercent on, within the picture. (83, 0, 20, 100) keeps the left 83% below the top 20%.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int widthPercent, int leftPercent, int topPercent, int heightPercent) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int x = Math.min(w - 1, w * leftPercent / 100);
        int y = Math.min(h - 1, h * topPercent / 100);
        int cw = Math.max(1, Math.min(w - x, w * widthPercent / 100));
        int ch = Math.max(1, Math.min(h - y, h * heightPercent / 100));
        return Bitmap.createBitmap(bitmap, x, y, cw, ch);
    }

    /** True when the file is larger than the given number of megabytes. */
    public static boolean getPicSize(String path, int megabytes) {
        return path != null && new File(path).length() > megabytes * 1024L * 1024L;
    }

    /** The file path behind a picked picture's Uri (file, or media store content). */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uri.getPath();
    }
}
