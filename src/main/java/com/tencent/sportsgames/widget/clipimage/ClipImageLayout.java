package com.tencent.sportsgames.widget.clipimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.sportsgames.widget.photoview.PhotoView;

/**
 * Crops a picture to a square. The picture fills the layout and can be zoomed and moved under
 * a square frame, centred with a margin on the left and right; clip() returns what the frame
 * shows.
 */
public class ClipImageLayout extends RelativeLayout {
    private final PhotoView mZoomImageView;
    private final int mHorizontalPadding;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHorizontalPadding = (int) (20 * getResources().getDisplayMetrics().density);
        mZoomImageView = new PhotoView(context);
        mZoomImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mZoomImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(new FrameView(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageBitmap(Bitmap bitmap) {
        mZoomImageView.setImageBitmap(bitmap);
    }

    /** The side of the square frame, in px. */
    private int frameSide() {
        return Math.min(getWidth() - 2 * mHorizontalPadding, getHeight());
    }

    /** The part of the picture inside the frame, as drawn now; null before layout. */
    public Bitmap clip() {
        int side = frameSide();
        if (side <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        mZoomImageView.draw(new Canvas(bitmap));
        return Bitmap.createBitmap(bitmap, (getWidth() - side) / 2, (getHeight() - side) / 2, side, side);
    }

    /** Darkens what lies outside the frame and draws the frame's border. */
    private final class FrameView extends View {
        private final Paint paint = new Paint();

        FrameView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int side = frameSide();
            int left = (getWidth() - side) / 2, top = (getHeight() - side) / 2;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xAA000000);
            canvas.drawRect(0, 0, getWidth(), top, paint);
            canvas.drawRect(0, top + side, getWidth(), getHeight(), paint);
            canvas.drawRect(0, top, left, top + side, paint);
            canvas.drawRect(left + side, top, getWidth(), top + side, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(2);
            canvas.drawRect(left, top, left + side, top + side, paint);
        }
    }
}
