/*
 * Receives the result of an audio-track URL request and passes a success on to the owning
 * PlayerManager only when its play id matches owner.audioUrlRequestId. Failure replies are only
 * logged, with a message that depends on whether the id matches.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.backupapi.ITVKUrlMgr;

class AudioTrackUrlListener implements ITVKUrlMgr.OnGetUrlListener
    {
        final PlayerManager owner;

        AudioTrackUrlListener(PlayerManager owner) {
            this.owner = owner;
        }

        @Override
        public void onGetUrl(ITVKUrlMgr urlMgr, int playId, String url,
                ITVKUrlMgr.ExtraVideoInfo extraVideoInfo, TVKNetVideoInfo netVideoInfo) {
            // A success whose id differs from the one the owner is waiting for is logged and
            // dropped, so only the latest request reaches urlSuccess.
            if (playId != owner.audioUrlRequestId) {
                Logger2.error(owner.logTag,
                        "getAudioTrackUrl onGetUrlSuccess, playid is not same to  mVodSwitchAudioTrackDwID, playID:"
                                + playId);
                return;
            }
            Logger2.info(owner.logTag, "getAudioTrackUrl onGetUrlSuccess, playID :" + playId);
            owner.urlSuccess(playId, netVideoInfo);
        }

        @Override
        public void onGetUrlFailed(ITVKUrlMgr urlMgr, int playId, int errModule, int errCode, Object info) {
            if (playId == owner.audioUrlRequestId) {
                Logger2.error(owner.logTag,
                        "getAudioTrackUrl onGetUrlFailed, track list is not include track ");
                return;
            }
            Logger2.error(owner.logTag,
                    "getAudioTrackUrl onGetUrlFailed, playid is not same to  mVodSwitchAudioTrackDwID");
        }
    }
