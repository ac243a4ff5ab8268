// Stand-in for the video player SDK (not served): the plugin that watches second buffering; its
// buffering comes from the native core, which can't be had, so it reports none.
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkplayer.plugin.PlayerPlugin;

public class LiveCheckPlugin implements PlayerPlugin {
    public interface BufferStateListener {
        void onSecondBufferStart(long startTime, long position);

        void onSecondBufferEnd(long position);

        void onSeekBufferStart(long position);

        void onSeekBufferEnd(long position);

        long getPlayPosition();

        long getCachedDuration();
    }

    @Override
    public void onPlayerEvent(int event, int arg1, int arg2, String extra, Object obj) {
    }

    public void setBufferStateListener(BufferStateListener listener) {
    }

    public void release() {
    }
}
