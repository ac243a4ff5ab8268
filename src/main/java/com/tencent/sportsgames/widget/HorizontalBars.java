/*
 * Draws one horizontal bar per Bar in a vertical stack. Each row has a label image on the left, a
 * background strip to the right edge, and a foreground strip whose length is the bar's value over
 * totalValue, with the display value printed on it. onDraw first sizes the label column from the
 * longest texts, then dealWithBarsRect stores each row's rectangles on its Bar, then each row is
 * painted. invalidate also resizes the view to fit all rows, so callers set bars and the total and
 * then call invalidate.
 */
package com.tencent.sportsgames.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.model.Bar;

import java.util.ArrayList;
import java.util.List;

public class HorizontalBars extends View {
	private List<Bar> bars;

	/**
	 * These colors carry no alpha byte, so onDraw sets alpha to 255 after setColor; otherwise the
	 * fills would be transparent.
	 */
	private int topLayerColor = 0xea361f;
	private int bgLayerColor = 0xffceae;
	/**
	 * Pixel defaults; when built from XML, initAttrs replaces them, so barHeight becomes 100
	 * unless the attribute is set.
	 */
	private int barHeight = 60;
	private int leftTextWidth = 100;
	private int leftTopTextSize = 20;
	private int displayTextSize = 20;
	private int displayNameColor = getResources().getColor(android.R.color.white);

	private float minDisplayNameMargin = 0;
	private int barsMargin = 10;

	private int totalValue = 100;

	public HorizontalBars(Context context) {
		super(context);
	}

	public HorizontalBars(Context context, AttributeSet attrs) {
		super(context, attrs);

		initAttrs(attrs);

	}

	public HorizontalBars(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initAttrs(attrs);
	}

	private void initAttrs(AttributeSet attrs) {
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
				R.styleable.hBars);
		barsMargin = (int) typedArray.getDimension(R.styleable.hBars_hBarsMargin, 10);
		barHeight = (int) typedArray.getDimension(R.styleable.hBars_hBarsHeight, 100);
		minDisplayNameMargin = (int) typedArray.getDimension(R.styleable.hBars_hBarsNameMargin, 10);
		displayTextSize = (int) typedArray.getDimension(R.styleable.hBars_hBarsTextSize, 10);
		// The value text drawn over each bar uses this same attribute size.
		leftTopTextSize = displayTextSize;
		typedArray.recycle();
	}

	/**
	 * Picks the longest name and the longest bottom text by character count and measures them at
	 * 4/9 and 3/9 of the row height, the sizes getLeftTextBM uses. It then adds a third of the
	 * wider one: row 90 gives sizes 40 and 30, and widths 120 and 90 give 120 + 40 = 160.
	 */
	private int initLeftTextWidth(int rectHeight) {
		if (bars == null) {
			return 0;
		}
		String topText = "";
		String bottomText = "";
		int topTextSize = rectHeight * 3/ 9;
		int bottomTextSize = rectHeight * 4 / 9;
		TextPaint topPaint = new TextPaint();
		TextPaint bottomPaint = new TextPaint();
		topPaint.setTextSize(bottomTextSize);
		bottomPaint.setTextSize(topTextSize);
		for (Bar bar :bars) {
			if (bottomText.length() < bar.getLeftBottomText().length()) {
				bottomText = bar.getLeftBottomText();
			}
			if (topText.length() < bar.getName().length()) {
				topText = bar.getName();
			}
		}
		float topTextWidth = topPaint.measureText(topText);
		float bottomTextWidth = bottomPaint.measureText(bottomText);
		return (int) (Math.max(topTextWidth, bottomTextWidth) + Math.max(topTextWidth, bottomTextWidth)/3);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bars == null) {
			return;
		}
		// Recomputed on every draw so the column follows the current bars.
		leftTextWidth = initLeftTextWidth(barHeight);
		Paint rectPaint = new Paint();
		TextPaint textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(displayNameColor);
		textPaint.setTextSize(leftTopTextSize);
		dealWithBarsRect();
		for (int i = 0; i < bars.size(); i++) {
			Bar bar = bars.get(i);
			int startLeft = leftTextWidth;
			// The baseline sits half a text size below the row's middle, which roughly centers the
			// text; e.g. bottom 60, height 60 and size 20 give 60 - 30 + 10 = 40.
			int startTop = (int) (bar.getBgRectF().bottom - barHeight / 2 + leftTopTextSize / 2);
			float displayTextWidth = textPaint.measureText(bar.getDisplayValue());
			float topLayerWidth = bar.getTopRectF().right - bar.getTopRectF().left;
			// The value is centered in the foreground strip when it fits with the margin;
			// otherwise it starts a fixed margin into the bar.
			if (topLayerWidth > displayTextWidth + minDisplayNameMargin) {
				startLeft = (int) (startLeft + (topLayerWidth - displayTextWidth) / 2);
			}else {
				startLeft = (int) (startLeft + minDisplayNameMargin);
			}

			rectPaint.setColor(bgLayerColor);
			rectPaint.setAlpha(255);
			canvas.drawRect(bar.getBgRectF(), rectPaint);
			rectPaint.setColor(topLayerColor);
			rectPaint.setAlpha(255);
			canvas.drawRect(bar.getTopRectF(), rectPaint);
			canvas.drawText(bar.getDisplayValue(), startLeft, startTop, textPaint);
			canvas.drawBitmap(getLeftTextBM(bar.getName(),bar.getLeftBottomText()), 0, bar.getBgRectF().top, rectPaint);

		}
	}

	private void dealWithBarsRect() {
		if (bars == null) {
			bars = new ArrayList<Bar>();
		}
		for (int i = 0; i < bars.size(); i++) {
			Bar bar = bars.get(i);
			// Rows step by height plus margin. For example, width 1000, label column 160 and value
			// 25 of 100 give a foreground 840 * 25 / 100 = 210 pixels wide, using integer
			// division.
			int top = (barsMargin + barHeight) * i;
			int topLayerWidth = (getWidth() - leftTextWidth) * bar.getValue() / totalValue;
			// Rects are created once per Bar and then reused, so Bar objects carry layout state
			// between draws.
			if (bar.getBgRectF() == null) {
				bar.setBgRectF(new RectF());
			}
			if(bar.getTopRectF() == null){
				bar.setTopRectF(new RectF());
			}
			bar.getBgRectF().set(leftTextWidth, top, getWidth(), barHeight + top);
			bar.getTopRectF().set(leftTextWidth, top, leftTextWidth + topLayerWidth, top + barHeight);
		}

	}
	private Bitmap getLeftTextBM(String topText, String bottomText){
		Spannable span = new SpannableString(bottomText);
		// Colors the text from after the last colon up to, but not including, the last character.
		// With no colon the span starts at 0, and empty text gives an empty span.
		span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cf_record_red)), bottomText.lastIndexOf(":")+1, Math.max(bottomText.lastIndexOf(":")+1, bottomText.length()-1),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// A throwaway layout of two stacked TextViews, taking 5/9 and 4/9 of the row height, is
		// built per call, then measured, laid out at the label size and drawn into a new bitmap.
		// leftTextWidth and barHeight must be positive for createBitmap.
		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.LEFT|Gravity.TOP);
		linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,barHeight));
		TextView cf_record_team_my = new TextView(getContext());
		{
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(leftTextWidth,barHeight*5/9);
			cf_record_team_my.setLayoutParams(params);
			cf_record_team_my.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			cf_record_team_my.setMaxLines(1);
			cf_record_team_my.setEllipsize(TextUtils.TruncateAt.END);
			cf_record_team_my.setTextSize(TypedValue.COMPLEX_UNIT_PX,barHeight*4/9);
			cf_record_team_my.setTextColor(getResources().getColor(R.color.cf_record_red));
			cf_record_team_my.setText(topText);
		}

		TextView cf_record_my_kafei = new TextView(getContext());
		{
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(leftTextWidth,barHeight*4/9);
			cf_record_my_kafei.setLayoutParams(params);
			cf_record_my_kafei.setTextSize(TypedValue.COMPLEX_UNIT_PX,barHeight*3/9);
			cf_record_my_kafei.setText(span);
			cf_record_my_kafei.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		}
		linearLayout.addView(cf_record_team_my);
		linearLayout.addView(cf_record_my_kafei);
		linearLayout.measure(0,0);
		linearLayout.layout(0, 0, leftTextWidth, barHeight);
		Bitmap bmp = Bitmap.createBitmap(leftTextWidth, barHeight, Bitmap.Config.ARGB_8888);
		linearLayout.draw(new Canvas(bmp));
		return bmp;
	}
	@Override
	public void invalidate() {
		if (bars != null) {
			// Width prefers the laid-out width, then the existing params width, then MATCH_PARENT.
			// Height fits n rows and n - 1 gaps, e.g. 3 rows of 60 with margin 10 give 200.
			int width = getWidth() > 0 ? getWidth() : (getLayoutParams() != null ? getLayoutParams().width : ViewGroup.LayoutParams.MATCH_PARENT);
			setLayoutParams(new LinearLayout.LayoutParams(width, barHeight * bars.size() + barsMargin * (bars.size() - 1)));
		}
		super.invalidate();
	}

	public void setTotalValue(int totalValue) {
		// Clamped to at least 1 because dealWithBarsRect divides by it.
		if (totalValue <= 0) {
			totalValue = 1;
		}
		this.totalValue = totalValue;
	}

	public void setBars(List<Bar> bars) {
		// The list is kept by reference and nothing is redrawn here; call invalidate to resize and
		// repaint.
		this.bars = bars;
	}

}
