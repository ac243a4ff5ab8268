/*
 * Receives buffering notifications from SecondBufferChecker and posts a matching task onto
 * owner.handler, so events 111, 112, 114 and 115 are sent from that handler rather than from the
 * checker's callback. The stop and seek callbacks also set owner.isAdEnabled at once, while for a
 * second-buffer start the posted task sets it. The checker's position and duration queries are
 * answered from the owner's player.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;

class SecondBufferListener implements SecondBufferChecker.BufferStateListener
    {
        final PlayerManager owner;

        SecondBufferListener(PlayerManager owner) {
            this.owner = owner;
        }

        @Override
        public void onBufferProgress(long start, long position) {
            // The task constructor takes the position before the start time, so the two arguments
            // are passed in the opposite order to this method's.
            owner.handler.post(new SecondBufferStartTask(this, position, start));
        }

        @Override
        public void onSecondBufferStop(long position) {
            owner.handler.post(new SecondBufferEndTask(this));
            Logger2.info(owner.logTag, "secondbuffercheck, second buffer stop.");
            // isAdEnabled changes here straight away, before the posted task runs.
            owner.isAdEnabled = false;
        }

        @Override
        public void onSeekBufferStart(long position) {
            owner.handler.post(new SeekBufferStartTask(this));
            Logger2.info(owner.logTag, "secondbuffercheck, seek buffer start.");
            owner.isAdEnabled = true;
        }

        @Override
        public void onSeekBufferStop(long position) {
            owner.handler.post(new SeekBufferEndTask(this));
            Logger2.info(owner.logTag, "secondbuffercheck, seek buffer stop.");
            owner.isAdEnabled = false;
        }

        @Override
        public long getPlaybackPosition() {
            // Position and duration fall back to 0 when there is no player or when the player call
            // throws.
            try {
                if (owner.player != null) {
                    return owner.player.getCurrentPositionMs();
                }
            } catch (Exception e) {
                Logger2.printException(owner.logTag, e);
            }
            return 0;
        }

        @Override
        public long getPlaybackDuration() {
            try {
                if (owner.player != null) {
                    return owner.player.getDurationMs();
                }
            } catch (Exception e) {
                Logger2.printException(owner.logTag, e);
            }
            return 0;
        }
    }
