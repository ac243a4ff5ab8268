/*
 * Runnable posted when a second buffer stops; it reports event 112 with the wall-clock time under
 * "seconfbufferetime", read when the task runs rather than when it was posted.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.ParamBuilder;

class SecondBufferEndTask implements Runnable
    {
        final SecondBufferListener listener;

        SecondBufferEndTask(SecondBufferListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            listener.owner.notifyEvent(112, 0, 0, "",
                new ParamBuilder().put("seconfbufferetime", Long.valueOf(System.currentTimeMillis())).build());
        }
    }
