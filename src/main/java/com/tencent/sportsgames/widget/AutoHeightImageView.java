/*
 * An image view that is always measured square: its height copies the width from the measure spec,
 * ignoring the height spec and the drawable's aspect ratio.
 */
package com.tencent.sportsgames.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;

public class AutoHeightImageView extends ImageView {

	public AutoHeightImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoHeightImageView(Context context) {
		super(context);
	}

	public HashMap<String, String> mCustomInfo = new HashMap<String, String>();

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measureWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		// The spec's size is used whatever its mode, so an unspecified width spec of size 0 yields
		// a 0×0 view.
		setMeasuredDimension(measureWidth, measureWidth);
	}
}
