/*
 * Wraps four MediaPlayer calls so that any Exception they throw is logged under the
 * "MediaPlayerMgr" tag and swallowed; the size getters then return 0.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.mediaplayer;

import android.view.SurfaceHolder;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;

/**
 * MediaPlayer whose overridden calls log and swallow exceptions instead of throwing.
 */
public class SafeMediaPlayer extends android.media.MediaPlayer {

	/**
	 * A failure in the superclass finalizer is logged and not propagated.
	 */
	@Override
	protected void finalize() {
		try {
			super.finalize();
		} catch (Exception e) {
			Logger2.logException("MediaPlayerMgr", e);
		}
	}

	@Override
	public void setDisplay(SurfaceHolder sh) {
		try {
			super.setDisplay(sh);
		} catch (Exception e) {
			Logger2.logException("MediaPlayerMgr", e);
		}
	}

	@Override
	public int getVideoWidth() {
		// A width of 0 can mean the query threw rather than a real size.
		int result = 0;
		try {
			result = super.getVideoWidth();
		} catch (Exception e) {
			Logger2.logException("MediaPlayerMgr", e);
		}
		return result;
	}

	@Override
	public int getVideoHeight() {
		// As with width, 0 also covers a failed query.
		int result = 0;
		try {
			result = super.getVideoHeight();
		} catch (Exception e) {
			Logger2.logException("MediaPlayerMgr", e);
		}
		return result;
	}
}
