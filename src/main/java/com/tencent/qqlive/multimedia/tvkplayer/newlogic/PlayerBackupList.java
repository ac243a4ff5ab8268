/*
 * Builds, once at construction, an ordered list of player types to try for one video, then hands
 * them out one at a time. The constructor reads the current definition's name and codec values,
 * derives two flags from them according to the play type, and passes everything to
 * TVKPlayerStrategy.getPlayerTryList. Callers then call pollNextPlayer for each attempt and
 * getCurrentPlayer to read the last type handed out. Both methods lock on the instance, so a read
 * always sees the most recent poll.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.text.TextUtils;

import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerStrategy;

import java.util.ArrayList;

public class PlayerBackupList {
	private ArrayList<Integer> playerTryList; 
	private StringBuilder debugLog;
	private int currentPlayer;
	
	public PlayerBackupList(TVKPlayerVideoInfo videoInfo, TVKNetVideoInfo netVideoInfo, int preType, String flag, int definition) {
		currentPlayer = 0;
		playerTryList = new ArrayList<Integer>();
		debugLog = new StringBuilder();
		initPlayerTryList(videoInfo, netVideoInfo, preType, flag, definition);
	}
	
	/**
	 * Fills playerTryList or throws. Missing inputs and an empty strategy result both throw, so a
	 * constructed object always starts with at least one entry.
	 */
	private void initPlayerTryList(TVKPlayerVideoInfo videoInfo, TVKNetVideoInfo netVideoInfo, int preType, String flag, int definition) {
	    try {
        if (netVideoInfo == null) {
            throw  new TVKPlayerListException("init player backup list, TVK_NetVideoInfo is null.");
        }
        if (videoInfo == null) {
            throw  new TVKPlayerListException("init player backup list, TVK_PlayerVideoInfo is null.");
        }

        // defn stays null when there is no current definition or its name is empty.
        String defn = (netVideoInfo.getCurDefinition()!=null
                && !TextUtils.isEmpty(netVideoInfo.getCurDefinition().getDefn()) ? netVideoInfo
                .getCurDefinition().getDefn() : null);

        boolean isHevc = netVideoInfo.isHevc();
        
        // With no current definition both codecs stay 0, which matches no value tested below, so
        // both flags stay false.
        int videoCodecType = 0, audioCodecType = 0;
        if (netVideoInfo.getCurDefinition() != null) {
			videoCodecType = netVideoInfo.getCurDefinition().getVideoCodec();
			audioCodecType = netVideoInfo.getCurDefinition().getAudioCodec();
		}
		boolean bVideoHevc = false;
		boolean bAudioEac3 = false;
		// Play types 2 and 3 share one set of codec values, type 1 uses another, and any other
		// play type leaves both flags false. Value 4 sets bVideoHevc in both sets.
		if (videoInfo.getPlayType() == 2
				|| videoInfo.getPlayType() == 3) {
			if (videoCodecType == 3
					|| videoCodecType == 4
					|| videoCodecType == 6
					|| videoCodecType == 7) {
			    bVideoHevc = true;
			}
			if (audioCodecType == 2
					|| audioCodecType == 3) {
			    bAudioEac3 = true;
			}
		} else if (videoInfo.getPlayType() == 1) {
            if (videoCodecType == 22
                    || videoCodecType == 23
                    || videoCodecType == 4) {
                bVideoHevc = true;
            }
            if (audioCodecType == 2) {
                bAudioEac3 = true;
            }
        }

        // Play types 4 and 5 pass 0 instead of the caller's definition; every other type passes it
        // through.
        if ((videoInfo.getPlayType() == 4 || videoInfo.getPlayType() == 5)) {
        	playerTryList = TVKPlayerStrategy.getPlayerTryList(TVKCommParams.getApplicationContext(),
        			videoInfo,
        			defn,
        			0,
        			isHevc,
        			preType,
        			debugLog,
        			bVideoHevc,
        			bAudioEac3,
        			flag);
        } else {
        	playerTryList = TVKPlayerStrategy.getPlayerTryList(TVKCommParams.getApplicationContext(),
        			videoInfo,
        			defn,
        			definition,
        			isHevc,
        			preType,
        			debugLog,
        			bVideoHevc,
        			bAudioEac3,
        			flag);
        }
        
        
        if (playerTryList.size() == 0) {
            throw  new TVKPlayerListException("choosePlayer, playerBakList is null");
        }
	    } catch (Throwable thrown) {
	        // Any failure, including the exceptions thrown above, leaves the constructor as is,
	        // without wrapping, so no instance is returned.
	        throw sneakyThrow(thrown);
	    }
    }
	
    /**
     * Removes and returns the head of the list. For a list [A, B], calls return A, then B, then 0;
     * once the list is empty, currentPlayer keeps B.
     */
    public synchronized int pollNextPlayer() {
		if (playerTryList.isEmpty()) {
			return 0;
		}
		currentPlayer = playerTryList.remove(0);
		return currentPlayer;
	}

	public synchronized int getCurrentPlayer() {
		return currentPlayer;
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
