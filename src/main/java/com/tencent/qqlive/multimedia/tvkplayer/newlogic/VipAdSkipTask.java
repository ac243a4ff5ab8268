/*
 * Tells the UI, through info 25, to skip the ad for a VIP user. isPrepared works as a one-shot
 * flag: it is cleared before notifying, so repeated runs notify once per time it is set.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;

class VipAdSkipTask implements Runnable {
	final MediaPlayerManager outer;

	VipAdSkipTask(MediaPlayerManager mgr) {
		this.outer = mgr;
    }
	
	@Override
	public void run() {
        try {
            if (outer.isPrepared) {
                // The flag is cleared even when no listener is attached, so that notice is lost.
                outer.isPrepared = false;
                if (outer.playerListener != null) {
                    Logger2.info(outer.logTag, "start, notify ui skip ad for vip");
                    outer.playerListener.onInfo(outer, 25, 0);
                }
            }
        } catch (Throwable e) {
            Logger2.printException(outer.logTag, e);
        }
    }
}
