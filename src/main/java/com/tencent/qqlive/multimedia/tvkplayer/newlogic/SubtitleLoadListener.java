/*
 * Forwards subtitle results from the subtitle manager to the MediaPlayerManager's playerListener.
 * Loading uses info code 72 and selecting uses info code 65, each with true on success and false
 * on failure. Loading is reported through info only for the first time, per the log text. When no
 * listener is set, each callback only logs.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.subtitle.SubtitleManager.SubtitleListener;

class SubtitleLoadListener implements SubtitleListener {
	final MediaPlayerManager outer;

	SubtitleLoadListener(MediaPlayerManager mgr) {
		this.outer = mgr;
	}

	@Override
	public void onSubtitleLoaded() {
		Logger2.info(outer.logTag, "subtitle load success for the first time.");
		if (outer.playerListener != null) {
			outer.playerListener.onInfo(outer, 72, true);
		}
	}

    @Override
    public void onSubtitleLoadFailed() {
        Logger2.error(outer.logTag, "subtitle load failed for the first time.");
        if (outer.playerListener != null) {
            outer.playerListener.onInfo(outer, 72, false);
        }
    }

	@Override
	public void onSubtitleSelected() {
		Logger2.info(outer.logTag, "subtitle select success.");
		if (outer.playerListener != null) {
			outer.playerListener.onInfo(outer, 65, true);
		}
	}

	@Override
	public void onSubtitleSelectFailed() {
		Logger2.error(outer.logTag, "subtitle select failed.");
		if (outer.playerListener != null) {
			outer.playerListener.onInfo(outer, 65, false);
		}
	}
}
