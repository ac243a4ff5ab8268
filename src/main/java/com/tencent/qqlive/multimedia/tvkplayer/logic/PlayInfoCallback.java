/*
 * Bridges the download and play manager's callbacks to the owning PlayerManager. Play-info results
 * go to the owner's handler as messages 900004 or 900005, and queries for position, buffer length,
 * clip number and remaining ad time are answered from the owner's player and ad controller.
 * onPlayError picks between rebuilding the player, stopping a loop player, switching to another
 * definition and reporting the error. Download-finish callbacks run ad downloads one after another
 * before starting the main video.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.text.TextUtils;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.MessageSender;
import com.tencent.qqlive.multimedia.tvkcommon.utils.NumberParser;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ParamBuilder;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.TVKVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdVideoItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

class PlayInfoCallback extends PlayerHandler
    {
        final PlayerManager owner;

        PlayInfoCallback(PlayerManager owner) {
            this.owner = owner;
        }

        @Override
        public void onPlayInfoData(int playId, TVKVideoInfo tVKVideoInfo) {
            Logger2.info(owner.logTag, "onPlayInfoDataPlayer (playId:" + playId);
            if (owner.listener != null) {
                owner.listener.onInfo(owner, 34, System.currentTimeMillis());
            }
            MessageSender.sendMessage(owner.handler, 900004, playId, 0,
                tVKVideoInfo);
        }

        @Override
        public void onPlayInfoError(int playId, int errCode, Object obj) {
            Logger2.info(owner.logTag, "onPlayInfoErrorPlayer (playId:" + playId);
            if (owner.listener != null) {
                owner.listener.onInfo(owner, 34, System.currentTimeMillis());
            }
            MessageSender.sendMessage(owner.handler, 900005, playId, i2,
                obj);
        }

        @Override
        public long getCurrentPosition() {
            return owner.getCurrentPosition();
        }

        @Override
        public long getPlayerBufferLength() {
            // Buffer length and clip number are reported as 0 while no player is attached.
            if (owner.player != null) {
                return owner.player.getPlayerBufferLenMs();
            }
            return 0L;
        }

        @Override
        public int getCurrentPlayClipNo() {
            if (owner.player != null) {
                return owner.player.getPlayingSliceNO();
            }
            return 0;
        }

        @Override
        public long getAdvRemainTime() {
            // Remaining ad time comes from the ad controller only while preAdState is 200005;
            // otherwise 0.
            if (owner.adController != null && 200005 == owner.preAdState) {
                return owner.adController.getRemainTime();
            }
            return 0L;
        }

        /**
         * Handles a playback error in three stages: state and re-entry checks, a limited number of
         * retries that rebuild the player, then a switch to another definition or a reported
         * error.
         */
        @Override
        public void onPlayError(int returnID, int retCode, String extraInfo) {
            Logger2.info(owner.logTag, "onPlayError, playId = " + returnID + ", errorGlobalCode="
                + retCode + ", errorCode" + extraInfo + "Current mMgrState: " + owner.playerState2);
            // extraInfo is "module;code"; the code falls back to retCode
            int errorModel = 0;
            // Example: "3;1004" gives model 3 and code 1004, "3" gives model 3 and code retCode,
            // and null or empty gives model 0 and code retCode.
            int errorCode = retCode;
            if (!TextUtils.isEmpty(extraInfo)) {
                String errorCodes[] = extraInfo.split(";");
                if (errorCodes.length > 0) {
                    errorModel = NumberParser.parseInt(errorCodes[0], 0);
                    if (errorCodes.length > 1) {
                        errorCode = NumberParser.parseInt(errorCodes[1], retCode);
                    }
                }
            }
            // Errors outside states 100004, 100005 and 100006 are logged and dropped before any
            // counter changes.
            if (owner.playerState2 != 100004
                && owner.playerState2 != 100005
                && owner.playerState2 != 100006) {
                Logger2.error(owner.logTag,
                    "onPlayError, MgrState = " + owner.playerState2 + ", ignore it");
                return;
            }
            // Both retry paths and the definition fallback set isProcessingError, so another error
            // that arrives while it stays true is dropped.
            if (owner.isProcessingError) {
                Logger2.error(owner.logTag,
                    "onPlayError, mIsProcessPlayError = " + owner.isProcessingError + ", ignore it");
                return;
            }
            // bufferCount counts retries against the configured limit and is raised before the
            // play type is checked, so errors that are then ignored (wrong id, wrong state, other
            // play types) still use up the budget. Example: with a limit of 2, the first two
            // errors take a retry path and the third reaches the definition fallback.
            if (owner.bufferCount < TVKMediaPlayerConfig.PlayerConfig.proxy_check_exception_player_retry_times
                .getValue().intValue()) {
                owner.bufferCount++;
                // Play type 2 with proxy checking allowed rebuilds the player at the current
                // position with the same definition.
                if (2 == owner.playerVideoInfo.getPlayType()
                    && TVKMediaPlayerConfig.PlayerConfig.is_allow_proxy_check_exception.getValue()
                        .booleanValue()) {
                    if (returnID != owner.playId) {
                        Logger2.error(owner.logTag,
                            "onPlayError, id not equal error, returnID: " + returnID);
                        return;
                    }
                    Logger2.error(owner.logTag,
                        "onPlayError, mProxyCheckExceptionPlayerRetryTimes: "
                            + owner.bufferCount);
                    Logger2.error(owner.logTag,
                        "onPlayError, mMgrStateBeforeSwitchPlayer: " + owner.playState);
                    owner.isProcessingError = true;
                    // Here playState is only raised, so it keeps the highest state seen before the
                    // switch.
                    if (owner.playState < owner.playerState2) {
                        owner.playState = owner.playerState2;
                    }
                    // The saved player state is PAUSED only when a player exists and reports
                    // pausing; otherwise it is IDLE.
                    if (owner.player == null || !owner.player.isPausing()) {
                        owner.playerState = ITVKPlayerBase.PlayerState.IDLE;
                    } else {
                        owner.playerState = ITVKPlayerBase.PlayerState.PAUSED;
                    }
                    if (owner.cachedIntList != null) {
                        // The current player type is pushed to the head of cachedIntList; a null
                        // list stays null.
                        owner.cachedIntList.add(0, Integer.valueOf(owner.playerType));
                    }
                    // The definition comes from netVideoInfo when it has a current definition with
                    // a non-empty name, and from owner.definition otherwise.
                    if (owner.netVideoInfo != null
                        && owner.netVideoInfo.getCurDefinition() != null
                        && !TextUtils.isEmpty(owner.netVideoInfo.getCurDefinition().getDefn())) {
                        owner.switchPlayer(owner.netVideoInfo.getCurDefinition().getDefn(),
                            owner.getCurrentPosition());
                    } else {
                        owner.switchPlayer(owner.definition, owner.getCurrentPosition());
                    }
                    return;
                } else if (8 == owner.playerVideoInfo.getPlayType()) {
                    // Play type 8 acts only in state 100006: it pauses, stops the player
                    // asynchronously, drops the reference and releases the player type with no
                    // delay. A failed pause is only logged, so the stop still runs.
                    if (owner.playerState2 != 100006) {
                        Logger2.error(owner.logTag,
                            "onPlayError, state error: " + owner.playerState2);
                        return;
                    }
                    try {
                        owner.player.pause();
                    } catch (Exception e2) {
                        Logger2.error(owner.logTag, e2.toString());
                    }
                    try {
                        Logger2.info(owner.logTag, "onPlayError, PLAYER_TYPE_LOOP_VOD");
                        owner.isProcessingError = true;
                        owner.isSwitchingPlayer = true;
                        if (owner.playState < owner.playerState2) {
                            owner.playState = owner.playerState2;
                        }
                        owner.player.stopAsync();
                        // If stopAsync throws, the flags set above stay true while the player
                        // reference is kept and the release is skipped.
                        owner.player = null;
                        owner.releasePlayerBaseWithDelay(owner.playerType, 0L);
                        return;
                    } catch (Exception e3) {
                        Logger2.error(owner.logTag, "onPlayError, exception:" + e3.toString());
                        return;
                    }
                } else {
                    Logger2.error(owner.logTag,
                        "onPlayError, ignore propcess the play type:"
                            + owner.playerVideoInfo.getPlayType());
                    return;
                }
            }
            // Reached once the retry budget is used up; with proxy checking disabled the error
            // ends here without being reported.
            if (TVKMediaPlayerConfig.PlayerConfig.is_allow_proxy_check_exception.getValue()
                .booleanValue()) {
                if (returnID != owner.playId) {
                    Logger2.error(owner.logTag,
                        "onPlayError, id not equal error, returnID: " + returnID);
                    return;
                }
                owner.isProcessingError = true;
                String defn = null;
                // DefinitionSelector proposes another definition from the current one, the list
                // and the play type; null means none was chosen or the video info is missing.
                if (owner.playerVideoInfo != null && owner.netVideoInfo != null) {
                    defn =
                        DefinitionSelector.selectDefinition(owner.netVideoInfo.getCurDefinition(),
                            owner.netVideoInfo.getDefinitionList(),
                            owner.playerVideoInfo.getPlayType());
                }
                if (defn == null) {
                    // With no other definition, a non-zero module from getErrorDetailInfo is
                    // reported; otherwise the pair parsed from extraInfo is. Example: detail {0,
                    // 5} reports the parsed pair, while detail {7, 5} reports 7 and 5.
                    int detailModel2 = 0;
                    int errorCode2 = 0;
                    if (owner.playManager != null) {
                        int[] errorDetail = owner.getErrorDetailInfo(returnID, "");
                        if (errorDetail != null) {
                            detailModel2 = errorDetail[0];
                            errorCode2 = errorDetail[1];
                        }
                    }
                    Logger2.info(owner.logTag,
                        "MODEL_DOWNLOAD_ERR, detailModel=" + detailModel2 + ", errorCode"
                            + errorCode2);
                    if (detailModel2 != 0) {
                        owner.setErrorInfo(detailModel2, errorCode2, 0,
                            (int) owner.getCurrentPosition(), null, null);
                    } else {
                        owner.setErrorInfo(errorModel, errorCode, 0, (int) owner.getCurrentPosition(),
                            null, null);
                    }
                } else {
                    Logger2.error(owner.logTag,
                        "onPlayError, mMgrStateBeforeSwitchPlayer: " + owner.playState);
                    // Resetting bufferCount gives the new definition a fresh retry budget, and
                    // cachedIntList is cleared before the switch.
                    owner.bufferCount = 0;
                    if (owner.playState < owner.playerState2) {
                        owner.playState = owner.playerState2;
                    }
                    owner.cachedIntList = null;
                    owner.switchPlayer(defn, owner.getCurrentPosition());
                }
            }
        }

        @Override
        public void onCurrentVideoAllDownloadFinish(int returnID) {
            Logger2.info(owner.logTag,
                "onCurrentVideoAllDownloadFinish, playId = " + returnID);

            if (200005 == owner.adState) {
                Logger2.info(owner.logTag,
                    "onCurrentVideoAllDownloadFinish, current ad download finished ");
                if (owner.adItems == null || owner.adItems.isEmpty()) {
                    try {
                        Logger2.info(owner.logTag,
                            "onCurrentVideoAllDownloadFinish, no ad to download, start download video");
                        // adState moves to 200001 before the request, so it keeps that value even
                        // if the start throws.
                        owner.adState = 200001;
                        // A missing usecacheflag entry gives a flag of 0.
                        int iUseCacheFlag = NumberParser.parseInt(owner.lastPlayerVideoInfo
                            .getConfigMapValue("usecacheflag", ""), 0);
                        owner.playId = owner.playManager.startOnlineOrOfflinePlay(owner.context, 3,
                            owner.lastPlayerVideoInfo.getCid(),
                            owner.lastPlayerVideoInfo.getVid(), owner.definition,
                            owner.lastPlayerVideoInfo.isNeedCharge(), false, iUseCacheFlag,
                            owner.playCallback, owner.playerVideoInfo.getProxyExtraMap(),
                            owner.lastPlayerVideoInfo.getExtraRequestParamsMap());
                        owner.setLibQosStat(owner.playId);

                    } catch (Throwable e2) {
                        Logger2.error(owner.logTag, "dealVideoRequest, download start failed, "
                            + e2.toString());
                        // The failure is reported with startPosition, not the current playback
                        // position.
                        owner.setErrorInfo(200, 111001, 0,
                            (int) owner.startPosition, "", null);
                    }
                } else {
                    Logger2.info(owner.logTag,
                        "onCurrentVideoAllDownloadFinish, continue to download ad");
                    // The head ad is started and then removed, so adItems keeps only ads not yet
                    // started; without a play manager nothing is started or removed.
                    if (TVKFactoryManager.getPlayManager() != null) {
                        owner.playId =
                            TVKFactoryManager.getPlayManager().StartPlayByUrl(0, 3, 3, "", "", 0,
                                false, TVKCommParams.getStaGuid(), 0, 0,
                                ((AdVideoItem) owner.adItems.get(0)).getUrl());
                        owner.adItems.remove(0);
                    }
                }
            } else {
                Logger2.info(owner.logTag, "onCurrentVideoAllDownloadFinish, fetch next video");
                if (owner.listener != null) {
                    owner.listener.onInfo(owner, 36, null);
                    owner.listener.onInfo(owner, 58, null);
                }
            }
        }

        @Override
        public void onLoopVideoStartPlay(String vid) {
            Logger2.info(owner.logTag, "onLoopVideoStartPlay");
            // Loop video start sends event 6401 with the vid and then listener info 38; the ad
            // start below sends 6400 with the ad URL under the same "vid" key and info 37 with
            // adStartTime.
            owner.notifyEvent(6401, 0, 0, null,
                new ParamBuilder().put("vid", vid).build());
            if (owner.listener != null) {
                owner.listener.onInfo(owner, 38, vid);
            }
        }

        @Override
        public void onLoopAdvStartPlay(String advUrl) {
            Logger2.info(owner.logTag, "onLoopAdvStartPlay");
            owner.notifyEvent(6400, 0, 0, null,
                new ParamBuilder().put("vid", advUrl).build());
            if (owner.listener != null) {
                owner.listener.onInfo(owner, 37, owner.adStartTime);
            }
        }

        @Override
        public Object onPlayCallback(int type, Object object, Object reserve, Object reserve2) {
            Logger2.info(owner.logTag, "onPlayCallback, message:" + type);
            switch (type) {
                case 1:
                    if (owner.listener != null) {
                        owner.listener.onInfo(owner, 39, null);
                    }
                    break;
                case 2:
                    // toString is called before the try, so object must be non-null for type 2.
                    String switchUrlInfo = object.toString();
                    Map<String, String> map = new HashMap<String, String>();
                    // Each top-level JSON value is stored as its toString text, so nested objects
                    // or arrays become JSON strings; a parse failure is logged, and the event is
                    // still sent with whatever was collected.
                    try {
                        JSONObject jsonObject = new JSONObject(switchUrlInfo);
                        Iterator keys = jsonObject.keys();
                        while (keys.hasNext()) {
                            String key = keys.next().toString();
                            map.put(key, jsonObject.get(key).toString());
                        }
                    } catch (Throwable e) {
                        Logger2.printException(owner.logTag, e);
                    }

                    Logger2.info(owner.logTag, "onPlayCallback, message:" + type + ",switchUrlInfo:"
                        + switchUrlInfo);
                    owner.notifyEvent(5501, 0, 0, "", map);
                    break;
                case 3:
                    // Non-string payloads for type 3 are ignored.
                    if (object instanceof String) {
                        String def = (String) object;
                        Logger2.info(owner.logTag,
                            "handle seamless switchdefition message from download module, def:"
                                + def);
                        owner.switchDefinition2(owner.userInfoListener, owner.playerVideoInfo,
                            def, false, 1, 0);
                    }
                    break;
                case 4:
                    Logger2.info(owner.logTag, "handle switchdefintion request.");
                    return true;
                default:
                    break;
            }
            return null;
        }

        @Override
        public String getPlayInfo(int type) {
            if (type == 0) {
                return String.valueOf(owner.seekCount);
            }
            if (type == 1) {
                return String.valueOf(owner.lastReportMs);
            }
            if (type == 2) {
                return String.valueOf(owner.totalDownloadBytes - owner.openTime);
            }
            if (type == 3) {
                return String.valueOf(owner.playerType);
            }
            return null;
        }
    }
