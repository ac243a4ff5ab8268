/*
 * Paints a translucent black mask over the whole view and leaves a screen-wide band uncovered,
 * with a guide image drawn into that band. The band is anchored by either a left or a right
 * offset, and by either a top or a bottom offset. onDraw resolves the right and bottom forms
 * against the view's current size, then fills the four rectangles around the band. changeBitmap
 * swaps to a second image and redraws.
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
import com.tencent.sportsgames.SportsGamesApplicationLike;

/**
 * 不规则图形
 *
 */
public class GuideRectView extends View {
	private Context context;
	private int mWidth;
	private int mHeight;
	private int mPaddingLeft = 0;
	/**
	 * -1 means unset; a non-negative value makes onDraw derive the left offset from it.
	 */
	private int mPaddingRight = -1;
	private int mPaddingTop = 0;
	private int mPaddingBottom = -1;
	
	private Paint mPaint = new Paint();
	
	private Bitmap bitmap;
	private Rect srcRect;
	private Rect desRect;
	public GuideRectView(Context context) {
		this(context, null);
	}

	public GuideRectView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GuideRectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		
		mPaint.setAntiAlias(true);// 设置是否使用抗锯齿功能，如果使用，会导致绘图速度变慢

		mPaint.setColor(Color.parseColor("#CC000000"));// 设置颜色

		mPaint.setStyle(Paint.Style.FILL);// 设置样式为填充

		this.context = context;
		
		bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.guide_reward);
		// Band width is the screen width rather than the image width, while its height is the
		// image height; srcRect and desRect share this size.
		mWidth = SportsGamesApplicationLike.screenWidth;
		mHeight = bitmap.getHeight();
		srcRect = new Rect(0, 0, mWidth, mHeight);
		desRect = new Rect();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mPaddingRight >= 0) {
			// For example, view width 1080, band width 1080 and right offset 0 give left 0. In
			// this form the left offset tracks the view's size on every draw.
			mPaddingLeft = getWidth() - mWidth - mPaddingRight;
		}
		if (mPaddingBottom >= 0) {
			mPaddingTop = getHeight() - mHeight - mPaddingBottom;
		}
		
		desRect.set(mPaddingLeft, mPaddingTop, mPaddingLeft+mWidth, mPaddingTop+mHeight);
		
		// Left strip, right strip, then above and below the band: together they cover everything
		// except the band, which stays unmasked.
		canvas.drawRect(0, 0, mPaddingLeft, getHeight(), mPaint);
		canvas.drawRect(mPaddingLeft + mWidth, 0, getWidth(), getHeight(), mPaint);
		canvas.drawRect(mPaddingLeft, 0, mPaddingLeft + mWidth, mPaddingTop, mPaint);
		canvas.drawRect(mPaddingLeft, mPaddingTop + mHeight, mPaddingLeft + mWidth, getHeight(), mPaint);
		canvas.drawBitmap(bitmap, srcRect, desRect, null);
	}

	/**
	 * Each setter clears its opposite so only one horizontal and one vertical anchor is active.
	 * None of them invalidates, so the change shows on the next draw.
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
	/**
	 * Re-derives the size and rects for the new image and calls invalidate so it appears at once.
	 */
	public void changeBitmap(){
		bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.guide_chat);
		mWidth = SportsGamesApplicationLike.screenWidth;
		mHeight = bitmap.getHeight();
		srcRect = new Rect(0, 0, mWidth, mHeight);
		desRect = new Rect();
		invalidate();
	}
}
