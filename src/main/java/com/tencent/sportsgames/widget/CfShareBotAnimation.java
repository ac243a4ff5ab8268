/*
 * A 250 ms linear 3D tilt that rotates the view about the X axis from 45 degrees back to flat,
 * pivoting on the midpoint of its bottom edge. initialize records that pivot and sets the
 * duration, fill and interpolator, overriding any values set earlier.
 */
package com.tencent.sportsgames.widget;

import android.annotation.SuppressLint;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Build;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

public class CfShareBotAnimation extends Animation {

	Camera camera = new Camera();
	int mCenterX;
	int mCenterY;

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		this.mCenterX = width / 2;
		// Using the full height, not half, puts the pivot on the bottom edge.
		this.mCenterY = height;
		this.setDuration(250);// 动画时间
		this.setFillAfter(false);// 不保持动画结束后的状态
		this.setInterpolator(new LinearInterpolator());// 设置动画插入器

	}

	@SuppressLint("NewApi")
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		Matrix matrix = t.getMatrix();
		camera.save();

		// The angle falls linearly: interpolatedTime 0 gives 45°, 0.5 gives 22.5°, and 1 gives 0°.
		camera.rotateX((1 - interpolatedTime) * 45);// 在三维空间中进行旋转
		// 将三维空间中的旋转信息传递给matrix
		camera.getMatrix(matrix);
		if (Build.VERSION.SDK_INT > 11) {
			camera.setLocation(0, 0, 4);
		}
		// 以底边中点为旋转中心
		matrix.preTranslate(-mCenterX, -mCenterY);
		// preTranslate moves the pivot to the origin before rotating, and postTranslate moves it
		// back, so the rotation happens around the pivot.
		matrix.postTranslate(mCenterX, mCenterY);
		 // Restoring undoes this frame's rotation so it does not add to the next frame's.
		 camera.restore();

	}

}
