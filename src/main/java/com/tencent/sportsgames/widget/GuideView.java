/*
 * Covers the view with translucent black except for a rectangle exactly the size of its guide
 * image, which is drawn in that gap. The gap is anchored from the left or right and from the top
 * or bottom. Right and bottom anchors are turned into left and top offsets at draw time.
 */
package com.tencent.sportsgames.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.sportsgames.R;

public class GuideView extends View {
	private int mWidth;
	private int mHeight;

	private int mPaddingLeft = 0;
	private int mPaddingRight = -1;
	private int mPaddingTop = 0;
	private int mPaddingBottom = -1;
	
	private Paint mPaint = new Paint();
	
	private Bitmap bitmap;
	private Rect srcRect;
	private Rect desRect;
	public GuideView(Context context) {
		this(context, null);
	}

	public GuideView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GuideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		
		mPaint.setAntiAlias(true);// 设置是否使用抗锯齿功能，如果使用，会导致绘图速度变慢

		mPaint.setColor(Color.parseColor("#CC000000"));// 设置颜色

		mPaint.setStyle(Paint.Style.FILL);// 设置样式为填充

		bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.guide_circle);
		// The hole matches the image size, so srcRect spans the whole bitmap and it is drawn
		// unscaled.
		mWidth = bitmap.getWidth();
		mHeight = bitmap.getHeight();
		srcRect = new Rect(0, 0, mWidth, mHeight);
		desRect = new Rect();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// For example, view width 720, image width 200 and right offset 20 give left 500,
		// recomputed on each draw.
		if (mPaddingRight >= 0) {
			mPaddingLeft = getWidth() - mWidth - mPaddingRight;
		}
		if (mPaddingBottom >= 0) {
			mPaddingTop = getHeight() - mHeight - mPaddingBottom;
		}
		
		desRect.set(mPaddingLeft, mPaddingTop, mPaddingLeft+mWidth, mPaddingTop+mHeight);
		
		// The four fills surround the hole without overlapping it, so transparent parts of the
		// bitmap show the content beneath.
		canvas.drawRect(0, 0, mPaddingLeft, getHeight(), mPaint);
		canvas.drawRect(mPaddingLeft + mWidth, 0, getWidth(), getHeight(), mPaint);
		canvas.drawRect(mPaddingLeft, 0, mPaddingLeft + mWidth, mPaddingTop, mPaint);
		canvas.drawRect(mPaddingLeft, mPaddingTop + mHeight, mPaddingLeft + mWidth, getHeight(), mPaint);
		canvas.drawBitmap(bitmap, srcRect, desRect, null);
	}

	/**
	 * Each setter clears the opposite anchor; no redraw is requested here.
	 */
	public void setPaddingLeft(int left) {
		mPaddingLeft = left;
		mPaddingRight = -1;
	}

	public void setPaddingTop(int top) {
		mPaddingTop = top;
		mPaddingBottom = -1;
	}

	public void setPaddingRight(int right) {
		mPaddingRight = right;
		mPaddingLeft = -1;
	}

	public void setPaddingBottom(int bottom) {
		mPaddingBottom = bottom;
		mPaddingTop = -1;
	}
	
	public int getBitmapWidth(){
		return bitmap.getWidth();
	}
	
	public int getBitmapHeight(){
		return bitmap.getHeight();
	}
	
}
