/*
 * An ImageView whose drawing is clipped to a rounded rectangle, with a radius set separately per
 * corner from XML attributes read at construction.
 */
package com.tencent.sportsgames.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.sportsgames.R;

public class HarfRoundImageView extends ImageView {
	/**
	 * Four x/y radius pairs in the order Path.addRoundRect reads them; all zeros means square
	 * corners.
	 */
	private float[] rids = { 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f };

	public HarfRoundImageView(Context context) {
		this(context, null);
	}

	public HarfRoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HarfRoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HalfRoundedImageView, defStyle, R.style.RoundedImageView);
		// -1 marks an absent attribute, and such corners keep radius 0. Each given radius fills
		// both the x and y entry of its pair, so the corner is circular.
		int leftTopRadius = a.getDimensionPixelSize(R.styleable.HalfRoundedImageView_halfRadiusLeftTop, -1);
		int rightTopRadius = a.getDimensionPixelSize(R.styleable.HalfRoundedImageView_halfRadiusRightTop, -1);
		int leftBottomRadius = a.getDimensionPixelSize(R.styleable.HalfRoundedImageView_halfRadiusLeftBottom, -1);
		int rightBottomRadius = a.getDimensionPixelSize(R.styleable.HalfRoundedImageView_halfRadiusRightBottom, -1);
		if (leftTopRadius >= 0) {
			rids[0] = (float) leftTopRadius;
			rids[1] = (float) leftTopRadius;
		}
		if (rightTopRadius >= 0) {
			rids[2] = (float) rightTopRadius;
			rids[3] = (float) rightTopRadius;
		}
		if (leftBottomRadius >= 0) {
			rids[4] = (float) leftBottomRadius;
			rids[5] = (float) leftBottomRadius;
		}
		if (rightBottomRadius >= 0) {
			rids[6] = (float) rightBottomRadius;
			rids[7] = (float) rightBottomRadius;
		}

		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			// A new path is built each draw so it follows the current size. Clipping before
			// super.onDraw restricts the image to the shape; if clipping throws, the image is
			// still drawn, just unclipped.
			Path path = new Path();
			int w = this.getWidth();
			int h = this.getHeight();
			path.addRoundRect(new RectF(0, 0, w, h), rids, Path.Direction.CW);
			canvas.clipPath(path);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDraw(canvas);
	}
}
