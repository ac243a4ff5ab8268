/*
 * Horizontal scroll view that passes every scroll position change to one optional listener and can
 * report whether it is scrolled to its right end.
 */
package com.tencent.sportsgames.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class HorizontalScrollViewEx extends HorizontalScrollView {

	public HorizontalScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
	}

	public boolean isScrollBottom() {
		// True once the visible right edge reaches the content width; e.g. scrollX 300 plus width
		// 700 against a range of 1000 returns true.
		return (this.getScrollX() + this.getWidth()) >= computeHorizontalScrollRange();
	}

	private OnScrollListener onScrollListener;

    public interface OnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }
}
