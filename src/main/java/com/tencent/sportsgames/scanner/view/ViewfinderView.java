/*
 * Paints the scan overlay from CameraManager's framing square. The decode thread adds candidate
 * points through addPossibleResultPoint. onDraw takes that list away under a lock and draws each
 * point once. drawViewfinder empties the list for a new scan.
 */
package com.tencent.sportsgames.scanner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.tencent.sportsgames.scanner.camera.CameraManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawn over the camera preview: darkens all but the framing square, outlines it, and marks the
 * points where a code may be (ViewfinderResultPointCallback adds them).
 */
public final class ViewfinderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<ResultPoint> possibleResultPoints = new ArrayList<>();

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CameraManager manager = CameraManager.get();
        // CameraManager.get returns null until init has run, so drawing is skipped until then.
        if (manager == null) {
            return;
        }
        Rect frame = manager.getFramingRect();
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x60000000);
        // These four rectangles cover the bands above the square, left of it, right of it and
        // below it. For example, a 1080x1920 display gives a 675-pixel side at left 202 and top
        // 622.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(0xFFE8383D);
        canvas.drawRect(frame, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xC0FFBD21);
        List<ResultPoint> points;
        // The decode thread adds points at any time. Swapping in a fresh list under the lock means
        // each point is drawn once and is gone by the next draw.
        synchronized (this) {
            points = possibleResultPoints;
            possibleResultPoints = new ArrayList<>();
        }
        for (ResultPoint point : points) {
            canvas.drawCircle(point.getX(), point.getY(), 6.0f, paint);
        }
    }

    /** Clears the marks and draws again, for a new scan. */
    public void drawViewfinder() {
        synchronized (this) {
            possibleResultPoints = new ArrayList<>();
        }
        // invalidate must run on the UI thread, where this is called.
        invalidate();
    }

    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (this) {
            possibleResultPoints.add(point);
        }
        // postInvalidate is used because this runs on the decode thread.
        postInvalidate();
    }
}
