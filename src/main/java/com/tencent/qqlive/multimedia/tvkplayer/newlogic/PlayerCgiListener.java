/*
 * Turns callbacks from the CGI data layer into work on a MediaPlayerManager and answers its
 * playback queries from the manager's fields. Responses become messages on the manager's
 * eventHandler or onInfo calls on its playerListener. The query methods read from its playerCore
 * and adManager. The class holds no state of its own beyond the manager reference.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.ParamBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.MessageSender;
import com.tencent.qqlive.multimedia.tvkcommon.utils.NumberParser;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.CgiCallback;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.PlayResponse;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

class PlayerCgiListener implements CgiCallback {
	final MediaPlayerManager outer;

	PlayerCgiListener(MediaPlayerManager mgr) {
		this.outer = mgr;
	}
    
	/**
	 * A null response returns before anything else, so info 34 is not sent either. Otherwise info
	 * 34 is sent with the current time before the response is posted, as 900006 for video type 1
	 * and 900004 for others.
	 */
	@Override
	public void onDataSuccess(PlayResponse response) {
		Logger2.info(outer.logTag, "onGetDataSuccess");
		if (response == null)
            return;
		if (null != outer.playerListener) {
			outer.playerListener.onInfo(outer, 34, System.currentTimeMillis());
		}
        
        if (response.getVideoType() == 1) {
        	MessageSender.sendMessage(outer.eventHandler, 900006, 0, 0, response);
        } else {
        	MessageSender.sendMessage(outer.eventHandler, 900004, 0, 0, response);	
        }
	}

	/**
	 * Error code 200 goes straight to callOnError on the calling thread. There the extra info must
	 * be an Integer, or the cast throws. Other errors are posted to the handler.
	 */
	@Override
	public void onDataError(PlayResponse response) {
		Logger2.info(outer.logTag, "onGetDataError");
		if (response == null)
            return;
		if (null != outer.playerListener) {
			outer.playerListener.onInfo(outer, 34, System.currentTimeMillis());
		}
		if(response.getErrorCode() == 200) {         
    		outer.callOnError(response.getErrorCode(), (Integer) response.getExtraInfo(), 0, 0, null, null);
    	} else if (response.getVideoType() == 1) {
    		MessageSender.sendMessage(outer.eventHandler, 900007, 0, 0, response.getExtraInfo());
        } else {
        	// Unlike the type 1 case, this message carries the video type and error code as its
        	// two int arguments.
        	MessageSender.sendMessage(outer.eventHandler, 900005, response.getVideoType(), response.getErrorCode(), response.getExtraInfo());
        }
	}

	@Override
	public long getPlayPosition() {
		return outer.getCurrentPosition();
	}

	/**
	 * Returns 0 when the player core throws; the exception is not logged.
	 */
	@Override
	public long getVideoDuration() {
		long duration = 0;
		try {
			duration = outer.playerCore.getDuration();
		} catch (TVKPlayerException e) {
			duration = 0;
		}
		return duration;
	}

	@Override
	public int getDownloadProgress() {
		int progress = 0;
		try {
		    progress = outer.playerCore.getBufferPercent();
		} catch (TVKPlayerException e) {
			Logger2.printException(outer.logTag, e);
			progress = 0;
		}
		return progress;
	}

	@Override
	public long getDownloadedSize() {  
	    long downloadedSIze = -1000;
        if (outer.adManager != null) {
       	 downloadedSIze = outer.adManager.getDownloadedSize(1);
        }
        return downloadedSIze;
	}
	
	@Override
	public void onErrorInfo(int type, int errorCode, String errorMsg) {
		// Posts message 900011 carrying type and code as the int arguments and the message text as
		// the object.
		NumberParser.sendMessage(outer.eventHandler, 900011, type, errorCode, errorMsg);
	}
	
	/**
	 * Returns the stat as a string and null for unknown types. For type 2, startPosition2 1000 and
	 * endPosition2 6000 give "5000".
	 */
	@Override
	public String getPlayerStat(int type) {
		String stat = null;
		switch (type) {
		case 0:
			stat = String.valueOf(outer.bufferingCount);
			break;
		case 1:
			stat = String.valueOf("0");
			break;
		case 2:
			stat = String.valueOf(outer.endPosition2 - outer.startPosition2);
			break;
		case 3:
			stat = String.valueOf(outer.playerCore.getPlayedDuration());
			break;
		default:
			break;
		}
		return stat;
	}
	
	@Override
	public void onAllDownloadFinished() {
		Logger2.info(outer.logTag, "onCurrentVideoAllDownloadFinish");
		Logger2.info(outer.logTag, "onCurrentVideoAllDownloadFinish, fetch next video");
		
		if (outer.playerListener != null) {
			outer.playerListener.onInfo(outer, 36, null);
			// Two info codes, 36 then 58, are sent in that order, both with no payload.
			outer.playerListener.onInfo(outer, 58, null);
		}
	}

    @Override
    public void onLoopVideoStart(String filepath) {
        Logger2.info(outer.logTag, "onLoopVideoStartPlay");
        outer.dispatchPlayerEvent(6401, 0, 0, null, new ParamBuilder<String, String>().put("vid", filepath).build());
        if (outer.playerListener != null) {
            outer.playerListener.onInfo(outer, 38, filepath);
        }
    }

    @Override
    public void onLoopAdvStart(String advid) {
        Logger2.info(outer.logTag, "onLoopAdvStartPlay");
        outer.dispatchPlayerEvent(6400, 0, 0, null, new ParamBuilder<String, String>().put("vid", advid).build());
        if (outer.playerListener != null) {
            // The info payload here is the manager's lastSeekTime, not the ad id passed in.
            outer.playerListener.onInfo(outer, 37, outer.lastSeekTime);
        }
    }
    
    
    /**
     * Returns Boolean.TRUE for message 4 and null for every other message.
     */
    @Override
    public Object onPlayMessage(int what, Object extra, Object obj, Object obj2) {
        Logger2.info(outer.logTag, "onPlayCallback, message:" + what);
        Object retObj = null;
        switch (what) {
        case 1:
            if (outer.playerListener != null) {
                outer.playerListener.onInfo(outer, 39, null);
            }
            break;
        
        case 2:
            // extra must not be null here. Top-level JSON keys are copied as strings, so {"a":1}
            // gives a:"1". If parsing fails the map keeps whatever was added before the failure
            // and is still dispatched.
            String definitionSwitchInfo = extra.toString();
            Map<String, String> definitionInfoMap = new HashMap<String, String>();
            try {
                JSONObject dataJson = new JSONObject(definitionSwitchInfo);
                Iterator<?> iterator = dataJson.keys();  
                while(iterator.hasNext()){
                    String jsonKey = iterator.next().toString();
                    String jsonValue = dataJson.get(jsonKey).toString();
                    definitionInfoMap.put(jsonKey, jsonValue);
                }
            } catch (Throwable e) {
                Logger2.printException(outer.logTag, e);
            }
            Logger2.info(outer.logTag, "onPlayCallback, message:" + what + ",switchUrlInfo:" + definitionSwitchInfo);
            outer.dispatchPlayerEvent(5501, 0, 0, "", definitionInfoMap);
            break;
        
        case 3:
            // Non-String extras are ignored without a log line.
            if (extra instanceof String) {
                String definition = (String) extra;
                Logger2.info(outer.logTag, "handle seamless switchdefition message from download module, def:" + definition);
                outer.switchDefinitionInternal(outer.userInfo, outer.playerVideoInfo, definition, false, 1, 0);
            }
            break;
            
        case 4:
            Logger2.info(outer.logTag, "handle switchdefintion request.");
            retObj = Boolean.TRUE;
            break;

        default:
            break;
        }
        return retObj;
    }
}
