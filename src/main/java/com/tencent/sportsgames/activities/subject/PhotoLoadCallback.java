/*
 * Image-loader callback that passes the loaded drawable unchanged to the activity's
 * setPhotoSelected. A failed load is ignored.
 */
package com.tencent.sportsgames.activities.subject;

import android.graphics.drawable.Drawable;

import com.tencent.sportsgames.helper.imageloader.ImageLoader;

final class PhotoLoadCallback implements ImageLoader.DrawableCallBack {
	final CreateSubjectActivity activity;

	PhotoLoadCallback(CreateSubjectActivity activity) {
		this.activity = activity;
	}

    @Override
	public final void onPostProcess(Drawable drawable) {
		activity.setPhotoSelected(drawable);
	}

    @Override
	public final Drawable onPreProcess(Drawable drawable) {
		// Pre-processing returns the same drawable, so the loader shows it unaltered.
		return drawable;
	}

    @Override
	public final void onLoadFail() {
	}
}
