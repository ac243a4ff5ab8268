/*
 * A custom View that fills one slanted four-sided shape in the settingBarBg colour and can pulse
 * it with a fade-and-scale animation. The shape's side length starts at 50 and becomes half the
 * width whenever the size changes, and onDraw rebuilds the path from that length on every draw.
 * startPropertyAnim posts a LoadAnimStarter, which sets the pivot from the view's size and starts
 * the animation.
 */
package com.tencent.sportsgames.widget.animationView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.sportsgames.R;

public class VideoPlayerLoadAnim extends View {
    private int mWidth;
    private int mHeight;
    private int BACKGROUD_COLOR;
    private Paint mPaint;
    private Path mPath;
    /**
     * With side length L, the shape spans 2L across and L down from the top-left corner.
     */
    private int SHAPE_LENGTH = 50;//图形水平边的长度
    public VideoPlayerLoadAnim(Context context) {
        super(context);
        BACKGROUD_COLOR = context.getResources().getColor(R.color.settingBarBg);
        mPaint = new Paint();
        mPath = new Path();
    }

    public VideoPlayerLoadAnim(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        BACKGROUD_COLOR = context.getResources().getColor(R.color.settingBarBg);
        mPaint = new Paint();
        mPath = new Path();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = widthMeasureSpec;
        mHeight = heightMeasureSpec;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //当视图大小改变时回调该方法
        SHAPE_LENGTH = w / 2;
        this.mWidth = w;
        this.mHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(BACKGROUD_COLOR);//设置画笔颜色
        drawShape(canvas, 0, 0, SHAPE_LENGTH);
    }

    private void drawShape(Canvas canvas, int originX, int originY, int length) {
        // The points are (L,0), (2L,0), (L,L) and (0,L) from the origin, which is a parallelogram
        // whose top edge is shifted right by L from its bottom edge.
        mPath.moveTo(originX + length, originY);//从上点开始顺时针方向
        mPath.lineTo(originX + length * 2, originY);
        mPath.lineTo(originX + length, originY + length);
        mPath.lineTo(originX, originY + length);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        //最后重置Path，否则Path缓存会越来越大
        mPath.reset();
    }

    public void startPropertyAnim(int duration) {
        // Posted, so the animation is set up later from the view's message queue on the UI thread
        // rather than inside this call.
        post(new LoadAnimStarter(this,duration));
    }
}
