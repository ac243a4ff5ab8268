/*
 * Draws an arc centred in its bounds and animates it through an Animation run on the parent view,
 * since a drawable cannot run one itself. The Ring holds the arc's state as fractions of a turn,
 * plus a colour index. The drawable adds a whole-canvas rotation in degrees. The animation and its
 * listener get both objects and change that state, and every draw reads it. start() snapshots the
 * ring before running; stop() detaches the animation and zeroes the trims and both rotations.
 */
package com.tencent.sportsgames.widget.ptr.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * The spinning ring of a refresh header: an arc whose ends chase each other while the whole ring
 * turns, changing colour every cycle (see RefreshRotationAnimation).
 */
public class MaterialProgressDrawable extends Drawable implements Animatable {
    private static final Interpolator CURVE = new AccelerateDecelerateInterpolator();
    /** The arc's end moves in the first half of a cycle... */
    static final Interpolator START_CURVE_INTERPOLATOR = new Interpolator() {
        @Override
        public float getInterpolation(float input) {
            // Doubles the input and caps it at 1, so the curve runs over the first half only:
            // input 0.25 gives curve(0.5) = 0.5, and any input from 0.5 on gives 1.
            return CURVE.getInterpolation(Math.min(1f, input * 2f));
        }
    };
    /** ...and its start follows in the second half. */
    static final Interpolator END_CURVE_INTERPOLATOR = new Interpolator() {
        @Override
        public float getInterpolation(float input) {
            // Shifts and doubles the input, clamping negatives to 0, so the curve stays at 0 for
            // the first half and runs over the second: input 0.75 gives curve(0.5) = 0.5.
            return CURVE.getInterpolation(Math.max(0f, (input - 0.5f) * 2f));
        }
    };
    private static final int ANIMATION_DURATION = 1333;

    private final Ring mRing;
    private final View mParent;
    private final Animation mAnimation;
    float mRotationCount;
    private float mRotation;

    public MaterialProgressDrawable(Context context, View parent) {
        mParent = parent;
        float density = context.getResources().getDisplayMetrics().density;
        // Stroke width and radius are in dp, turned into pixels by density: at density 2 the
        // stroke is 5 px and the radius 17.5 px.
        mRing = new Ring(new int[]{0xFFF03C3C, 0xFF3C8CF0, 0xFF3CB45A}, 2.5f * density, 8.75f * density);
        mAnimation = new RefreshRotationAnimation(this, mRing);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.RESTART);
        // Time passes linearly and restarts each cycle forever, so the fraction handed to the
        // animation grows evenly within each cycle.
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setDuration(ANIMATION_DURATION);
        mAnimation.setAnimationListener(new RefreshAnimationListener(this, mRing));
    }

    void setRotation(float rotation) {
        mRotation = rotation;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int saveCount = canvas.save();
        // Turns the canvas by mRotation degrees about the bounds' centre before the ring adds its
        // own rotation; restoreToCount undoes this so later drawing on the canvas is not turned.
        canvas.rotate(mRotation, bounds.exactCenterX(), bounds.exactCenterY());
        mRing.draw(canvas, bounds);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setAlpha(int alpha) {
        mRing.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mRing.paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        mAnimation.reset();
        // Copies the ring's current trims and rotation into its starting fields just before the
        // run begins, so the starting getters report where this run began.
        mRing.storeOriginals();
        mParent.startAnimation(mAnimation);
    }

    @Override
    public void stop() {
        // Detaching the animation stops its frames, and zeroing both trims leaves the arc with no
        // sweep; the colour index keeps its value.
        mParent.clearAnimation();
        setRotation(0);
        mRing.setStartTrim(0);
        mRing.setEndTrim(0);
        mRing.setRotation(0);
    }

    @Override
    public boolean isRunning() {
        return mAnimation.hasStarted() && !mAnimation.hasEnded();
    }

    /** The arc: its ends (trims) and rotation as fractions of a turn. */
    static class Ring {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF tempBounds = new RectF();
        private final int[] colors;
        private final float strokeWidth;
        private final float centerRadius;
        private int colorIndex;
        private float startTrim, endTrim, rotation;
        private float startingStartTrim, startingEndTrim, startingRotation;

        Ring(int[] colors, float strokeWidth, float centerRadius) {
            this.colors = colors;
            this.strokeWidth = strokeWidth;
            this.centerRadius = centerRadius;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.SQUARE);
            paint.setStrokeWidth(strokeWidth);
        }

        void draw(Canvas canvas, Rect bounds) {
            tempBounds.set(bounds.exactCenterX() - centerRadius, bounds.exactCenterY() - centerRadius,
                    bounds.exactCenterX() + centerRadius, bounds.exactCenterY() + centerRadius);
            int alpha = paint.getAlpha();
            // setColor also replaces the paint's alpha with the colour's own, so the alpha set
            // through setAlpha is read first and put back.
            paint.setColor(colors[colorIndex]);
            paint.setAlpha(alpha);
            // Angles are fractions times 360: with startTrim 0.1, endTrim 0.35 and rotation 0.25
            // the arc starts at 126 degrees and sweeps 90.
            canvas.drawArc(tempBounds, (startTrim + rotation) * 360, (endTrim - startTrim) * 360, false, paint);
        }

        void goToNextColor() {
            // Wraps round the colour array: with three colours, index 2 goes back to 0.
            colorIndex = (colorIndex + 1) % colors.length;
        }

        void storeOriginals() {
            startingStartTrim = startTrim;
            startingEndTrim = endTrim;
            startingRotation = rotation;
        }

        float getStrokeWidth() { return strokeWidth; }
        double getCenterRadius() { return centerRadius; }
        float getStartingStartTrim() { return startingStartTrim; }
        float getStartingEndTrim() { return startingEndTrim; }
        float getStartingRotation() { return startingRotation; }
        float getEndTrim() { return endTrim; }
        void setStartTrim(float startTrim) { this.startTrim = startTrim; }
        void setEndTrim(float endTrim) { this.endTrim = endTrim; }
        void setRotation(float rotation) { this.rotation = rotation; }
    }
}
