package com.tencent.sportsgames.widget;

/**
 * Indicator for a ViewFlow. It gets switch events as a ViewSwitchListener and scroll offsets
 * through onScrolled.
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {
	/**
	 * Set the current ViewFlow.
	 */
	public void setViewFlow(ViewFlow view);

	/**
	 * The scroll position has changed.
	 * 
	 * @param h
	 *            Current horizontal scroll origin.
	 * @param v
	 *            Current vertical scroll origin.
	 * @param oldh
	 *            Previous horizontal scroll origin.
	 * @param oldv
	 *            Previous vertical scroll origin.
	 */
	public void onScrolled(int h, int v, int oldh, int oldv);
}
