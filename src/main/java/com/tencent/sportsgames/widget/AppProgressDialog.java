/*
 * Shows a loading dialog with a message and a frame animation taken from the background of the
 * progressBar view. onCreate inflates the layout, sets the message and cancelability, and makes
 * the window 90% of the screen wide. It then starts the animation. mAnimView is shared state
 * across the lifecycle: it is non-null while the animation runs, onStop stops and clears it, and
 * onStart looks it up and starts it again.
 */
package com.tencent.sportsgames.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.sportsgames.R;

/**
 * Building loading background class
 * 
 * 
 */
public class AppProgressDialog extends Dialog {

	private Context mContext;
	private boolean mCancelable;
	private String mMsgText;
	private TextView mProText;
	private AnimationDrawable mAnimView;

	public AppProgressDialog(Context context, String content, boolean cancelable) {
		super(context, R.style.ProgressDialog);
		mContext = context;
		mMsgText = content;
		mCancelable = cancelable;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_progressbar);
		mProText = (TextView)findViewById(R.id.dialog_message);
		mProText.setText(mMsgText);
		setCancelable(mCancelable);
		setAttributes();
		showLoadingLayer();
	}

	/**
	 * Returns without effect when the view is missing or its background is not an
	 * AnimationDrawable. The null guard makes the onStart call right after onCreate a no-op, so
	 * the animation is not restarted.
	 */
	private void showLoadingLayer() {
		View animView = null;
		if (mAnimView == null) {
			animView = findViewById(R.id.progressBar);
			if (animView == null) {
				return;
			}
			Drawable drawable = animView.getBackground();
			if (drawable == null || !(drawable instanceof AnimationDrawable)) {
				return;
			}
			mAnimView = (AnimationDrawable) drawable;
			mAnimView.start();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		showLoadingLayer();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mAnimView != null) {
			mAnimView.stop();
			// Clearing the field lets the next onStart fetch and start the animation again.
			mAnimView = null;
		}
	}

	/**
	 * Returns the window width in pixels, or 0 when there is no window. For example, a 1080 px
	 * wide screen gives 972.
	 */
	protected int setAttributes() {
		Window window = getWindow();
		if (window == null) {
			return 0;
		}
		DisplayMetrics metrics = new DisplayMetrics();
		window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		lp.width = (int) (0.9 * metrics.widthPixels);
		window.setAttributes(lp);
		return lp.width;
	}
}
