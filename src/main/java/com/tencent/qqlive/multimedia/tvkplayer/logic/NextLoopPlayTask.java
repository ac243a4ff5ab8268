/*
 * Starts the next loop-play request through owner.playManager, stores the returned play id and
 * registers QoS stats for it. A failure to start is reported through setErrorInfo with the
 * position the owner started from.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;

class NextLoopPlayTask implements Runnable
    {
        final PlayerManager owner;

        NextLoopPlayTask(PlayerManager owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            // In any ad state other than 200002 or 200001 the task returns without starting
            // anything.
            if (200002 != owner.adState
                && 200001 != owner.adState) {
                return;
            }

            try {
                // adState is set to 200001 before the request, so it keeps that value even if the
                // start throws and the error is reported.
                owner.adState = 200001;
                owner.playId =
                    owner.playManager.startOnlineOrOfflinePlay(owner.context, 3,
                        owner.lastPlayerVideoInfo.getCid(), owner.lastPlayerVideoInfo.getVid(),
                        owner.definition, owner.lastPlayerVideoInfo.isNeedCharge(), false, 0,
                        owner.playCallback, owner.playerVideoInfo.getProxyExtraMap(),
                        owner.lastPlayerVideoInfo.getExtraRequestParamsMap());
                owner.setLibQosStat(owner.playId);
            } catch (Throwable e2) {
                Logger2.error(owner.logTag, "setNextLoopVideoInfo, download start failed, "
                    + e2.toString());
                owner.setErrorInfo(200, 111001, 0,
                    (int) owner.startPosition, "", null);
            }
        }
    }
