/*
 * Runnable posted when a seek buffer starts; it reports event 114 to the owner with no parameters.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

class SeekBufferStartTask implements Runnable
    {
        final SecondBufferListener listener;

        SeekBufferStartTask(SecondBufferListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            listener.owner.notifyEvent(114, 0, 0, "", null);
        }
    }
