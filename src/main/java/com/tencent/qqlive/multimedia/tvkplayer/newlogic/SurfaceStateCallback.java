/*
 * Reports surface lifecycle changes of the video view to a MediaPlayerManager as player events.
 * Creation and destruction send events 901 and 900 with the playback position in seconds and the
 * wall-clock time in milliseconds. A change resends the video size and view when the manager is in
 * a usable state and the ad manager is not playing.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.ParamBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkplayer.ad.core.PlayerStatusChecker;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;

class SurfaceStateCallback implements ITVKVideoViewBase.IVideoViewCallBack {
	final MediaPlayerManager outer;

	SurfaceStateCallback (MediaPlayerManager mgr) {
        this.outer = mgr;
    }
	
	@Override
	public void onSurfaceCreated(Object surfaceHolder) {
        Logger2.info(outer.logTag, "onSurfaceCreated, mMgrState:" + outer.playerState);
        // Position is converted by integer division, so 65400 ms is reported as 65.
        outer.dispatchPlayerEvent(901, 0, 0, "",
                	new ParamBuilder<String, Object>().
                	put("returnforeptime", outer.getCurrentPosition()/1000L).
                	put("returnforeoptime", System.currentTimeMillis()).build());
    }
    
    @Override
    public void onSurfaceDestroy(Object surfaceHolder) {       
        outer.dispatchPlayerEvent(900, 0, 0, "",
                new ParamBuilder<String, Object>().
                put("enterbackptime", outer.getCurrentPosition()/1000L).
                put("enterbackoptime", System.currentTimeMillis()).build());
    }
    
    @Override
    public void onSurfaceChanged(Object surfaceHolder) {  
    	// States 100001 and 100012 skip the update before the view or ad manager is looked at.
    	if (outer.playerState == 100001
                || outer.playerState == 100012) {
                Logger2.info(outer.logTag, "onSurfaceChanged, return,state error: " + outer.playerState);
                return;
        }
    	
        try {
            // Nothing is sent when the view or ad manager is missing, or while the ad manager
            // reports playing.
            if (outer.videoView == null || outer.adManager == null || PlayerStatusChecker.isPlaying(outer.adManager.getPlayState())) {
                return;
            }
            outer.dispatchPlayerEvent(3000, outer.videoWidth, outer.videoHeight, "", outer.videoView);
        } catch (Exception e) {
        	Logger2.printException(outer.logTag, e);
        }
    }
}
