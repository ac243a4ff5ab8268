package com.tencent.sportsgames.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableSelectorUtil
{
	/**
	 * 使用图片构建一个selector
	 * @param ctx
	 * @param norDrawable
	 * @param pressDrawable
	 * @return
	 */
	public static StateListDrawable newSelectorByDrawable(Context ctx, Drawable norDrawable, Drawable pressDrawable)
	{
		StateListDrawable drawable = new StateListDrawable();
		// The first matching state set wins, so this entry must stay above the enabled one. It
		// applies only when the view is pressed and enabled at once.
		drawable.addState(new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}, pressDrawable);
		drawable.addState(new int[] {android.R.attr.state_enabled}, norDrawable);
		// An empty state set matches any state and covers disabled views.
		drawable.addState(new int[] {}, norDrawable);

		return drawable;
	}
	/**
	 * 使用bitmap构造一个选择器
	 * @param ctx
	 * @param norDrawable
	 * @param pressDrawable
	 * @return
	 */
	public static StateListDrawable newSelectorByBitmap(Context ctx, Bitmap norDrawable, Bitmap pressDrawable)
	{
		StateListDrawable drawable = new StateListDrawable();

		BitmapDrawable norBmpDrawable = new BitmapDrawable(ctx.getResources(), norDrawable);
		BitmapDrawable pressBmpDrawable = new BitmapDrawable(ctx.getResources(), pressDrawable);
		
		// Unlike the Drawable variant, this selector keys on selected, not pressed.
		drawable.addState(new int[] {
				android.R.attr.state_selected, android.R.attr.state_enabled
				}, pressBmpDrawable);
			drawable.addState(new int[] {
				android.R.attr.state_enabled
				}, norBmpDrawable);
			drawable.addState(new int[] {
				}, norBmpDrawable);
			
		return drawable;
	}
}
