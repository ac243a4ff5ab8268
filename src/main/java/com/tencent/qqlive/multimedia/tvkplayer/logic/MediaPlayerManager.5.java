/*
 * Handles the answer to a video-info request and decides how playback continues.
 * handleOnPlayInfoData accepts a result only if its id matches the current play, definition-switch
 * or format-switch request. It then runs the codec check, DRM, logo, skip, subtitle and preview
 * steps on every accepted result before routing it. Routing, the pay-type calculation and the ad
 * wait all read and write shared fields such as playState, preAdState, netVideoInfo and
 * currentVideoInfo. Where an ad request is still running, the move on to handleVideoInfoResult is
 * held back until the ad timeout, using a delayed task posted to handler.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.multimedia.tvkcommon.config.ConfigProcess;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.NumberParser;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ParamBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKBucketReporter;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.TVKVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PlayerPlugin;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PluginManager;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.logo.LogoPluginFactory;
import com.tencent.qqlive.multimedia.tvkplayer.logic.SubtitleLoadListener;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.subtitle.SubtitleManager;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdController;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdItem;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.AdManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 播放器逻辑服务类，负责整个播放流程的业务逻辑调用，流程控制，参数调度等
 */
@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements ITVKMediaPlayer
{
	/**
	 * Only reported here, as "hevclv" in the 202 event.
	 */
	private int hevcLevel;
	/**
	 * Keyed by the vid of lastPlayerVideoInfo; written only in the carousel branch of
	 * handleOnPlayInfoData.
	 */
	private HashMap<String, TVKVideoInfo> videoInfoCache;

	Context mContext;
	String logTag = "MediaPlayerMgr[TVKMediaPlayerManager.java]";

	TVKPlayerVideoView mVideoView;
	PlayerListener mListener;

	boolean isInitialized = false;

	/**
	 * When true and the ad state is neither pending nor finished, a late info result starts
	 * prepareMP4 straight away.
	 */
	boolean isLateCgi = false;

	List<AdItem> adItems = null;

	AdController adController;
	AdManager adManager;
	/**
	 * Takes the values 200001, 200002 and 200006 in the shown code; handleOnPlayInfoData branches
	 * on exactly these to wait for the ad or to continue.
	 */
	int preAdState = 200001;
	ArrayList<Integer> cachedIntList;
	long bufferedTime = 0L;
	long openTime = 0L;
	TVKVideoInfo currentVideoInfo;
	/**
	 * A result is only turned into playback while this is 100002; handleOnPlayInfoData then
	 * advances it to 100003.
	 */
	int playState = 100001;
	/**
	 * Raised to playState before the H264 fallback re-request, so the higher state survives the
	 * restart. Compared with 100002 before onVideoPreparing is fired.
	 */
	volatile int maxPlayState = 100001;
	ITVKPlayerBase.PlayerState playerState = ITVKPlayerBase.PlayerState.IDLE;
	TVKNetVideoInfo netVideoInfo = null;
	TVKPlayerVideoInfo playerVideoInfo = null;

	TVKPlayerVideoInfo lastPlayerVideoInfo = null;
	// 清晰度切换请求ID
	private int defnSwitchId = -1;
	/**
	 * Compared with the id returned alongside info data; results carrying any other unmatched id
	 * are dropped.
	 */
	int playId = -1;
	ITVKPlayManager playManager = null;
	/**
	 * Guards prepareMP4 so the late-result path starts it once per opening.
	 */
	boolean isOpening = false;
	PlayerHandler handler;
	private SparseArray<Object> mDeviceInfoAry = null;
	/**
	 * Time elapsed since this is subtracted from the ad timeout to work out how much longer to
	 * wait.
	 */
	private long requestStartTime;

	private PlayerPlugin logoPlugin = null;
	private PlayerPlugin subtitlePlugin = null;
	private PlayerPlugin liveLogoPlugin = null;
	private PlayerPlugin reportLoop = null;
	private TVKBucketReporter bucketReporter = new TVKBucketReporter();
	private PluginManager pluginManager;

	String definition = "";
	long startPosition = 0L;
	private boolean forceH264 = false;

	private FormatHelper formatHelper;

	private int serverFormat = 0;

	private int hevcSwitchState = -1; // 1 for h264, 2 for hevc
	boolean isAdBlocked = false;
	boolean isAdPending = false;

	private String audioTrackName = null;
	/**
	 * Used as a request id: a result whose id equals it only refreshes the next URL.
	 */
	private int currentFormat = -1;
	private int extraFlag;

	/**
	 * Online logos take precedence: the static logo list is only used while liveLogoPlugin is
	 * null, and each plugin is created at most once until removed. Removal first sends event 2002
	 * with the video view to the listed plugins, then drops the plugin.
	 */
	private void dealLogo(TVKVideoInfo data)
	{
		/**运营在线png logo*/
		if (data != null && data.getLogoList() != null) {
			if (PlayerConfig.is_use_logo.getValue() && !TextUtils.isEmpty(data.getLogoUrl()) && (liveLogoPlugin == null)) {
				liveLogoPlugin = LogoPluginFactory.createOnlineLogoPlugin(mContext, MediaPlayerManager.this);
				if (pluginManager != null)  pluginManager.addPlugin(liveLogoPlugin);
				ArrayList<PlayerPlugin> logoPlugins = new ArrayList<PlayerPlugin>();
				if (reportLoop != null) logoPlugins.add(reportLoop);
				notifyEventWithPlugins(5901, 0, 0, "", new ParamBuilder()
						.put("vid", data.getVid())
						.put("url", data.getLogoUrl())
						.build(), false, logoPlugins);
				Logger2.i(logTag, "dealLogo, video logo add.");
			}
			else if (liveLogoPlugin != null && TextUtils.isEmpty(data.getLogoUrl())) {
				ArrayList<PlayerPlugin> logoPlugins = new ArrayList<PlayerPlugin>();
				if (reportLoop != null) logoPlugins.add(reportLoop);

				notifyEventWithPlugins(2002, 0, 0, "", mVideoView, false, logoPlugins);
				if (pluginManager != null) pluginManager.removePlugin(liveLogoPlugin);
				liveLogoPlugin = null;
				Logger2.i(logTag, "dealLogo, video logo remove.");
			}
			/**非运营在线png logo*/
			else if (PlayerConfig.is_use_logo.getValue().booleanValue() && data.getLogoList().size() > 0 && logoPlugin == null
					&& liveLogoPlugin == null) {
				Logger2.i(logTag, "handleOnPlayInfoData, add logo ");
				int defaultLogo = 0;
				try {
					// Slot 8 of the device info may hold an Integer for the default logo; anything
					// else keeps 0. If the factory throws, logoPlugin stays null and nothing is
					// added.
					if (mDeviceInfoAry != null && mDeviceInfoAry.get(8) != null) {
						Object obj = mDeviceInfoAry.get(8);
						if (obj instanceof Integer) {
							defaultLogo = (Integer) obj;
						}
					}
					logoPlugin = LogoPluginFactory.createLogoPlugin(mContext, defaultLogo);
				} catch (Exception e) {
					logoPlugin = null;
				}
				if (pluginManager != null && logoPlugin != null) {
					pluginManager.addPlugin(logoPlugin);
				}
			}
			else if (data.getLogoList().size() == 0 && logoPlugin != null) {
				Logger2.i(logTag, "handleOnPlayInfoData, logo size equal to zero");
				ArrayList<PlayerPlugin> logoPlugins = new ArrayList<PlayerPlugin>();
				if (reportLoop != null) logoPlugins.add(reportLoop);
				if (liveLogoPlugin != null) logoPlugins.add(liveLogoPlugin);

				notifyEventWithPlugins(2002, 0, 0, "", mVideoView, false, logoPlugins);
				if (pluginManager != null) pluginManager.removePlugin(logoPlugin);
				logoPlugin = null;
			}
		}

		Logger2.i(logTag, "dealLogo, tv.");
	}

	/**
	 * Runs before currentVideoInfo is replaced, so the language comparison below is against the
	 * previous result's subtitle.
	 */
	private void dealSubTitle(TVKVideoInfo data)
	{
		if (PlayerConfig.is_use_subtitle.getValue() && data != null
				&& data.getSubTitleList() != null && data.getSubTitleList().size() > 0) {     // 启用字幕且存在可用字幕
			// 默认选择第一个字幕
			TVKNetVideoInfo.SubTitle selSubtitle = data.getSubTitleList().get(0);

			// 存在指定的字幕语言，则使用该语言对应字幕
			String subLang = playerVideoInfo.getConfigMapValue("subtitle_language", "");
			if (!TextUtils.isEmpty(subLang)) {
				TVKNetVideoInfo.SubTitle sb = data.getSubIndex(subLang);
				if (sb != null) {
					selSubtitle = sb;
				}
			}
			// 设置当前字幕
			data.setCurSubtitle(selSubtitle);
			if (!TVKPlayerStrategy.isSelfPlayerAvailable(mContext)) {
				Logger2.e(logTag, "dealSubTitle failed. selfPlayer is not available.");
				return;
			}
			if (selSubtitle == null) {
				return;
			}

			// No plugin yet: create one with the choice. Otherwise only a language change sends
			// event 6301, so the same language causes no reload.
			if (subtitlePlugin == null) {        // 当前字幕组件为空
				startSubtitle(selSubtitle, data.getVid());
			} else if (currentVideoInfo != null) {   // 当前字幕组件不为空，进行字幕切换
				TVKNetVideoInfo.SubTitle currentSubtitle = currentVideoInfo.getCurSubtitle();
				if (currentSubtitle != null &&
						selSubtitle != null &&
						!currentSubtitle.getmLang().equals(selSubtitle.getmLang())) {
					notifyEvent(6301, 0, 0, null, selSubtitle);
				}
			}
		}
		else if (subtitlePlugin != null) {  // 没有可用字幕时移除字幕插件
			// No usable subtitle, or subtitles disabled, tears the plugin down.
			if (pluginManager != null) pluginManager.removePlugin(subtitlePlugin);
			subtitlePlugin = null;
		}
	}

	private void startSubtitle(TVKNetVideoInfo.SubTitle selSubtitle, String vid)
	{
		// The load listener only logs; load failures do not reach the player listener.
		subtitlePlugin = new SubtitleManager(
				mContext, this, this.mVideoView, selSubtitle,
				new SubtitleLoadListener()
				{
					@Override
					public void onCompletion(int format, String fileName)
					{
						Logger2.i(logTag, "onCompletion: type:" + format + " fileName:" + fileName);
					}

					@Override
					public void onError(int format, int errorCode)
					{
						Logger2.e(logTag, "onError errorCode:" + errorCode);
					}
				}, pluginManager);
		if (pluginManager != null) {
			pluginManager.addPlugin(subtitlePlugin);  // 添加字幕模块
		}
		// Event 5200 carries the vid and is sent after the plugin is registered.
		notifyEvent(5200, 0, 0, vid, null);
	}

	private void setPrePlayRange(TVKVideoInfo data) {
		// Only pay-required videos with a positive preview time get a range. Example: preview 360,
		// atime "60", exem 3 gives 60..420; any other exem gives 0..360.
		if (isPayRequired(data) && data.getPrePlayTime() > 0L) {
			long atime = NumberParser.optInt(playerVideoInfo.getExtraRequestParamValue("atime",
					"0"), 0);
			if (data.getExem() != 3) {
				atime = 0L;
			}
			long end = data.getPrePlayTime() + atime;
			data.setPrePlayStartPos(atime);
			data.setPrePlayEndPos(end);
		}
	}

	private boolean isPayRequired(TVKNetVideoInfo netVideoInfo) {
		// Pay is required when exem is positive or st equals 8.
		return netVideoInfo != null && (netVideoInfo.getExem() > 0 || netVideoInfo.getSt() == 8);
	}

	/**
	 * Synchronized because the fields it changes are shared with other callers, including the
	 * delayed ad task.
	 */
	private synchronized void handleOnPlayInfoData(int id, TVKVideoInfo data)
	{
		// Stale or unknown request ids are ignored, so an old answer cannot overwrite the current
		// play.
		if (id != playId && id != defnSwitchId && id != currentFormat)
		{
			Logger2.e(logTag, "handleOnPlayInfoData, id not equal error, returnID: " + id);
			return;
		}
		// 传入previd时，用vinfo返回的vid更新
		if (data != null && playerVideoInfo != null
				&& !TextUtils.isEmpty(playerVideoInfo.getConfigMapValue("vinfo_key_previd", ""))) {
			// With a previd in the config, the vid returned by the server replaces the requested
			// one.
			playerVideoInfo.setVid(data.getVid());
		}
		// 回调sessionid
		if (data != null && playerVideoInfo != null) {
			playerVideoInfo.setSessionId(data.getSessionId());
		}
		// Stays 2 when no branch below assigns it.
		int payType = 2;
		// 当前清晰度为H265时，判断设备是否可以解码
		if (data != null && data.getCurDefinition() != null && !TextUtils.isEmpty(data
				.getCurDefinition().getDefn())
				&& data.isHevc())
		{
			// Config cap 1 maps to 28 and 2 to 33; any other value is passed on unchanged, with 0
			// when missing or unparsable.
			int hevcCap = playerVideoInfo != null ? NumberParser.optInt(playerVideoInfo.getConfigMapValue(
					"sysplayer_hevc_cap", ""), 0) : 0;
			if (1 == hevcCap)
			{
				hevcCap = 28;
			}
			else if (2 == hevcCap)
			{
				hevcCap = 33;
			}
			int result = EffectUtil.checkHevcDefinition(data.getCurDefinition().getDefn(), hevcCap);
			// When the device check fails outside playType 3, the result is discarded. The same
			// definition and start position are requested again with forceH264 set, and nothing
			// below runs.
			if (result <= 0
					&& (playerVideoInfo == null || (playerVideoInfo.getPlayType() != 3)))
			{
				if (maxPlayState < playState)
				{
					maxPlayState = playState;
				}
				cachedIntList = null;
				forceH264 = true;
				switchDefinitionInner(definition, startPosition);
				return;
			}
		}

		if (data != null)
		{
			Logger2.i(logTag, "Audio trackName:" + audioTrackName);
			if (bucketReporter != null)
			{
				bucketReporter.setTestId(data.getTestId());
			}
			// 未指定音轨或无当前音轨时，重置音轨
			if (TextUtils.isEmpty(audioTrackName) || data.getCurAudioTrack() == null)
			{
				data.setCurAudioTrack(null);
			}
		}

		// These steps run for every accepted id, including definition and format switches, before
		// routing below.
		checkWidevineDrm(id, data);
		dealLogo(data);
		applySkipPosition(data);
		dealSubTitle(data);

		// 试看区间
		if (PlayerConfig.enable_dolby_preview.getValue())
		{
			setPrePlayRange(data);
		}
		if (data != null && mListener != null)
		{
			mListener.onInfo(MediaPlayerManager.this, 52, data.getLogoFlags());
			mListener.onInfo(MediaPlayerManager.this, 51, String.valueOf(data.getSharePlayerType()));
		}

		// A definition-switch result is handed over and returns before the play-state, ad and pay
		// handling.
		if (defnSwitchId == id && data != null)
		{
			handleDefinitionSwitch(id, data);
			// hevcSwitchState records the codec of the new stream only when the new switch runs
			// without resetting the decoder.
			if (PlayerConfig.is_use_new_def_switch.getValue()
					&& !PlayerConfig.reset_decoder_on_def_switch.getValue())
			{
				if (data.isHevc())
				{
					hevcSwitchState = 2;
				}
				else
				{
					hevcSwitchState = 1;
				}
			}
			return;
		}
		else if (currentFormat == id && data != null)
		{
			// A format-switch result only updates the next URL.
			updateNextUrl(data);
			return;
		}
		applyHdrEnhance(data, 10001);
		if (PlayerConfig.is_use_new_def_switch.getValue() && !PlayerConfig.reset_decoder_on_def_switch.getValue()
				&& data != null)
		{
			hevcSwitchState = data.isHevc() ? 2 : 1;
		}
		// Carousel replay in state 100006 with last playType 8: the data is cached and reported,
		// but playState is not advanced and playback is not restarted.
		if (playState == 100006
				&& lastPlayerVideoInfo != null && 8 == lastPlayerVideoInfo.getPlayType())
		{
			// 轮播
			Logger2.i(logTag, "handleOnPlayInfoData, lunbo");
			if (data == null)
			{
				Logger2.e(logTag, "handleOnPlayInfoData data is null, return error");
				// With no data, the proxy play is stopped when one exists, and error 111007 is
				// reported.
				if (playId > 0 && playManager != null)
				{
					Logger2.i(logTag, "mIDownloadProxy.stopPlay(mPlayID=" + playId);
					playManager.stopPlay(playId);
				}
				notifyError(200, 111007, 0, 0, "", null);
				return;
			}
			try
			{
				netVideoInfo = data;
				// 强制清晰度设置--begin
				try
				{
					// Removes every definition that compares above the configured
					// force_definition, changing the list in place. Event 45 is sent once if
					// anything was removed.
					if (!TextUtils.isEmpty(PlayerConfig.force_definition.getValue()))
					{
						boolean hasDelete = false;
						ArrayList<TVKNetVideoInfo.DefnInfo> definitionList = netVideoInfo.
								getDefinitionList();
						if (definitionList != null && !definitionList.isEmpty())
						{
							for (Iterator<TVKNetVideoInfo.DefnInfo> it = definitionList
									.iterator(); it.hasNext(); )
							{
								TVKNetVideoInfo.DefnInfo difinationInfo = it.next();
								if (NumberParser.compareDefinition(difinationInfo.getDefn(),
												   PlayerConfig.force_definition.getValue()) > 0)
								{
									it.remove();
									hasDelete = true;
								}
							}
						}
						if (hasDelete)
						{
							// 通知清晰度过滤信息
							mListener.onInfo(MediaPlayerManager.this, 45,
							       PlayerConfig.force_definition.getValue());
						}

					}
				}
				catch (Exception e)
				{
					Logger2.w(logTag, "handleOnPlayInfoData, " + e.toString());
				}
				// 强制清晰度设置--end

				if (lastPlayerVideoInfo != null && lastPlayerVideoInfo.getVid() != null)
				{
					// Cached under the previous vid for later carousel use.
					videoInfoCache.put(lastPlayerVideoInfo.getVid(), data);
				}
				if (mListener != null) {
					mListener.onOriginalLogoPosition(MediaPlayerManager.this,
													 data.getLogoX(),
													 data.getLogoY(),
													 data.getLogoWidth(),
													 data.getLogoHeight(),
													 data
															 .isLogoShow());
					// 打印list
					StringBuffer stringBuffer = new StringBuffer();
					if (netVideoInfo != null && netVideoInfo.getDefinitionList() != null) {
						for (TVKNetVideoInfo.DefnInfo d : netVideoInfo.getDefinitionList()) {
							stringBuffer.append(d.getDefn());
							stringBuffer.append(" ");
							stringBuffer.append(d.getFileSize());
							stringBuffer.append(",");
						}
						Logger2.i(logTag, "handleOnPlayInfoData, curDef: " +
														netVideoInfo.getCurDefinition().getDefn() + " list: " + stringBuffer.toString());
					}
					mListener.onNetVideoInfo(MediaPlayerManager.this, netVideoInfo);
				}
			}
			catch (Exception e)
			{
				Logger2.w(logTag,
						"handleOnPlayInfoData, getNetVInfo throw exception:" + e.toString());
			}
			// The carousel branch always ends here, even after an exception.
			return;
		}
		if (data != null)
		{
			// Normal path: the same definition filter as in the carousel branch, applied to the
			// new info.
			netVideoInfo = data;
			// 强制清晰度设置--begin
			try
			{
				if (netVideoInfo != null
						&& !TextUtils.isEmpty(PlayerConfig.force_definition.getValue()))
				{
					boolean hasDelete = false;
					ArrayList<TVKNetVideoInfo.DefnInfo> definitionList = netVideoInfo.
							getDefinitionList();
					if (definitionList != null && !definitionList.isEmpty())
					{
						for (Iterator<TVKNetVideoInfo.DefnInfo> it = definitionList.iterator(); it
								.hasNext(); )
						{
							TVKNetVideoInfo.DefnInfo difinationInfo = it.next();
							if (NumberParser.compareDefinition(difinationInfo.getDefn(),
											   PlayerConfig.force_definition.getValue()) > 0)
							{
								it.remove();
								hasDelete = true;
							}
						}
					}
					if (hasDelete)
					{
						// 通知清晰度过滤信息
						mListener.onInfo(MediaPlayerManager.this, 45,
						       PlayerConfig.force_definition.getValue());
					}
				}
			}
			catch (Exception e)
			{
				Logger2.w(logTag, "handleOnPlayInfoData, " + e.toString());
			}
			// 强制清晰度设置--end
		}

		// Stored before the state check, so the delayed ad task and later calls see the newest
		// result even if it is rejected here.
		currentVideoInfo = data;
		if (playState != 100002)
		{
			Logger2.e(logTag, "handleOnPlayInfoData, state error: " + playState +
					" playId: " + id + ", data is null: " + (data == null));
			return;
		}

		Logger2.i(logTag, "handleOnPlayInfoData, adState: " + preAdState +
				" playId: " + id + ", data is: " + (data == null));
		// The state moves to 100003 before the null check, so a failed request also leaves the
		// state advanced.
		playState = 100003;
		// Null data marks serverFormat 6 and reports failure code 10005.
		if (data == null) {
			serverFormat = 6;
			onGetVideoInfoFailed(id, 10005, "");
			return;
		}

		if (mListener != null)
		{
			mListener.onInfo(MediaPlayerManager.this, 26, currentVideoInfo.getDuration());
		}

		int serverFmt = TVKPlayerStrategy.getServerPreferredFormat(data);
		Logger2.i(logTag, String.format("handleOnPlayInfoData(playId=%d) format=" +
				                                "(Svr=%s)", playId, formatHelper.getFormatName(2, serverFmt)));
		serverFormat = serverFmt;
		// Event 0 carries the raw info to the plugins before pay and ad handling.
		notifyEvent(0, 0, 0, "", data);

		// Stays 0 when no current definition is known.
		int defId = 0;
		if (netVideoInfo != null && netVideoInfo.getCurDefinition() != null)
		{
			defId = netVideoInfo.getCurDefinition().getDefnId();
		}
		Logger2.i(logTag, "handleOnPlayInfoData(), start prepared download, mIsPreparedDownload: " +
				isOpening);
		try
		{
			// 打印list
			StringBuffer stringBuffer = new StringBuffer();
			if (netVideoInfo != null && netVideoInfo.getDefinitionList() != null) {
				for (TVKNetVideoInfo.DefnInfo d : netVideoInfo.getDefinitionList()) {
					stringBuffer.append(d.getDefn());
					stringBuffer.append(" ");
					stringBuffer.append(d.getFileSize());
					stringBuffer.append(" ");
				}
				Logger2.i(logTag, "handleOnPlayInfoData 1, curDef: " +
						(netVideoInfo.getCurDefinition() != null ? netVideoInfo.getCurDefinition().getDefn() : null) + " list: " + stringBuffer.toString() + ", previewtime: "+ netVideoInfo.getPrePlayTime()
				+ ", duration: " + netVideoInfo.getDuration() + ", st: " + netVideoInfo.getSt() + ", bucketId :" + netVideoInfo.getTestId());
			}

			// 记录编码类型
			if (netVideoInfo != null) {
				// Codec reported as 2 for HEVC and 1 otherwise.
				if (netVideoInfo.isHevc()) {
					bucketReporter.setVideoCodec(2);
				}
				else {
					bucketReporter.setVideoCodec(1);
				}
			}

			if (mListener != null) {
				mListener.onOriginalLogoPosition(MediaPlayerManager.this,
				                                 data.getLogoX(),
				                                 data.getLogoY(),
				                                 data.getLogoWidth(),
				                                 data.getLogoHeight(),
				                                 data
						                                 .isLogoShow());
				mListener.onNetVideoInfo(MediaPlayerManager.this, netVideoInfo);
			}
		}
		catch (Exception e1)
		{
			Logger2.printException(logTag, e1);
		}

		try
		{
			// Offline: status 8 with limit 1 gives 1, limit 0 keeps 2, any other limit gives 9; a
			// status other than 8 gives 0. Online: st 8 gives 1. ch 3 with st 2 keeps 2, ch 0 with
			// st 2 gives 0, and any other pair gives 9 (for example ch -1 with st 2, or st 4).
			if (netVideoInfo != null) {
				if (data.getOfflineInfo() != null) {
					if (data.getStatus() == 8) {
						if (data.getLimit() == 1) {
							payType = 1;
						} else if (data.getLimit() != 0) {
							payType = 9;
						}
					} else {
						payType = 0;
					}
				} else {
					int ch = netVideoInfo.getPayCh();
					int st = netVideoInfo.getSt();
					if (8 == st) {
						payType = 1;
					} else if (ch <= 0 || 2 != st) {
						if (ch != 0 || 2 != st) {
							payType = 9;
						} else {
							payType = 0;
						}
					}
				}
			} else {
				payType = 1;
			}
		} catch (Exception e) {
			Logger2.printException(logTag, e);
			// Any exception while reading the fields falls back to 1.
			payType = 1;
		}

		handleVideoOrAudioChange(data);

		// Reports the info-arrival time, definition id, pay type and effect flag (4 for effect
		// videos, else 0).
		notifyEvent(202, 0, 0, "",
		            new ParamBuilder().
				            put("getvinfoetime", System.currentTimeMillis()).
				            put("videoformatid", defId).
				            put("vid", data.getVid()).
				            put("effect_type", String.valueOf(EffectUtil.isEffectVideo(data) ? 4 : 0)).
				            put("paytype", payType).
				            put("hevclv", hevcLevel).
				            build());

		long delayTime = System.currentTimeMillis() - requestStartTime;
		// Ad request still running: the wait is the configured ad timeout in seconds times 1000,
		// using the offline value for playType 3.
		if (preAdState == 200002)
		{
			TVKMediaPlayerConfig.AdConfig config = ConfigProcess.findAdConfig(playerVideoInfo.getCid());
			int adTimeout = config.get_ad_timeout * 1000;
			if (playerVideoInfo != null && playerVideoInfo.getPlayType() == 3) {
				adTimeout = config.offline_get_ad_timeout * 1000;
			}
			Logger2.i(logTag, "handleOnPlayInfoData, ad cgiing, timeout: " + adTimeout +
					           ", use time: " + delayTime);
			// Already past the timeout: stop and release the ad, mark it 200006 and continue with
			// playback at once.
			if (delayTime >= adTimeout)
			{
				if (200002 == preAdState
						&& adController != null)
				{
					try
					{
						adController.stop();
						adController.release();
						adController = null;
					}
					catch (Exception e)
					{
						Logger2.printException(logTag, e);
					}
				}
				preAdState = 200006;
				isAdPending = false;
				handleVideoInfoResult(data);
				return;
			}
			// Example: a 5000 ms timeout with 3200 ms elapsed waits another 1800 ms.
			long timeLeft = adTimeout - delayTime;
			Logger2.i(logTag, "handleOnPlayInfoData vod cgi reach，need wait:" + timeLeft);
			handler.postDelayed(new Runnable()
			{
				// 等待广告超时后继续播放正片
				@Override
				public void run()
				{
					// Rechecked when the task runs, because the ad may have finished in the
					// meantime. It plays currentVideoInfo, the latest result at that moment, not
					// the data captured here.
					if (preAdState == 200002)
					{
						if (adController != null)
						{
							try
							{
								adController.stop();
								adController.release();
								adController = null;
							}
							catch (Exception e)
							{
								Logger2.printException(logTag, e);
							}
						}
						preAdState = 200006;
						isAdPending = false;
						handleVideoInfoResult(currentVideoInfo);
					}
				}
			}, timeLeft);
		}
		else if (preAdState == 200006
				|| preAdState == 200001)
		{
			// onVideoPreparing fires only after a finished ad, and then only when not blocked or
			// when maxPlayState reached 100002.
			if (mListener != null && preAdState == 200006
					&& (!isAdBlocked || maxPlayState == 100002))
			{
				mListener.onVideoPreparing(MediaPlayerManager.this);
			}
			isAdPending = false;
			handleVideoInfoResult(data);
			return;
		}
		else
		{
			// Any other ad state: the data is kept for later, and playback is not started here.
			currentVideoInfo = data;
			if (isLateCgi)
			{
				Logger2.i(logTag,
				          "handleOnPlayInfoData, start prepared download ,getvinfo cig too late, mIsPreparedDownload: " +
						          isOpening);
				// A late result starts preparation at most once. Preloading the video alongside it
				// also needs the config switch and an available self player.
				if (!isOpening && playManager != null)
				{
					isOpening = true;
					playManager.prepareMP4(id);
					if (PlayerConfig.is_allow_preload_video.getValue() && TVKPlayerStrategy
							.isSelfPlayerAvailable(mContext))
					{
						playVideoAfterAd(true);
					}
				}
			}
		}
	}
}
