/*
 * Shared base for on-demand requests, which takes the download proxy manager from
 * PlayManagerFactory when constructed. It starts a proxy task for a video, keeps the returned play
 * id, and forwards most queries and controls to the proxy keyed by that id. Subclasses prepare the
 * video info in startPlay and call one of the startPlayWith helpers, which apply effect configs,
 * read the usecacheflag config and end in startOnlineOrOfflinePlay. Proxy events arrive on one
 * listener that stamps each response with the subclass's CGI type and relays it to the callback
 * saved by the latest start. stopPlay ends the task and resets the id to -1.
 */
package com.tencent.qqlive.multimedia.tvkplayer.cgilogic;

import android.content.Context;
import android.util.SparseArray;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayListener;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.NumberParser;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.logic.EffectUtil;
import com.tencent.qqlive.multimedia.tvkplayer.logic.PlayManagerFactory;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerStrategy;

import java.util.Map;

public abstract class VodCgi implements CgiFacade
{
	String vodLogTag = "MediaPlayerMgr[TVKVodCGIFacadeImpl.java]" ;
	/**
	 * -1 means no task, and since stopPlay acts only on positive ids, an id of 0 is never stopped
	 * there.
	 */
	protected int mPlayID = -1;
	private ITVKPlayListener mPlayListener;
	protected ITVKPlayManager mProxyHttpManager;
	/**
	 * This is replaced on every startOnlineOrOfflinePlay, so listener events go to whichever
	 * callback was stored last.
	 */
	protected CgiCallback mCallback;
	
	
    public VodCgi()
    {
    	mPlayID = -1;
    	// Every listener method drops the event when no callback is set. Retry-failed, failed and
    	// exception events all become onDataError, download success becomes onDataSuccess, and HLS
    	// retry becomes onHlsRetry. The reason arguments are not used.
    	mPlayListener = new ITVKPlayListener() {
		
			@Override
			public void onTVKDownLoadSucceed(PlayResponse response) {
				if(mCallback != null){
					response.setCGIType(getCgiType());
					mCallback.onDataSuccess(response);	
				}		
			}
			
			@Override
			public void onTVKDownLoadRetryFailed(PlayResponse response, int reason) {
				if(mCallback != null){
					response.setCGIType(getCgiType());
					mCallback.onDataError(response);	
				}					
			}
			
			@Override
			public void onTVKDownLoadHlsRetry(PlayResponse response,int reason) {	
				if(mCallback != null){
					response.setCGIType(getCgiType());
					mCallback.onHlsRetry(response);	
				}
			}
			
			@Override
			public void onTVKDownLoadFailed(PlayResponse response) {
				if(mCallback != null){	
					response.setCGIType(getCgiType());
					mCallback.onDataError(response);	
				}
			}

			@Override
			public void onPlayExcetion(PlayResponse response) {
				if(mCallback != null){	
					response.setCGIType(getCgiType());
					mCallback.onDataError(response);	
				}
				
			}
		};
		// This can be null, so each forwarding method below checks for that and falls back to a
		// default value such as 0, -1, false, an empty string or an empty array.
		mProxyHttpManager = PlayManagerFactory.getManager();
	}

    /**
     * TVKPlayerStrategy turns the requested definition into the first download type to try, while
     * the definition string itself is passed on as the format. usecacheflag is parsed with 0 as
     * the fallback given to NumberParser.
     */
    protected boolean startPlayWithDefinition(Context context,
			TVKPlayerVideoInfo localVideoInfo, String definition,
			SparseArray<Object> infoMap,CgiCallback callback) {
		EffectUtil.applyBaseConfig(localVideoInfo);
		EffectUtil.applyExtraConfig(localVideoInfo);
		int encodeDefinition = 0;
		encodeDefinition = TVKPlayerStrategy.getFirstTryFormatForVOD(context, localVideoInfo, definition);
		
		int flag = NumberParser.parseInt(localVideoInfo.getConfigMapValue("usecacheflag", ""), 0);
		
		return startOnlineOrOfflinePlay(context, encodeDefinition,
				localVideoInfo.getCid(), localVideoInfo.getVid(), definition,
				localVideoInfo.isNeedCharge(), false, flag, localVideoInfo.getProxyExtraMap(),
				localVideoInfo.getExtraRequestParamsMap(), infoMap, callback);
	}
	
	/**
	 * This works like startPlayWithDefinition, but the caller supplies the download type and
	 * format directly, so the strategy lookup is skipped.
	 */
	protected boolean startPlayWithFormat(Context context, int detailDefn, TVKPlayerVideoInfo localVideoInfo, String dtFormat,
			SparseArray<Object> preloadInfo, CgiCallback callback) {
		EffectUtil.applyBaseConfig(localVideoInfo);
		EffectUtil.applyExtraConfig(localVideoInfo);
		int cacheFlag = NumberParser.parseInt(localVideoInfo.getConfigMapValue("usecacheflag", ""), 0);
		
		return startOnlineOrOfflinePlay(context, detailDefn,
				localVideoInfo.getCid(), localVideoInfo.getVid(), dtFormat, 
				localVideoInfo.isNeedCharge(), false, cacheFlag, localVideoInfo.getProxyExtraMap(), 
				localVideoInfo.getExtraRequestParamsMap(), preloadInfo, callback);
	}
	
	/**
	 * This is the same as startPlayWithFormat, except that the proxy extra map and the extra
	 * request map come from the caller instead of from localVideoInfo.
	 */
	protected boolean startPlayWithProxyParams(Context context, int dlType,TVKPlayerVideoInfo localVideoInfo, 
			String format, Map<String, String> proxyExtraMap, Map<String, String> extraDownloadMap, 
			SparseArray<Object> preloadInfo,CgiCallback callback)
	{
		EffectUtil.applyBaseConfig(localVideoInfo);
		EffectUtil.applyExtraConfig(localVideoInfo);
		int cacheFlag = NumberParser.parseInt(localVideoInfo.getConfigMapValue("usecacheflag", ""), 0);
		
		return startOnlineOrOfflinePlay(context, dlType,
				localVideoInfo.getCid(), localVideoInfo.getVid(), format,
				localVideoInfo.isNeedCharge(), false, cacheFlag, proxyExtraMap, extraDownloadMap, preloadInfo,callback);
	}
	
	/*
	 * 功能描述 : 点播播放逻辑。
	 *
	 * 通过下载代理启动在线或离线播放，并按预加载信息设置播放状态。
	 * 
	 * @Param context 应用程序context
	 * @Param dlType 下载类型
	 * @Param cid 视频cid
	 * @Param p_vid 视频vid
	 * @Param format
	 *            点播提供的清晰度格式
     * @Return 启动时抛出异常返回false，否则返回true
	 */
	protected boolean startOnlineOrOfflinePlay(Context context, int dlType,
			String cid, String p_vid, String format, boolean isCharge, boolean isXLiveEnable,
			int flag, Map<String, String> proxyExtraMap, Map<String, String> extraRequestParamsMap,
			SparseArray<Object> preloadInfo,	CgiCallback callback) {
		// The callback is stored before the proxy call so that events from the new task find it.
		mCallback = callback;
		try {
			// The three helpers above always pass false for isXLiveEnable. A null proxy manager
			// makes this call throw, which the Throwable catch reports as error 111009.
			mPlayID = mProxyHttpManager.startOnlineOrOfflinePlay(context, dlType,
							cid, p_vid, format, isCharge, isXLiveEnable, flag, mPlayListener, proxyExtraMap, extraRequestParamsMap);

			Logger2.i(vodLogTag, "startOnlineOrOfflinePlay mVodPlayDWID=" + mPlayID + "| dlType=" + dlType + "| cid=" + cid + "| vid=" + p_vid + "| format=" + format + "| isChange=" + isCharge);

			// An id of -1 is reported to the callback as error 111011, yet the method still
			// applies preload info and returns true, so the return value signals only thrown
			// errors.
			if (mPlayID == -1) {
				Logger2.e(vodLogTag, "dealVideoRequest, mVodPlayDWID =="
						+ mPlayID);
				if (mCallback != null) {
					PlayResponse response = new PlayResponse(getCgiType(),mPlayID);
					response.setResultCode(200);
					response.setErrorCode(Integer.valueOf(111011));
					mCallback.onDataError(response);
				}
			}
			
			// This runs with whatever id came back, including -1.
			applyPreloadInfo(mPlayID, preloadInfo);
		} catch (Throwable e) {
			Logger2.printException(vodLogTag, e);
			Logger2.e(vodLogTag, "dealVideoRequest, download start failed, " + e.toString());
			if (mCallback != null) {
				PlayResponse response = new PlayResponse(getCgiType(),mPlayID);
				response.setResultCode(200);
				response.setErrorCode(Integer.valueOf(111009));
				mCallback.onDataError(response);
			}
			return false;
		}
		return true;
	}
	
	@Override
	public void stopPlay() {
		// Only positive ids are stopped, and resetting to -1 afterwards makes a second stopPlay do
		// nothing.
		if( mPlayID > 0 && mProxyHttpManager != null) {
			Logger2.i(vodLogTag,"mIDownloadProxy.stopPlay(mPlayID=" + mPlayID);
			mProxyHttpManager.stopPlay(mPlayID);
			mProxyHttpManager.setPlayListener(null);
			mPlayID = -1;
		}
	}

	@Override
	public boolean isCurrentPlay(PlayResponse response) {
		if(response == null){
			return false;
		}
		return mPlayID == response.getPlayId();
	}
	
	/**
	 * User data is sent only when the use_proxy config is on and a proxy manager exists; otherwise
	 * the call does nothing.
	 */
	protected void setUserInfo(TVKUserInfo userInfo) {
		if (TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue().booleanValue() 
				&& mProxyHttpManager != null) {
			mProxyHttpManager.setUserData(EffectUtil.buildUserData(userInfo));
		}
	}
	
	
	// 按预加载状态设置下载任务的播放状态
	private void applyPreloadInfo(int dwId, SparseArray<Object> infoMap) {
		// Key 1 of the preload map selects the task state: value 0 sets playing state 101, value 1
		// sets 100, and any other Integer changes nothing. A null map is skipped silently, while a
		// missing or non-Integer value is only logged.
		if (null == mProxyHttpManager) {
			return;
		}
		if (null != infoMap) {
			Object value = infoMap.get(1,
					null);
			if (null != value && value instanceof Integer) {
				int preloadInt = (Integer) value;
				Logger2.i(vodLogTag, "setPreloadInfo2Download, value is: "
						+ preloadInt + ", dwID: " + dwId);
				switch (preloadInt) {
				case 0:
					mProxyHttpManager.setPlayingState(dwId,
							101);
					break;
				case 1:
					mProxyHttpManager.setPlayingState(dwId,
							100);
					break;
				default:
					break;
				}
			} else {
				Logger2.e(vodLogTag,
						"setPreloadInfo2Download, value is null or not integer: ");
			}
		}
	}

	@Override
	public void setPlayingState(int type) {
		if (mProxyHttpManager != null) {
			// This uses the current mPlayID, which is -1 before any start or after stopPlay.
			mProxyHttpManager.setPlayingState(mPlayID, type);
		}
	}

	@Override
	public void setUserData(Map<String, Object> expandInfo) {
		if (null != mProxyHttpManager) {
			mProxyHttpManager.setUserData(expandInfo);
		}
	}

	@Override
	public void pauseDownloadOn3G() {
		if (mProxyHttpManager != null) {
			mProxyHttpManager.pauseDownloadOn3G();
		}
	}
	
	@Override
	public void resumeDownloadOn3G() {
		if (mProxyHttpManager != null) {
			mProxyHttpManager.resumeDownloadOn3G();
		}
	}

	@Override
	public int getDownloadSpeed(int type) {
		if (mProxyHttpManager != null) {
			return mProxyHttpManager.GetDownloadSpeed(mPlayID, type);
		}
		return 0;
	}

	@Override
	public int getDwType() {
		if (mProxyHttpManager != null) {
			return mProxyHttpManager.getDWType();
		}
		// Here the fallback is -1, unlike the 0 most numeric getters in this class return.
		return -1;
	}
	
	@Override
	public long getCurrentOffset() {
		if (mProxyHttpManager != null) {
			return mProxyHttpManager.getCurrentOffset(mPlayID);
		}
		return 0;
	}

	@Override
	public long getTotalOffset() {
		if (mProxyHttpManager != null) {
			return mProxyHttpManager.getTotalOffset(mPlayID);
		}
		return 0;
	}

	@Override
	public String buildPlayUrl(boolean isRetry) {
		if (mProxyHttpManager != null) {
			return mProxyHttpManager.buildPlayURLMP4(mPlayID, isRetry);
		}
		return "";
	}

	@Override
	public String buildCaptureImageUrl(boolean isRetry) {
		if (mProxyHttpManager != null) {
			return mProxyHttpManager.buildCaptureImageURLMP4(mPlayID,
					isRetry);
		}
		return "";
	}

	@Override
	public String[] buildBackupUrls() {
		if (mProxyHttpManager != null) {
			return mProxyHttpManager.buildPlayURLMP4Back(mPlayID);
		}
		// With no proxy manager this returns an empty array, not null, so callers can iterate the
		// result directly.
		return new String[]{};
	}
	
	@Override
	public void prepareMp4() {
		if (mProxyHttpManager != null) {
			mProxyHttpManager.prepareMP4(mPlayID);
		}
	}

	@Override
	public String getCurrentCdnUrl() {
		if (mProxyHttpManager != null) {
			return mProxyHttpManager.getCurrentPlayCDNURL(mPlayID);
		}
		return "";
	}
	
	@Override
	public String getPlayErrorCode() {
		if (mProxyHttpManager != null) {
			return mProxyHttpManager.getPlayErrorCodeStr(mPlayID);
		}
		return "";
	}
	
	@Override
	public void setRemainTime(int remainTime) {
		if (mProxyHttpManager != null) {
			 mProxyHttpManager.setRemainTime(mPlayID, remainTime);
		}
	}
	
	@Override
	public boolean isForceOnlinePermitted() {
		if (mProxyHttpManager != null) {
			return mProxyHttpManager.isPermitForceOnline(mPlayID);
		}
		return false;
	}
	
	@Override
	public int getPlayProperty(int type) {
		if (mProxyHttpManager != null) {
			return mProxyHttpManager.getPlayPropertyInfo(mPlayID, type);
		}
		return 0;
	}
	
	@Override
	public void setPlayInfo(String key, String value) {
		if (mProxyHttpManager != null) {
			mProxyHttpManager.setPlayInfo(mPlayID, key, value);
		}
	}

	@Override
	public String getPlayInfo(String type) {
		if (mProxyHttpManager != null) {
			return mProxyHttpManager.getPlayInfo(mPlayID, type);
		}
		return "";
	}

	@Override
	public int startDownloadUrlByProxy(Context context, int dlType, int platformType,
			int userDefinition, String fileFormat, String dwUrl,
			ITVKPlayListener playlistener, Map<String, String> extraRequestParamsMap) {
		if (mProxyHttpManager != null) {
			// The new task's id overwrites mPlayID, so later forwarding calls and stopPlay act on
			// this download. The caller's listener is passed instead of this class's own listener.
			mPlayID = mProxyHttpManager.startDownloadUrlByProxy(context, dlType, platformType, userDefinition
							, fileFormat, dwUrl, playlistener, extraRequestParamsMap);
			return mPlayID;
		}
		return -1;
	}
	
	//是否是本地视频
	@Override
	public boolean isLocalVideo(){
		if (mProxyHttpManager != null) {
			return mProxyHttpManager.isLocalVideo(mPlayID);
		}
		return false;
	}
	
	@Override
	public int getAppCurrentSpeed() {
		if (mProxyHttpManager != null) {
			return mProxyHttpManager.getAppCurrentSpeed();
		}
		return 0;
	}

	@Override
	public boolean startPlay(Context context, TVKPlayerVideoInfo videoInfo, CgiRequestParams cgiParams,
			CgiCallback callback) {
		// This base version starts nothing and returns false, and OpenCgi and SwitchDefinitionCgi
		// override it.
		return false;
	}

	/**
	 * This is the type code put into every PlayResponse created or relayed here.
	 */
	public abstract int getCgiType();
	
}
