/*
 * Starts an on-demand playback request through the download proxy manager held by the base class.
 * startPlay copies the request parameters into fields and refuses early when there is no proxy
 * manager, or when play type 8 meets a proxy download type of 3. Otherwise it writes times, task
 * type, force-online, sequence and adaptive flags into the video info's proxy extra map and pushes
 * the user's login and open-API data to the proxy. It then applies track configuration, tags the
 * request with a flow id and returns the result of startPlayWithDefinition. Any Exception along
 * this path is reported to the callback as error code 111001 and yields false.
 */
package com.tencent.qqlive.multimedia.tvkplayer.cgilogic;

import android.content.Context;
import android.util.SparseArray;

import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.logic.EffectUtil;

public class OpenCgi extends VodCgi
{
	/**
	 * These fields are overwritten from CgiRequestParams on each startPlay call, and only
	 * startPlay reads them.
	 */
	private String mSequenceId;
	private boolean mUseCache;
	private long mStartTime;
	private long mEndTime;
	private boolean mForceOnline;
	private TVKUserInfo mUserInfo;
	private String mDefinition;
	private SparseArray<Object> mPreloadInfo;
	private String openLogTag;
	
	public OpenCgi()
	{
		openLogTag = "MediaPlayerMgr[TVKOpenCGIFacadeImpl.java]" ;
	}
	
    /*
    * 功能描述 : 点播开播逻辑。
    *
    * 设置下载代理的请求参数和用户信息，然后按清晰度发起播放请求。
    *
    * @Param context 应用程序context
    * @Param videoInfo 视频信息，包括vid, cid等。详见TVKPlayerVideoInfo定义。
    * @Param cgiParams CGI请求的参数
    * @Param callback 请求结果回调
    */
	@Override
	public boolean startPlay(Context context,TVKPlayerVideoInfo videoInfo,CgiRequestParams cgiParams,CgiCallback callback) {
		String sequenceId = cgiParams.sequenceId;
		mSequenceId = sequenceId;
		mUserInfo = cgiParams.userInfo;
		mUseCache = cgiParams.useCache;
		mStartTime = cgiParams.startTime;
		mEndTime = cgiParams.endTime;
		mForceOnline = cgiParams.forceOnline;
		
		mDefinition = cgiParams.getDefinition();
		mPreloadInfo = cgiParams.getPreloadInfo();
		
		try
		{
			
			// Without a proxy manager nothing can start, so the callback gets result code 200 with
			// error code 111009 and videoInfo is left untouched.
			if (mProxyHttpManager == null) {
				if (callback != null) {
					PlayResponse response = new PlayResponse(getCgiType(), mPlayID);
		  		  	response.setResultCode(200);
		  		  	response.setErrorCode(Integer.valueOf(111009));
		  		  	callback.onDataError(response);
				}
				return false;
			}
		  
		  // Play type 8 is refused when the proxy reports download type 3, with the same error
		  // report as a missing proxy manager.
		  if (videoInfo.getPlayType() == 8
				  && mProxyHttpManager.getDWType() == 3) {
		  	  if (callback != null) {
		  		  PlayResponse response = new PlayResponse(getCgiType(), mPlayID);
		  		  response.setResultCode(200);
		  		  response.setErrorCode(Integer.valueOf(111009));
		  		  callback.onDataError(response);
		  	  }
		  	  return false;
		  }
		  
		  // Integer division truncates, so a start time of 12500 is sent as "12".
		  videoInfo.addProxyExtraMap("play_start_time",
		  		  String.valueOf(mStartTime / 1000));
		  videoInfo.addProxyExtraMap("play_end_time",
				  String.valueOf(mEndTime / 1000));
		  if (videoInfo.getPlayType() == 8) {
			  videoInfo.addProxyExtraMap("tv_task_type", "1"); 
		  }
		  
		  // The size check only guards the removal, because a null or empty map has no stale flag
		  // to clear.
		  if (mForceOnline) { 
			  videoInfo.addProxyExtraMap("play_force_online", "1");
		  } else {
//             判断 以前有设置过的为1 的情况。
			  if (videoInfo.getProxyExtraMap() != null && videoInfo.getProxyExtraMap().size() > 0)
				  videoInfo.getProxyExtraMap().remove("play_force_online");
		  }
		  videoInfo.addProxyExtraMap("play_sequence_id", mSequenceId);
		  // The comparison ignores case and defaults to "false", so a missing self_adaptive entry
		  // gives adaptive_type "0".
		  if (videoInfo.getConfigMapValue("self_adaptive", "false").equalsIgnoreCase("true")) {
			  videoInfo.addProxyExtraMap("adaptive_type", "1");
		  } else {
			  videoInfo.addProxyExtraMap("adaptive_type", "0");
		  }
		
		// cgiParams.userInfo must not be null, because a null here throws and is reported through
		// the catch block as error 111001.
		mProxyHttpManager.setIsVip(mUserInfo.isVip());
		mProxyHttpManager.setCookie(mUserInfo.getLoginCookie());
		mProxyHttpManager.setUpc(TVKCommParams.upc);
		mProxyHttpManager.setOpenApi(mUserInfo.getOpenId(), mUserInfo.getAccessToken(), mUserInfo.getOauthConsumeKey(), mUserInfo.getPf());
		// 设置视频参数
		mProxyHttpManager.pushEvent(6);
		setUserInfo(mUserInfo);
		EffectUtil.applyTrackConfig(videoInfo,videoInfo.getConfigMapValue("track", ""),mStartTime);
		//add for flowid
		videoInfo.addExtraRequestParamsMap("flowid",sequenceId);
		Logger2.i(openLogTag,"Send out request... | vid=" + videoInfo.getVid() + " | def=" + mDefinition);	        
		return startPlayWithDefinition(context, videoInfo,mDefinition,mPreloadInfo,callback);
		
		}
		catch(Exception e)	
		{
			Logger2.printException(openLogTag, e);
			Logger2.e(openLogTag, "dealVideoRequest, failed, " + e.toString());
			if(callback != null){
				PlayResponse response = new PlayResponse(getCgiType(),mPlayID);
				response.setResultCode(200);
				response.setErrorCode(Integer.valueOf(111001));
				callback.onDataError(response);
			}
			return false;
		}
	}
	
	@Override
	public int getCgiType() {
		// Type 2 is stamped on every response this instance creates, and on each one relayed by
		// the listener in VodCgi.
		return 2;
	}

    
}
