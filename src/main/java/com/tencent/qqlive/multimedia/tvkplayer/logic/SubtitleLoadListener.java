/*
 * Maps subtitle events to listener info calls. onSubtitleLoadStart and onSubtitleCleared send code
 * 72 with true and false. onSubtitleLoaded and onSubtitleLoadFailed send code 65 with true and
 * false. Each method checks for a listener before calling it.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.subtitle.SubtitleManager;

class SubtitleLoadListener implements SubtitleManager.SubtitleListener {
    final MediaPlayerManager player;

    SubtitleLoadListener(MediaPlayerManager player) {
        this.player = player;
    }

    @Override // com.tencent.qqlive.multimedia.tvkplayer.plugin.subtitle.SubtitleManager.SubtitleListener
    public void onSubtitleLoadStart() {
        Logger2.info(this.player.logTag, "subtitle load success for the first time.");
        if (this.player.listener != null) {
            // Code 72 is paired with onSubtitleCleared, which sends false under the same code.
            this.player.listener.onInfo(this.player, 72, true);
        }
    }

    @Override // com.tencent.qqlive.multimedia.tvkplayer.plugin.subtitle.SubtitleManager.SubtitleListener
    public void onSubtitleCleared() {
        Logger2.error(this.player.logTag, "subtitle load failed for the first time.");
        if (this.player.listener != null) {
            this.player.listener.onInfo(this.player, 72, false);
        }
    }

    @Override // com.tencent.qqlive.multimedia.tvkplayer.plugin.subtitle.SubtitleManager.SubtitleListener
    public void onSubtitleLoaded() {
        Logger2.info(this.player.logTag, "subtitle select success.");
        if (this.player.listener != null) {
            // Code 65 is paired with onSubtitleLoadFailed, which sends false under the same code.
            this.player.listener.onInfo(this.player, 65, true);
        }
    }

    @Override // com.tencent.qqlive.multimedia.tvkplayer.plugin.subtitle.SubtitleManager.SubtitleListener
    public void onSubtitleLoadFailed() {
        Logger2.error(this.player.logTag, "subtitle select failed.");
        if (this.player.listener != null) {
            this.player.listener.onInfo(this.player, 65, false);
        }
    }
}
