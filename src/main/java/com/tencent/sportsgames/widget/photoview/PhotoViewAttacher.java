package com.tencent.sportsgames.widget.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.tencent.sportsgames.widget.photoview.log.LogManager;

/**
 * Makes an ImageView's picture zoomable: pinch or double tap to zoom (1x to 3x), drag to move it
 * while zoomed. The picture first fits the view (the base scale type, FIT_CENTER unless set). A
 * single tap is reported to the OnPhotoTapListener with where on the picture it fell, a long press
 * to the view's OnLongClickListener.
 */
public class PhotoViewAttacher implements View.OnTouchListener {
    private static final String LOG_TAG = "PhotoViewAttacher";
    static final float MIN_SCALE = 1.0f;
    static final float MID_SCALE = 1.75f;
    static final float MAX_SCALE = 3.0f;

    public interface OnPhotoTapListener {
        /** x, y: where the tap fell on the picture, as fractions of its width and height. */
        void onPhotoTap(View view, float x, float y);
    }

    private final ImageView mImageView;
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private ImageView.ScaleType mBaseScaleType = ImageView.ScaleType.FIT_CENTER;
    private OnPhotoTapListener mPhotoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE || factor > 1f)) {
                    factor = Math.max(MIN_SCALE / scale, Math.min(MAX_SCALE / scale, factor));
                    mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    applyMatrix();
                }
                return true;
            }
        });
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                if (mPhotoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    mPhotoTapListener.onPhotoTap(mImageView, (e.getX() - rect.left) / rect.width(),
                            (e.getY() - rect.top) / rect.height());
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                mImageView.performLongClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                setScale(scale < MID_SCALE ? MID_SCALE : scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!mScaleDetector.isInProgress()) {
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Zooms to scale about the view's centre (animate: kept for the callers; the change is at once). */
    public void setScale(float scale, boolean animate) {
        setScale(scale, mImageView.getWidth() / 2f, mImageView.getHeight() / 2f);
    }

    private void setScale(float scale, float focusX, float focusY) {
        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        mSuppMatrix.setScale(scale, scale, focusX, focusY);
        applyMatrix();
    }

    void setBaseScaleType(ImageView.ScaleType scaleType) {
        if (scaleType != ImageView.ScaleType.MATRIX) {
            mBaseScaleType = scaleType;
            update();
        }
    }

    /** Fits the picture to the view again and drops the zoom. */
    void update() {
        Drawable d = mImageView.getDrawable();
        int viewWidth = mImageView.getWidth(), viewHeight = mImageView.getHeight();
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        if (d != null && viewWidth > 0 && viewHeight > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            if (mBaseScaleType == ImageView.ScaleType.CENTER_CROP) {
                float s = Math.max(viewWidth / src.width(), viewHeight / src.height());
                mBaseMatrix.setScale(s, s);
                mBaseMatrix.postTranslate((viewWidth - src.width() * s) / 2f, (viewHeight - src.height() * s) / 2f);
            } else {
                mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
            }
        }
        applyMatrix();
    }

    /** Where the picture is drawn in the view, or null without a picture. */
    RectF getDisplayRect() {
        Drawable d = mImageView.getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mDrawMatrix.mapRect(rect);
        return rect;
    }

    private void applyMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        // keeps a zoomed picture over the view: no gap at an edge it could cover
        RectF rect = getDisplayRect();
        if (rect != null) {
            float dx = 0, dy = 0;
            int w = mImageView.getWidth(), h = mImageView.getHeight();
            dx = rect.width() <= w ? (w - rect.width()) / 2f - rect.left : rect.left > 0 ? -rect.left : rect.right < w ? w - rect.right : 0;
            dy = rect.height() <= h ? (h - rect.height()) / 2f - rect.top : rect.top > 0 ? -rect.top : rect.bottom < h ? h - rect.bottom : 0;
            mSuppMatrix.postTranslate(dx, dy);
            mDrawMatrix.set(mBaseMatrix);
            mDrawMatrix.postConcat(mSuppMatrix);
        }
        mImageView.setImageMatrix(mDrawMatrix);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mImageView.getDrawable() == null) {
            return false;
        }
        if (v.getParent() != null) {
            // a zoomed picture keeps its drags; at 1x the pager may take them
            v.getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
        }
        mScaleDetector.onTouchEvent(event);
        if (mGestureDetector.onTouchEvent(event)) {
            LogManager.getLogger().v("gesture " + event.getAction(), LOG_TAG);
        }
        return true;
    }
}
