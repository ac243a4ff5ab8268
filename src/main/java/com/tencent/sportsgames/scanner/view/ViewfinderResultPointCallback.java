/*
 * Forwards each candidate point that ZXing reports while locating a code to the ViewfinderView it
 * was built with, which records the point so it can be drawn.
 */
package com.tencent.sportsgames.scanner.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * 记录发现的点用于绘制红点，用于配合Zxing计算二维码的位置。
 */
public final class ViewfinderResultPointCallback implements ResultPointCallback {

	private final ViewfinderView viewfinderView;

	public ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
		this.viewfinderView = viewfinderView;
	}

	@Override
	public final void foundPossibleResultPoint(ResultPoint point) {
		// Each call hands over a single point; ZXing may call this many times during one decode.
		viewfinderView.addPossibleResultPoint(point);
	}

}
