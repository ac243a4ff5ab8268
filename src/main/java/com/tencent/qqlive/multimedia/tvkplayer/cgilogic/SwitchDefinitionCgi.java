/*
 * Restarts on-demand playback at another definition from a given start time. startPlay stores the
 * start time, track name, definition and preload info, and writes the start time into the proxy
 * extras. It adds audio-track and preview request parameters when the player config enables them,
 * then applies track configuration and returns the result of startPlayWithDefinition.
 */
package com.tencent.qqlive.multimedia.tvkplayer.cgilogic;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.logic.EffectUtil;

public class SwitchDefinitionCgi extends VodCgi
{	
	private long mStartTime;
	private String mTrackName;
	private String mDefinition;
	private SparseArray<Object> mPreloadInfo;
	private String switchLogTag;

	public SwitchDefinitionCgi()
	{
		switchLogTag = "MediaPlayerMgr[TVKSwitchDefinitionCGIFacadeImpl.java]" ;
	}
	
	@Override
	public boolean startPlay(Context context, TVKPlayerVideoInfo videoInfo, CgiRequestParams cgiParams,CgiCallback callback)
	{

		mStartTime = cgiParams.startTime;
		mTrackName = cgiParams.trackName;
		
		mDefinition = cgiParams.getDefinition();
		mPreloadInfo = cgiParams.getPreloadInfo();

		// Unlike OpenCgi, there is no proxy null check or user-info update before this, and the
		// start time is truncated by integer division by 1000 in the same way.
		videoInfo.addProxyExtraMap(
				"play_start_time", String.valueOf(mStartTime / 1000));
		// 多音轨和杜比音频预览的请求参数
		if (TVKMediaPlayerConfig.PlayerConfig.is_support_mutli_audiotrack.getValue().booleanValue()) {
			if (!TextUtils.isEmpty(mTrackName)) {
				videoInfo.addExtraRequestParamsMap("atime", String.valueOf(mStartTime / 1000));
				videoInfo.addExtraRequestParamsMap("track", mTrackName);
			}
		}
		// If multi-audio-track support is on and a track name is present, atime is written a
		// second time here with the same value.
		if (TVKMediaPlayerConfig.PlayerConfig.enable_dolby_preview.getValue().booleanValue()) {
			videoInfo.addExtraRequestParamsMap("atime", String.valueOf(mStartTime / 1000));
		}

		EffectUtil.applyTrackConfig(videoInfo, mTrackName, mStartTime);
		Logger2.i(switchLogTag,"Send out request... | vid=" + videoInfo.getVid() + " | def=" + mDefinition);
		return startPlayWithDefinition(context, videoInfo, mDefinition, mPreloadInfo, callback);
	}

	@Override
	public int getCgiType() {
		// Type 3 tells responses from this class apart from OpenCgi's type 2.
		return 3;
	}
}
