/*
 * Runs one position tick for a MediaPlayerManager. It reads the current position once, then stores
 * it, reports remaining time, counts buffering and handles timing. A failing step is logged and
 * skips the steps after it, but a failure reading the position is not caught.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;

class PositionUpdateTask implements Runnable {
	final MediaPlayerManager outer;

	PositionUpdateTask(MediaPlayerManager mgr) {
		this.outer = mgr;
	}
	
	@Override
	public void run() {
        long position = outer.getCurrentPosition();
        try {
            outer.setPlayingPosition(position);
            outer.reportRemainingTime();
            outer.countBufferingTime();
            outer.handleTiming(position);
        } catch (Exception e) {
        	Logger2.printException(outer.logTag, e);
        }
    }
}
