/*
 * Draws a Gallery as a cover-flow strip. Each child is scaled by how close its center sits to the
 * strip's center, tilted about the Y axis by a 3D camera, and greyed unless its adapter position
 * equals the highlighted position. drawChild sets the scale and color filter before the framework
 * draws the child. Because the constructor turns static transformations on,
 * getChildStaticTransformation then supplies the camera matrix for that child. Children right of
 * the selection are drawn in reverse so the selected one is painted last and overlaps its
 * neighbours, and flings are swallowed.
 */
package com.tencent.sportsgames.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

public class GalleryFlow extends Gallery {
	/**
	 * Shared by every child's transformation; the save and restore in transformImageBitmap keep
	 * one child's translate and rotate from carrying into the next.
	 */
	private Camera mCamera = new Camera();

	/**
	 * Read by transformImageBitmap as the bound below which the absolute rotation earns an extra Z
	 * translation.
	 */
	private int mMaxRotationAngle = -15;
	/**
	 * Camera Z translation applied to every child; 0 leaves depth unchanged.
	 */
	private int mMaxZoom = 0;

	private int mCoveflowCenter = 0;

	private final static float MIN_SCALE = 0.8f;
	private final static float MAX_SCALE = 1.2f;

	private int mLightPosition;

	/**
	 * Horizontal center of the content area in view coordinates, e.g. width 1000 with paddings 40
	 * and 60 gives 900 / 2 + 40 = 490.
	 */
	private int getCenterOfCoverflow() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2
			+ getPaddingLeft();
	}

	public GalleryFlow(Context context) {
		this(context, null);
	}

	public GalleryFlow(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mCoveflowCenter = getCenterOfCoverflow();
		this.setStaticTransformationsEnabled(true);
		this.setChildrenDrawingOrderEnabled(true);
	}

	/**
	 * Get the max rotational angle of the image
	 *
	 * @return the mMaxRotationAngle
	 */
	public int getMaxRotationAngle() {
		return mMaxRotationAngle;
	}

	/**
	 * Set the max rotational angle of each image
	 *
	 * @param maxRotationAngle
	 *            the mMaxRotationAngle to set
	 */
	public void setMaxRotationAngle(int maxRotationAngle) {
		mMaxRotationAngle = maxRotationAngle;
	}

	/**
	 * Get the Max zoom of the coverflow
	 *
	 * @return the mMaxZoom
	 */
	public int getMaxZoom() {
		return mMaxZoom;
	}

	/**
	 *
	 * Set the max Zoom of the coverflow
	 *
	 * @param maxZoom
	 *            the mMaxZoom to set
	 */
	public void setMaxZoom(int maxZoom) {
		mMaxZoom = maxZoom;
	}

	@Override
	protected boolean getChildStaticTransformation(View child,
												   Transformation t) {

		super.getChildStaticTransformation(child, t);

		// Cleared so only the camera matrix set below applies; TYPE_MATRIX leaves the child's
		// alpha untouched.
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		// Every child gets the same fixed tilt, whatever its position in the strip.
		int rotationAngle = -10;
		// This is the main bit - to apply the transformation to the image
		// view.
		transformImageBitmap(child, t, rotationAngle);

		// Returning true tells the parent to apply t when drawing this child.
		return true;

	}

	private void makeChildGrey(View child) {
		// Compares adapter positions rather than child indexes, so the highlight follows the item
		// as it scrolls. The filter is set on the drawable itself and stays until this runs again
		// for that child.
		if (getPositionForView(child) == mLightPosition) {
			if (child instanceof ImageView) {
				Drawable d = ((ImageView) child).getDrawable();
				if (d != null) {
					d.clearColorFilter();
				}
			}
		} else {
			if (child instanceof ImageView) {
				Drawable d = ((ImageView) child).getDrawable();
				if (d != null) {
					d.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
				}
			}
		}
	}

	public void setLightPoint(int pos) {
		mLightPosition = pos;
	}

	public int getLightPoint() {
		return mLightPosition;
	}

	/**
	 * Imply the transormation for a given view
	 *
	 * @param child
	 *            is the view to transformed
	 * @param t
	 *            is the Tranformation to be applied
	 * @param rotationAngle
	 *            of the view in degrees
	 */
	private void transformImageBitmap(View child, Transformation t,
									  int rotationAngle) {
		// Paired with the restore at the end so the shared camera starts from the same state for
		// each child.
		mCamera.save();
		final Matrix imageMatrix = t.getMatrix();
		final int imageHeight = child.getHeight();
		final int imageWidth = child.getWidth();
		final int rotation = Math.abs(rotationAngle);

		mCamera.translate(0.0f, 0.0f, mMaxZoom);

		if (rotation < mMaxRotationAngle) {
			float zoomAmount = mMaxZoom + rotation * 1.5f;

			mCamera.translate(0.0f, 0.0f, zoomAmount);
		}

		// Camera rotation turns about the origin, so pre-translating by half the size and
		// post-translating back makes the child turn about its own center.
		mCamera.rotateY(rotationAngle);
		mCamera.getMatrix(imageMatrix);
		imageMatrix.preTranslate(-(imageWidth / 2), -(imageHeight / 2));
		imageMatrix.postTranslate((imageWidth / 2), (imageHeight / 2));
		mCamera.restore();
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		// Index of the selected item among the visible children; negative when the selection lies
		// before the first visible child.
		int selectedIndex = getSelectedItemPosition() - getFirstVisiblePosition();
		if (selectedIndex < 0) {
			return i;
		} else if (i < selectedIndex) {
			return i;
		} else if (i >= selectedIndex) {
			// Children from the selection onward are drawn right to left. For example, 5 children
			// with selectedIndex 2 give the order 0, 1, 4, 3, 2, so the selected child comes last
			// and sits on top.
			return (childCount - 1) - i + selectedIndex;
		} else {
			return i;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		mCoveflowCenter = getCenterOfCoverflow();
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * 获取view的水平中心点
	 *
	 * @param view
	 * @return view中心点的x坐标
	 */
	private int getCenterOfView(View view) {
		return view.getLeft() + view.getWidth() / 2;
	}

	/**
	 * 使用gallery的flowscale方法后，重写onFling，那么快速滑动之后不能跳转视图
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
						   float velocityY) {
		// Returning false bypasses Gallery's fling handling, so a fast swipe does not jump several
		// items ahead.
		return false;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.widget.Gallery#drawChild(android.graphics.Canvas,
	 * android.view.View, long)
	 */
	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean result;
		int w = child.getWidth();
		int h = child.getHeight();
		int center = getCenterOfView(child);
		// Children within one child width of the center scale linearly from 0.8 up to 1.2. For
		// example, w 200 and distance 50 give (150 / 200) * 0.4 = 0.3, so scale 1.1; distance 0
		// gives 1.2, and 200 or more gives 0.8.
		if (Math.abs(getCenterOfCoverflow() - center) < w) {
			float offSet = (w - Math.abs(getCenterOfCoverflow() - center)) * 1.0f
				/ w * (MAX_SCALE - MIN_SCALE);
			// Pivot sits at the horizontal center and at the bottom edge inside padding, so scaled
			// children grow upward and share a baseline.
			child.setPivotX(w / 2.0f);
			child.setPivotY(h - child.getPaddingBottom());
			child.setScaleX(MIN_SCALE + offSet);
			child.setScaleY(MIN_SCALE + offSet);
		} else {
			child.setPivotX(w / 2.0f);
			child.setPivotY(h - child.getPaddingBottom());
			child.setScaleX(MIN_SCALE);
			child.setScaleY(MIN_SCALE);
		}
		// Greying is redone on every draw, so a change made through setLightPoint shows on the
		// next redraw.
		makeChildGrey(child);
		result = super.drawChild(canvas, child, drawingTime);
		return result;
	}
}
