/*
 * Static helpers: bounds-checked list access, copying text to the system clipboard on old and new
 * API levels, and showing a blurred, downscaled copy of a bitmap in an ImageView.
 */
package com.tencent.sportsgames.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.widget.ImageView;

import java.util.List;

public class Utils {

    /**
     * Returns null for a null list or a position outside 0..size-1, so a stored null looks the
     * same as a missing slot; with size 3, pos 3 gives null.
     */
    public static Object getObjectSafely(List<?> list, int pos) {

        if ( list == null){
            return null;
        }

        if (pos >= 0 && pos < list.size()) {
            return list.get(pos);
        } else {
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    public static void copyToClipboard(Activity activity, String content) {
        // Before Honeycomb only the android.text ClipboardManager exists; both branches fetch the
        // same system service and set plain text.
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager cmb = (android.text.ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(content);
        } else {
            android.content.ClipboardManager cmb = (android.content.ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(content);
        }
    }

    /**
     * 高斯模糊
     * @param preBmp 原图
     * @param imageView 要显示的图片
     */
    public static void blurBitmap(Bitmap preBmp, ImageView imageView) {
        try {
            Bitmap mBlurSrcGlobal; 	//被模糊的原始高斯图
            int BITMAP_SCALE = 8; 	// 图片缩放的比例
            int BLURRADIUS = 2; 	// 模糊程度

            // The blur works on a buffer one eighth the size, so a 720x1280 source gives 90x160,
            // with remainders truncated.
            int width = (int) (preBmp.getWidth() / (float) BITMAP_SCALE);
            int height = (int) (preBmp.getHeight() / (float) BITMAP_SCALE);

            mBlurSrcGlobal = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_4444);

            Canvas canvas = new Canvas(mBlurSrcGlobal);
            // Translating by the view's scaled left/top and then scaling by 1/8 maps source point
            // p to (p - left) / 8, so the buffer holds the part of the source from the view's
            // position onward.
            canvas.translate(-imageView.getLeft() / (float) BITMAP_SCALE,
                    -imageView.getTop() / (float) BITMAP_SCALE);

            canvas.scale(1 / (float) BITMAP_SCALE,
                    1 / (float) BITMAP_SCALE);
            Paint paint = new Paint();
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(preBmp, 0, 0, paint);

            Bitmap blurBitmap = FastBlur.doBlur(mBlurSrcGlobal, BLURRADIUS, true);

            imageView.setImageBitmap(blurBitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

    }

}
