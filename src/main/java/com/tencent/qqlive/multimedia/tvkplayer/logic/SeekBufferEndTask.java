/*
 * Runnable posted when a seek buffer ends; it reports event 115 to the owner with no parameters.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

class SeekBufferEndTask implements Runnable
    {
        final SecondBufferListener listener;

        SeekBufferEndTask(SecondBufferListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            listener.owner.notifyEvent(115, 0, 0, "", null);
        }
    }
