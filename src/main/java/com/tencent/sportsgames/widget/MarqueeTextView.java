/*
 * TextView that always reports itself focused, so a marquee set through ellipsize keeps scrolling
 * even when the view lacks real focus.
 */
package com.tencent.sportsgames.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/*! 

@brief 这是一个跑马灯的标签类，通常显示有长度变化的 String 
@discuss 因为其特性，所以重写focus属性一直返回True;

*/


public class MarqueeTextView extends TextView {
	
	public MarqueeTextView(Context context) {
		super(context);
	}
	
	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	
	
	@Override
	public boolean isFocused() {
		return true;
	}
}
