/*
 * Global loading indicator that plays a frame animation. Each constructor inflates a shared
 * layout, starts the progressBar's background animation when it is an AnimationDrawable, and adds
 * the layout as its child. onDestory stops and drops that animation and should be called when the
 * indicator is discarded.
 */
package com.tencent.sportsgames.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.sportsgames.R;

/**
 *  全局公用的加载的环形进度条
 *
 */
public class LoadingCircle extends RelativeLayout {

	private AnimationDrawable mAnimView;
	
	public LoadingCircle(Context context) {
		super(context);
		initUI(context);
	}
	
	public LoadingCircle(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public LoadingCircle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.loadingbar, defStyle, 0);
		
		a.recycle();
		
		initUI(context);
	}
	
	public void initUI(Context context) {
		// Inflated without a parent, so the layout's root layout attributes are dropped and
		// addView gives it this RelativeLayout's default params.
		View loading = LayoutInflater.from(context)
				.inflate(R.layout.global_loading, null);
			View mLoading = loading.findViewById(R.id.progressBar);
			if (mLoading != null) { 
				Drawable bg = mLoading.getBackground();
            	// Any other background leaves mAnimView null, so nothing animates and onDestory
            	// has nothing to stop.
            	if (bg instanceof AnimationDrawable) {
            		mAnimView = (AnimationDrawable)bg;
            		mAnimView.start();
            	}
			}
			addView(loading);
	}
	
	public void onDestory() {
		if (mAnimView != null) {
			mAnimView.stop();
		}
		// Cleared after stopping, so repeated calls do nothing more.
		mAnimView = null;
	}
}
