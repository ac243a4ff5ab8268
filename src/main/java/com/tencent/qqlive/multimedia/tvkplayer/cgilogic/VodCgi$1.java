/*
 * Adapts the proxy's play-info listener to one VodCgi by checking each event's id against that
 * VodCgi's current playId and reporting the outcome to its callback as a PlayResponse. Video info
 * can arrive in several forms. A TVK_GetInfoResponse is filled through JceVideoInfoParser. A
 * TVKCGIVideoInfo is converted by VideoInfoConverter. A TVKVideoInfo is passed straight through. A
 * raw JSON or XML string goes to parseVideoInfo, after which buildPlayUrl and buildBackupUrls
 * attach the play and backup URLs. The is_use_p2p_parse_xml flag decides whether unstructured info
 * is taken from onPlayInfoSuccess or from onPlayInfoData, while TVK_GetInfoResponse payloads are
 * handled in onPlayInfoData either way. Query calls such as buffer length and position are
 * forwarded to the callback, with 0 or null when no callback is set.
 */
package com.tencent.qqlive.multimedia.tvkplayer.cgilogic;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.TVKCGIVideoInfo;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayListener;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKPlayDataInfo;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.CommonInfo;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.DeviceInfo;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.NumberParser;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.logic.DefinitionNames;
import com.tencent.qqlive.multimedia.tvkplayer.logic.JceVideoInfoParser;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.logo.TVKLogo;
import com.tencent.qqlive.ona.protocol.jce.TVK_GetInfoResponse;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Listener bound to one VodCgi. It keeps no state of its own and reads playId, callback and logTag
 * from that owner on every event, so an event whose id differs from the owner's current playId is
 * dropped by the id checks below.
 */
class VodCgi$1 implements ITVKPlayListener {
    /**
     * Owner whose playId, callback, logTag and getCgiType are read at each call; callback may be
     * null, so every path tests it before use.
     */
    final VodCgi vodCgi;

    /**
     * Errors from playing by URL are dropped here; failures reach the callback only through the
     * play-info error and play-error paths below.
     */
    @Override
    public void onPlayByUrlError(String errCode, String errMsg) {
    }

    /**
     * Binds the listener to its owner; nothing else is set up, so the owner must exist before any
     * event arrives.
     */
    VodCgi$1(VodCgi vodCgi) {
        this.vodCgi = vodCgi;
    }

    /**
     * Handles converted video info only when is_use_p2p_parse_xml is on; with the flag off the
     * call does nothing after the id check, since onPlayInfoData then carries the data. A null
     * info gives a failure with error code 0, a conversion that returns null or throws gives
     * 10007, and a converted result goes to onPlaySuccess.
     */
    @Override
    public void onPlayInfoSuccess(int playId, TVKCGIVideoInfo tVKCGIVideoInfo) {
        Logger2.debug(this.vodCgi.logTag, "onPlayInfoSuccess playId ==" + playId);
        // Events for any id other than the current playId are logged as errors and dropped, so a
        // late answer to an earlier request cannot overwrite the current one.
        if (playId != this.vodCgi.playId) {
            Logger2.error(this.vodCgi.logTag, "onPlayInfoSuccess playId==" + playId + ", mVodPlayDWID==" + this.vodCgi.playId);
            return;
        }
        if (TVKMediaPlayerConfig.PlayerConfig.is_use_p2p_parse_xml.getValue().booleanValue()) {
            Logger2.debug(this.vodCgi.logTag, "onPlayInfoSuccess use p2p parse xml");
            if (tVKCGIVideoInfo == null) {
                if (this.vodCgi.callback != null) {
                    PlayResponse playResponse = new PlayResponse(this.vodCgi.getCgiType(), this.vodCgi.playId);
                    // A null info is reported with error code 0, not with the 10006 or 10007 used
                    // on the other failure paths of this listener.
                    playResponse.setErrorCode(0);
                    this.vodCgi.callback.onPlayFailure(playResponse);
                }
                return;
            }
            try {
                // VideoInfoConverter maps the proxy's TVKCGIVideoInfo to a TVKVideoInfo; an
                // exception from it lands in the catch below and is reported with the same 10007
                // as a null result.
                TVKVideoInfo convert = VideoInfoConverter.convert(tVKCGIVideoInfo);
                if (convert == null) {
                    if (this.vodCgi.callback != null) {
                        PlayResponse playResponse2 = new PlayResponse(this.vodCgi.getCgiType(), this.vodCgi.playId);
                        playResponse2.setErrorCode(10007);
                        this.vodCgi.callback.onPlayFailure(playResponse2);
                        return;
                    }
                    return;
                } else if (this.vodCgi.callback != null) {
                    PlayResponse playResponse3 = new PlayResponse(this.vodCgi.getCgiType(), this.vodCgi.playId);
                    playResponse3.setVideoInfo(convert);
                    this.vodCgi.callback.onPlaySuccess(playResponse3);
                    return;
                } else {
                    return;
                }
            } catch (Exception e) {
                // The catch also covers the callback calls above, so an exception thrown inside
                // onPlaySuccess is followed by onPlayFailure with 10007 for the same request.
                Logger2.debug(this.vodCgi.logTag, "isNeedRemove " + e.toString());
                Logger2.exception(this.vodCgi.logTag, e);
                if (this.vodCgi.callback != null) {
                    PlayResponse playResponse4 = new PlayResponse(this.vodCgi.getCgiType(), this.vodCgi.playId);
                    playResponse4.setErrorCode(10007);
                    this.vodCgi.callback.onPlayFailure(playResponse4);
                    return;
                }
                return;
            }
        }
    }

    /**
     * Routes a payload by its runtime type after the id check. A TVK_GetInfoResponse is always
     * handled, whatever the flag. Anything else is handled only when is_use_p2p_parse_xml is off.
     * Example: with the flag on, a String payload for the current id is logged at debug level and
     * then ignored.
     */
    @Override
    public void onPlayInfoData(int playId, Object obj, TVKPlayDataInfo tVKPlayDataInfo) {
        Logger2.debug(this.vodCgi.logTag, "onPlayInfoData playId ==" + playId);
        if (playId != this.vodCgi.playId) {
            Logger2.error(this.vodCgi.logTag, "onPlayInfoData playId==" + playId + ", mVodPlayDWID==" + this.vodCgi.playId);
        } else if (obj instanceof TVK_GetInfoResponse) {
            handleJceInfo(playId, (TVK_GetInfoResponse) obj, tVKPlayDataInfo);
        } else if (!TVKMediaPlayerConfig.PlayerConfig.is_use_p2p_parse_xml.getValue().booleanValue()) {
            Logger2.debug(this.vodCgi.logTag, "onPlayInfoData use us parse xml");
            // A null payload here, and an object of any type not matched below, both fail with
            // 10006.
            if (obj == null) {
                if (this.vodCgi.callback != null) {
                    PlayResponse playResponse = new PlayResponse(this.vodCgi.getCgiType(), this.vodCgi.playId);
                    playResponse.setErrorCode(10006);
                    this.vodCgi.callback.onPlayFailure(playResponse);
                }
            } else if (obj instanceof TVKVideoInfo) {
                TVKVideoInfo tVKVideoInfo = (TVKVideoInfo) obj;
                if (this.vodCgi.callback != null) {
                    PlayResponse playResponse2 = new PlayResponse(this.vodCgi.getCgiType(), this.vodCgi.playId);
                    playResponse2.setVideoInfo(tVKVideoInfo);
                    this.vodCgi.callback.onPlaySuccess(playResponse2);
                }
            } else if (obj instanceof String) {
                handleStringInfo(playId, (String) obj, tVKPlayDataInfo);
            } else if (this.vodCgi.callback != null) {
                PlayResponse playResponse3 = new PlayResponse(this.vodCgi.getCgiType(), this.vodCgi.playId);
                playResponse3.setErrorCode(10006);
                this.vodCgi.callback.onPlayFailure(playResponse3);
            }
        }
    }

    /**
     * Wraps the proxy's error code string and its info object in a PlayError and reports failure
     * code 10006. handleJceInfo also calls this for a response errCode of 83, passing its own code
     * string and the whole response as the info object, so that case arrives with the same shape
     * as a proxy error.
     */
    @Override
    public void onPlayInfoError(int playId, String errorCode, Object obj) {
        Logger2.debug(this.vodCgi.logTag, "playId ==" + playId + "::errorCode = " + errorCode + "vinfo=" + obj);
        if (playId != this.vodCgi.playId) {
            Logger2.error(this.vodCgi.logTag, "onPlayInfoError playId==" + playId + ", mVodPlayDWID==" + this.vodCgi.playId);
            return;
        }
        PlayError playError = new PlayError();
        playError.errorCode = errorCode;
        playError.vInfo = obj;
        if (this.vodCgi.callback != null) {
            PlayResponse playResponse = new PlayResponse(this.vodCgi.getCgiType(), this.vodCgi.playId);
            playResponse.setErrorCode(10006);
            playResponse.setPlayError(playError);
            this.vodCgi.callback.onPlayFailure(playResponse);
        }
    }

    /**
     * Buffer length, position, clip number and remaining ad time are pulled from the callback on
     * demand; each of these returns 0 when no callback is set, so callers never see an exception
     * for a missing callback.
     */
    @Override
    public long getPlayerBufferLength() {
        if (this.vodCgi.callback != null) {
            return this.vodCgi.callback.getBufferLength();
        }
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        if (this.vodCgi.callback != null) {
            return this.vodCgi.callback.getPosition();
        }
        return 0;
    }

    /**
     * Play errors and the all-downloaded event are forwarded only for the current playId. The
     * loop-start events, onPlayCallback and getPlayInfo below carry no id and are forwarded
     * whenever a callback exists.
     */
    @Override
    public void onPlayError(int playId, int errType, String errMsg) {
        if (this.vodCgi.callback != null && playId == this.vodCgi.playId) {
            this.vodCgi.callback.onPlayError(this.vodCgi.getCgiType(), errType, errMsg);
        }
    }

    @Override
    public void onCurrentVideoAllDownloadFinish(int playId) {
        if (this.vodCgi.callback != null && playId == this.vodCgi.playId) {
            this.vodCgi.callback.onAllDownloadFinish();
        }
    }

    /**
     * Clip download-finish, progress, request-error, CDN URL and clip connection events are
     * accepted and ignored.
     */
    @Override
    public void onCurrentPlayClipDownLoadFinish(int i, int i2) {
    }

    @Override
    public int getCurrentPlayClipNo() {
        if (this.vodCgi.callback != null) {
            return this.vodCgi.callback.getClipNo();
        }
        return 0;
    }

    @Override
    public void onLoopVideoStartPlay(String str) {
        if (this.vodCgi.callback != null) {
            this.vodCgi.callback.onLoopVideoStart(str);
        }
    }

    @Override
    public void onLoopAdvStartPlay(String str) {
        if (this.vodCgi.callback != null) {
            this.vodCgi.callback.onLoopAdvStart(str);
        }
    }

    @Override
    public long getAdvRemainTime() {
        if (this.vodCgi.callback != null) {
            return this.vodCgi.callback.getAdvRemainTime();
        }
        return 0;
    }

    /**
     * Generic pass-through: the code and the three arguments go to the callback unchanged and its
     * result is returned; null without a callback.
     */
    @Override
    public Object onPlayCallback(int i, Object obj, Object obj2, Object obj3) {
        if (this.vodCgi.callback != null) {
            return this.vodCgi.callback.onPlayCallback(i, obj, obj2, obj3);
        }
        return null;
    }

    /**
     * Returns the callback's string for the given int, or null when no callback is set.
     */
    @Override
    public String getPlayInfo(int i) {
        if (this.vodCgi.callback != null) {
            return this.vodCgi.callback.getPlayInfo(i);
        }
        return null;
    }

    @Override
    public void onPlayProgress(long j, long j2) {
    }

    @Override
    public void onPlayRequestError(String str, int i) {
    }

    @Override
    public void onCurrentPlayCDNURLCallBack(int i, String str) {
    }

    @Override
    public void onCurrentPlayClipConnectSuccess(int i) {
    }

    @Override
    public void onCurrentPlayClipConnectFailed(int i) {
    }

    /**
     * Turns a structured response into a TVKVideoInfo. A null response gives 10007. A non-zero
     * result.errCode gives 10007 with the response attached, except 83, which goes through
     * onPlayInfoError and so arrives as 10006 with a PlayError. On success, the four
     * JceVideoInfoParser steps fill the info, and the requested format may replace the current
     * definition before onPlaySuccess receives the info. Any exception during this becomes 10007.
     */
    private void handleJceInfo(int playId, TVK_GetInfoResponse tVK_GetInfoResponse, TVKPlayDataInfo tVKPlayDataInfo) {
        Logger2.debug(this.vodCgi.logTag, "onPlayInfoJceData playId ==" + playId + "::getvinfo = " + tVK_GetInfoResponse);
        try {
            TVKVideoInfo tVKVideoInfo = new TVKVideoInfo();
            if (tVK_GetInfoResponse != null) {
                if (tVK_GetInfoResponse.result.errCode != 0) {
                    // With no callback, a failing response is dropped without any report, but the
                    // method still returns before any parsing.
                    if (this.vodCgi.callback != null) {
                        if (tVK_GetInfoResponse.result.errCode == 83) {
                            onPlayInfoError(playId, "111;1300083", tVK_GetInfoResponse);
                        } else {
                            PlayResponse playResponse = new PlayResponse(this.vodCgi.getCgiType(), this.vodCgi.playId);
                            playResponse.setErrorCode(10007);
                            playResponse.setJceResponse(tVK_GetInfoResponse);
                            this.vodCgi.callback.onPlayFailure(playResponse);
                        }
                    }
                    return;
                }
                // The raw response is attached before the fill steps, and the steps run in this
                // order: video, URL, definition, then extra info.
                tVKVideoInfo.setJceResponse(tVK_GetInfoResponse);
                JceVideoInfoParser.fillVideoInfo(tVKVideoInfo, tVK_GetInfoResponse);
                JceVideoInfoParser.fillUrlInfo(tVKVideoInfo, tVK_GetInfoResponse);
                JceVideoInfoParser.fillDefinitionInfo(tVKVideoInfo, tVK_GetInfoResponse);
                JceVideoInfoParser.fillExtraInfo(tVKVideoInfo, tVK_GetInfoResponse);
                if (tVKPlayDataInfo != null) {
                    try {
                        // The requested format replaces the parsed current definition only when
                        // both are non-empty and differ ignoring case. Example: a current
                        // definition of hd, a format of shd and a definition list of [sd, hd, shd]
                        // give shd as current. If shd is not in the list, the current definition
                        // stays hd.
                        if (!(TextUtils.isEmpty(tVKPlayDataInfo.getFormat()) || tVKVideoInfo.getCurDefinition() == null || TextUtils.isEmpty(tVKVideoInfo.getCurDefinition().getDefn()) || tVKPlayDataInfo.getFormat().equalsIgnoreCase(tVKVideoInfo.getCurDefinition().getDefn()))) {
                            int index = 0;
                            while (true) {
                                if (index >= tVKVideoInfo.getDefinitionList().size()) {
                                    break;
                                }
                                TVKNetVideoInfo.DefnInfo defnInfo = tVKVideoInfo.getDefinitionList().get(index);
                                if (defnInfo.getDefn().equalsIgnoreCase(tVKPlayDataInfo.getFormat())) {
                                    tVKVideoInfo.setCurDefinition(defnInfo);
                                    break;
                                }
                                index++;
                            }
                        }
                        if (tVKPlayDataInfo != null) {
                            // The local-video flag is copied only here, inside the same try, so a
                            // Throwable from the matching above also skips it.
                            tVKVideoInfo.setLocalVideo(tVKPlayDataInfo.isLocalVideo());
                        }
                    } catch (Throwable th) {
                        // matching the requested definition is best effort
                    }
                }
                if (this.vodCgi.callback != null) {
                    PlayResponse playResponse2 = new PlayResponse(this.vodCgi.getCgiType(), this.vodCgi.playId);
                    playResponse2.setVideoInfo(tVKVideoInfo);
                    this.vodCgi.callback.onPlaySuccess(playResponse2);
                }
            } else if (this.vodCgi.callback != null) {
                PlayResponse playResponse3 = new PlayResponse(this.vodCgi.getCgiType(), this.vodCgi.playId);
                playResponse3.setErrorCode(10007);
                this.vodCgi.callback.onPlayFailure(playResponse3);
            }
        } catch (Exception e) {
            Logger2.debug(this.vodCgi.logTag, "isNeedRemove " + e.toString());
            if (this.vodCgi.callback != null) {
                PlayResponse playResponse4 = new PlayResponse(this.vodCgi.getCgiType(), this.vodCgi.playId);
                playResponse4.setErrorCode(10007);
                this.vodCgi.callback.onPlayFailure(playResponse4);
            }
        }
    }

    /**
     * Parses a raw response and applies the same requested-format matching as handleJceInfo. It
     * then sets the play URL and the backup URLs before reporting success. A null response fails
     * with code 0. A null parse result, or any exception, fails with 10007; exceptions from the
     * URL builders count here too.
     */
    private void handleStringInfo(int playId, String response, TVKPlayDataInfo tVKPlayDataInfo) {
        Logger2.debug(this.vodCgi.logTag, "onPlayInfoData playId ==" + playId + "::getvinfo = " + response);
        if (response != null) {
            try {
                TVKVideoInfo tVKVideoInfo = parseVideoInfo(response);
                if (tVKVideoInfo == null) {
                    if (this.vodCgi.callback != null) {
                        PlayResponse playResponse = new PlayResponse(this.vodCgi.getCgiType(), this.vodCgi.playId);
                        playResponse.setErrorCode(10007);
                        this.vodCgi.callback.onPlayFailure(playResponse);
                    }
                    return;
                }
                if (tVKPlayDataInfo != null) {
                    try {
                        if (!(TextUtils.isEmpty(tVKPlayDataInfo.getFormat()) || tVKVideoInfo.getCurDefinition() == null || TextUtils.isEmpty(tVKVideoInfo.getCurDefinition().getDefn()) || tVKPlayDataInfo.getFormat().equalsIgnoreCase(tVKVideoInfo.getCurDefinition().getDefn()))) {
                            for (int index = 0; index < tVKVideoInfo.getDefinitionList().size(); index++) {
                                TVKNetVideoInfo.DefnInfo defnInfo = tVKVideoInfo.getDefinitionList().get(index);
                                if (defnInfo.getDefn().equalsIgnoreCase(tVKPlayDataInfo.getFormat())) {
                                    tVKVideoInfo.setCurDefinition(defnInfo);
                                    break;
                                }
                            }
                        }
                        if (tVKPlayDataInfo != null) {
                            tVKVideoInfo.setLocalVideo(tVKPlayDataInfo.isLocalVideo());
                        }
                    } catch (Throwable th) {
                        // matching the requested definition is best effort
                    }
                }
                // URLs are built after the definition matching, so their fmt parameter reflects
                // the requested format. buildPlayUrl uses the first refer URL and buildBackupUrls
                // uses the rest.
                String playUrl = buildPlayUrl(tVKVideoInfo);
                String[] backupUrls = buildBackupUrls(tVKVideoInfo);
                tVKVideoInfo.setPlayUrl(playUrl);
                tVKVideoInfo.setBackupUrls(backupUrls);
                if (this.vodCgi.callback != null) {
                    PlayResponse playResponse2 = new PlayResponse(this.vodCgi.getCgiType(), this.vodCgi.playId);
                    playResponse2.setVideoInfo(tVKVideoInfo);
                    this.vodCgi.callback.onPlaySuccess(playResponse2);
                }
                return;
            } catch (Exception e) {
                Logger2.debug(this.vodCgi.logTag, "isNeedRemove " + e.toString());
                Logger2.exception(this.vodCgi.logTag, e);
                if (this.vodCgi.callback != null) {
                    PlayResponse playResponse3 = new PlayResponse(this.vodCgi.getCgiType(), this.vodCgi.playId);
                    playResponse3.setErrorCode(10007);
                    this.vodCgi.callback.onPlayFailure(playResponse3);
                }
                return;
            }
        }
        if (this.vodCgi.callback != null) {
            PlayResponse playResponse4 = new PlayResponse(this.vodCgi.getCgiType(), this.vodCgi.playId);
            playResponse4.setErrorCode(0);
            this.vodCgi.callback.onPlayFailure(playResponse4);
        }
    }

    /**
     * Builds a TVKVideoInfo from response text, choosing XML when the text contains <?xml anywhere
     * and JSON otherwise. The raw text is stored first. Any exception while reading is logged and
     * swallowed, so the caller receives whatever fields were filled up to that point.
     * applyDefaultDefinition runs at the end on every path, so an empty response, or one that
     * fails before any definition is selected, still yields an hd current definition.
     */
    private TVKVideoInfo parseVideoInfo(String response) {
        TVKVideoInfo info = new TVKVideoInfo();
        info.setRawJson(response);
        if (!TextUtils.isEmpty(response)) {
            try {
                if (!response.contains("<?xml")) {
                    JSONObject object = new JSONObject(response);
                    // Fields are read only when s equals o. Otherwise the JSON branch leaves the
                    // info with just its raw text, and the default definition is added at the end.
                    if ("o".equals(object.getString("s"))) {
                        // Each ai entry becomes an audio track that is always added to the info.
                        // An entry with sl equal to 1 also becomes the current track, and when
                        // several have it, the last one wins.
                        if (object.has("al") && object.getJSONObject("al") != null) {
                            JSONArray audioArray = object.getJSONObject("al").getJSONArray("ai");
                            for (int j = 0; j < audioArray.length(); j++) {
                                TVKNetVideoInfo.AudioTrackInfo audioTrack = new TVKNetVideoInfo.AudioTrackInfo();
                                JSONObject audioObject = audioArray.getJSONObject(j);
                                if (audioObject.has("audio")) {
                                    audioTrack.setAudioType(audioObject.optInt("audio"));
                                }
                                if (audioObject.has("name")) {
                                    audioTrack.setAudioShowName(audioObject.optString("name"));
                                }
                                if (audioObject.has("track")) {
                                    audioTrack.setAudioTrack(audioObject.optString("track"));
                                }
                                if (audioObject.has("keyid")) {
                                    audioTrack.setKeyId(audioObject.optString("keyid"));
                                }
                                if (audioObject.has("preview")) {
                                    audioTrack.setAudioPrePlayTime(audioObject.optInt("preview"));
                                }
                                // Only ui entries with a url key contribute, so the list can be
                                // shorter than the array. Without ul, setAudioUrlList is not
                                // called for the track.
                                if (audioObject.has("ul") && audioObject.getJSONObject("ul") != null) {
                                    JSONArray audioUrlArray = audioObject.getJSONObject("ul").getJSONArray("ui");
                                    int length = audioUrlArray.length();
                                    ArrayList<String> urlList = new ArrayList<>();
                                    for (int k = 0; k < length; k++) {
                                        if (audioUrlArray.getJSONObject(k).has("url")) {
                                            urlList.add(audioUrlArray.getJSONObject(k).getString("url"));
                                        }
                                    }
                                    audioTrack.setAudioUrlList(urlList);
                                }
                                if (audioObject.has("action")) {
                                    audioTrack.setAction(audioObject.getString("action"));
                                }
                                if (audioObject.has("lmt")) {
                                    // Any positive lmt is stored as 1, while zero and negative
                                    // values are kept as they are; the definition entries and the
                                    // XML branch map every non-zero value to 1.
                                    int vip = audioObject.optInt("lmt");
                                    if (vip > 0) {
                                        vip = 1;
                                    }
                                    audioTrack.setVip(vip);
                                }
                                if (audioObject.has("sl") && audioObject.optInt("sl") == 1) {
                                    info.setCurAudioTrack(audioTrack);
                                }
                                info.addAudioTrack(audioTrack);
                            }
                        }
                        // the values carry over from one definition entry to the next
                        JSONArray defnArray = object.getJSONObject("fl").getJSONArray("fi");
                        String defn = "";
                        String cname = "";
                        int defnId = 0;
                        int videoCodec = 1;
                        int audioCodec = 1;
                        int defnVip = 0;
                        int defnDrm = 0;
                        // selected also carries over. Once an entry has sl 1, every following
                        // entry without its own sl key is made current too. Example: sl values of
                        // 1, absent and 0 make the first entry and then the second one current,
                        // and the third entry leaves the second in place.
                        int selected = 0;
                        long defnFileSize = 0L;
                        for (int j = 0; j < defnArray.length(); j++) {
                            TVKNetVideoInfo.DefnInfo defnInfo = new TVKNetVideoInfo.DefnInfo();
                            JSONObject defnObject = defnArray.getJSONObject(j);
                            if (defnObject.has("name")) {
                                defn = defnObject.optString("name");
                            }
                            if (defnObject.has("cname")) {
                                cname = defnObject.optString("cname");
                            }
                            if (defnObject.has("id")) {
                                defnId = defnObject.optInt("id");
                            }
                            if (defnObject.has("lmt")) {
                                defnVip = defnObject.optInt("lmt");
                                if (defnVip != 0) {
                                    defnVip = 1;
                                }
                            }
                            if (defnObject.has("fs")) {
                                defnFileSize = defnObject.optLong("fs");
                            }
                            if (defnObject.has("video")) {
                                videoCodec = defnObject.optInt("video", 1);
                            }
                            if (defnObject.has("audio")) {
                                audioCodec = defnObject.optInt("audio", 1);
                            }
                            if (defnObject.has("drm")) {
                                defnDrm = defnObject.optInt("drm");
                            }
                            defnInfo.setDefn(defn);
                            defnInfo.setVip(defnVip);
                            defnInfo.setDefnId(defnId);
                            defnInfo.setFileSize(defnFileSize);
                            defnInfo.setVideoCodec(videoCodec);
                            defnInfo.setAudioCodec(audioCodec);
                            defnInfo.setDrm(defnDrm);
                            // A non-empty cname is decoded with NumberParser.decodeName; otherwise
                            // the show name comes from DefinitionNames for the definition key.
                            if (!TextUtils.isEmpty(cname)) {
                                defnInfo.setDefnName(NumberParser.decodeName(cname));
                            } else {
                                defnInfo.setDefnName(DefinitionNames.getShowName(defn));
                            }
                            if (defnObject.has("sl")) {
                                selected = defnObject.optInt("sl");
                            }
                            if (selected == 1) {
                                info.setCurDefinition(defnInfo);
                            }
                            // Each entry goes through normalizeAndMerge, which renames mp4 to hd
                            // and handles a repeated hd entry as described there; the returned
                            // info is the same object that was passed in.
                            info = normalizeAndMerge(info, defnInfo);
                        }
                        // Subtitles are read only when sfl is present with an fi array. Each fi
                        // entry is added even if it has neither name nor url, unlike the XML
                        // branch.
                        if (object.has("sfl") && object.getJSONObject("sfl") != null
                                && object.getJSONObject("sfl").has("fi")) {
                            JSONArray subtitleArray = object.getJSONObject("sfl").getJSONArray("fi");
                            for (int j = 0; j < subtitleArray.length(); j++) {
                                TVKNetVideoInfo.SubTitle title = new TVKNetVideoInfo.SubTitle();
                                JSONObject subtitleObject = subtitleArray.getJSONObject(j);
                                if (subtitleObject.has("name")) {
                                    title.setmName(subtitleObject.optString("name"));
                                }
                                if (subtitleObject.has("url")) {
                                    List<String> list = new ArrayList<>();
                                    list.add(subtitleObject.optString("url"));
                                    title.setUrlList(list);
                                }
                                if (subtitleObject.has("keyid")) {
                                    title.setmKeyId(subtitleObject.optString("keyid"));
                                }
                                info.addSubTitle(title);
                            }
                        }
                        // dltype and ip are required: getInt and getString throw when they are
                        // missing. That ends the JSON parse here, with audio tracks, definitions
                        // and subtitles already filled.
                        info.setDltype(object.getInt("dltype"));
                        info.setWanIP(object.getString("ip"));
                        // Only the first vi entry is read in this block, and an empty vi array
                        // skips it.
                        JSONArray videoArray = object.getJSONObject("vl").getJSONArray("vi");
                        if (videoArray.length() > 0) {
                            JSONObject videoObject = videoArray.getJSONObject(0);
                            if (videoObject.has("br")) {
                                info.setBitrate(videoObject.optString("br"));
                            }
                            if (videoObject.has("iflag")) {
                                info.setIflag(videoObject.optInt("iflag"));
                            }
                            if (videoObject.has("td")) {
                                info.setDuration(videoObject.optInt("td"));
                            }
                            if (videoObject.has("vw")) {
                                info.setVideoWidth(videoObject.optInt("vw"));
                            }
                            if (videoObject.has("vh")) {
                                info.setVideoHeight(videoObject.optInt("vh"));
                            }
                            if (videoObject.has("vid")) {
                                info.setVid(videoObject.getString("vid"));
                            }
                            if (videoObject.has("fs")) {
                                info.setFileSize(videoObject.optLong("fs"));
                            }
                            if (videoObject.has("ch")) {
                                info.setPayCh(videoObject.optInt("ch"));
                            }
                            if (videoObject.has("st")) {
                                info.setSt(videoObject.optInt("st"));
                            }
                            if (videoObject.has("type")) {
                                info.setType(videoObject.optInt("type"));
                            }
                            if (videoObject.has("drm")) {
                                info.setDrm(videoObject.optInt("drm"));
                            }
                            if (videoObject.has("enc")) {
                                info.setEnc(videoObject.optInt("enc"));
                            }
                            if (videoObject.has("token")) {
                                info.setToken(videoObject.optString("token"));
                            }
                            if (videoObject.has("fvkey")) {
                                info.setVkey(videoObject.optString("fvkey"));
                            }
                            if (videoObject.has("fsha")) {
                                info.setSha(videoObject.optString("fsha"));
                            }
                            if (videoObject.has("level")) {
                                info.setLevel(videoObject.optString("level"));
                            }
                            if (videoObject.has("sp")) {
                                info.setSp(videoObject.optString("sp"));
                            }
                            if (videoObject.has("videotype")) {
                                info.setVideoType(videoObject.optInt("videotype"));
                            }
                            if (videoObject.has("base")) {
                                // base is true for any non-empty string, so the text 0 also sets
                                // it.
                                info.setBase(!videoObject.optString("base").isEmpty());
                            }
                            if (videoObject.has("mst")) {
                                info.setMediaVideoState(videoObject.optInt("mst"));
                            }
                            if (videoObject.has("wh")) {
                                // wh is read as text and parsed to a float by
                                // NumberParser.parseFloat, with 0 passed as the fallback argument.
                                info.setWHRadio(NumberParser.parseFloat(videoObject.getString("wh"), 0));
                            }
                            if (videoObject.has("vr")) {
                                info.setMediaVideoType(videoObject.getInt("vr"));
                            }
                            if (videoObject.has("head")) {
                                info.setStartPos(videoObject.optInt("head"));
                            }
                            if (videoObject.has("tail")) {
                                info.setEndPos(videoObject.optInt("tail"));
                            }
                            if (videoObject.has("vst")) {
                                info.setVst(videoObject.getInt("vst"));
                            }
                            if (videoObject.has("tie")) {
                                info.setTie(videoObject.getInt("tie"));
                            }
                            // fileName stays empty when fn is absent, so clip names then start
                            // with the dot; for example, idx 3 gives .3.mp4.
                            String fileName = "";
                            if (videoObject.has("fn")) {
                                fileName = videoObject.optString("fn");
                                info.setFileName(fileName);
                            }
                            // A cl object with fc above 0 switches dltype to 4, overriding the
                            // value read from dltype above, and turns each ci entry into a
                            // section. Example: fn abc.mp4 with idx values 1 and 2 gives sections
                            // named abc.1.mp4 and abc.2.mp4.
                            if (videoObject.has("cl") && videoObject.getJSONObject("cl").optInt("fc") > 0) {
                                info.setDltype(4);
                                JSONArray clipArray = videoObject.getJSONObject("cl").getJSONArray("ci");
                                int length = clipArray.length();
                                for (int j = 0; j < length; j++) {
                                    TVKVideoInfo.Section section = new TVKVideoInfo.Section();
                                    JSONObject clipObject = clipArray.getJSONObject(j);
                                    if (clipObject.has("cd")) {
                                        section.setDuration(clipObject.optDouble("cd"));
                                    }
                                    if (clipObject.has("cs")) {
                                        section.setSize(clipObject.optInt("cs"));
                                    }
                                    String namePrefix = fileName.replace(".mp4", "");
                                    if (clipObject.has("idx")) {
                                        section.setFileName(namePrefix + "." + clipObject.optString("idx") + ".mp4");
                                    }
                                    if (clipObject.has("keyid")) {
                                        section.setKeyId(clipObject.optString("keyid"));
                                    }
                                    info.addSection(section);
                                }
                            }
                            // URL entries are keyed by their array index, so the first ui has key
                            // 0. The same index also keys the download host taken from its url.
                            JSONArray urlArray = videoArray.getJSONObject(0).getJSONObject("ul").getJSONArray("ui");
                            int urlCount = urlArray.length();
                            for (int j = 0; j < urlCount; j++) {
                                TVKVideoInfo.ReferUrl referUrl = new TVKVideoInfo.ReferUrl();
                                JSONObject urlObject = urlArray.getJSONObject(j);
                                if (urlObject.has("url")) {
                                    referUrl.setUrl(urlObject.getString("url"));
                                    String url = urlObject.getString("url");
                                    Pattern pattern = Pattern.compile("(?<=//|)((\\w)+\\.)+\\w+");
                                    if (url != null && !TextUtils.isEmpty(url)) {
                                        Matcher matcher = pattern.matcher(url);
                                        if (matcher.find() && matcher.group() != null) {
                                            info.addVideoDownloadHostItem(j, matcher.group());
                                        }
                                    }
                                }
                                if (urlObject.has("dt")) {
                                    referUrl.setDt(urlObject.optInt("dt"));
                                }
                                if (urlObject.has("vt")) {
                                    referUrl.setVt(urlObject.optInt("vt"));
                                }
                                if (urlObject.has("hls")) {
                                    referUrl.setHls(parseHlsNode(urlObject.getJSONObject("hls")));
                                }
                                if (urlObject.has("path")) {
                                    referUrl.setPath(urlObject.optString("path"));
                                }
                                if (urlObject.has("spip")) {
                                    referUrl.setSpIp(urlObject.optString("spip"));
                                }
                                if (urlObject.has("spport")) {
                                    referUrl.setSpPort(urlObject.optInt("spport"));
                                }
                                if (urlObject.has("dtc")) {
                                    referUrl.setDtc(urlObject.optInt("dtc"));
                                }
                                info.putReferUrl(j, referUrl);
                            }
                            // wl and wl.wi are read without has checks, so a first vi lacking them
                            // throws and ends parsing here. Refer URLs and sections are already
                            // stored by then.
                            JSONObject watermarkObject = videoArray.getJSONObject(0).getJSONObject("wl");
                            if (watermarkObject.has("action")) {
                                info.setWatermarkAction(watermarkObject.getString("action"));
                            }
                            JSONArray logoArray = videoArray.getJSONObject(0).getJSONObject("wl").getJSONArray("wi");
                            int logoCount = logoArray.length();
                            for (int j = 0; j < logoCount; j++) {
                                TVKLogo logo = new TVKLogo();
                                JSONObject logoObject = logoArray.getJSONObject(j);
                                if (logoObject.has("x")) {
                                    logo.setX(logoObject.optInt("x"));
                                }
                                if (logoObject.has("y")) {
                                    logo.setY(logoObject.optInt("y"));
                                }
                                if (logoObject.has("w")) {
                                    logo.setWidth(logoObject.optInt("w"));
                                }
                                if (logoObject.has("h")) {
                                    logo.setHeight(logoObject.optInt("h"));
                                }
                                if (logoObject.has("a")) {
                                    logo.setAlpha(logoObject.optInt("a"));
                                }
                                if (logoObject.has("id")) {
                                    logo.setId(logoObject.optInt("id"));
                                }
                                if (logoObject.has("md5")) {
                                    logo.setMd5(logoObject.getString("md5"));
                                }
                                if (logoObject.has("url")) {
                                    logo.setUrl(logoObject.getString("url"));
                                }
                                if (logoObject.has("surl")) {
                                    logo.setSurl(logoObject.getString("surl"));
                                }
                                // Every parsed logo is marked shown; no field of the entry
                                // controls this.
                                logo.setShow(true);
                                info.addLogo(logo);
                            }
                        }
                        // Several of these keys were already read from the same first vi above.
                        // These reads run later, so ch, st, fs and td end with these values, and
                        // td is now read as a double and truncated: 120.9 becomes 120.
                        JSONObject firstVideo = videoArray.getJSONObject(0);
                        if (firstVideo.has("dm")) {
                            info.setDanmuState(NumberParser.parseInt(firstVideo.optString("dm"), 0));
                        }
                        if (firstVideo.has("hevc")) {
                            // hevc is read as text and parsed; a parsed value of 0 clears the
                            // flag, and any other value sets it.
                            if (NumberParser.parseInt(firstVideo.optString("hevc"), 0) == 0) {
                                info.setIsHevc(false);
                            } else {
                                info.setIsHevc(true);
                            }
                        }
                        if (firstVideo.has("lnk")) {
                            info.setLnk(firstVideo.optString("lnk"));
                        }
                        if (firstVideo.has("ti")) {
                            info.setTitle(firstVideo.optString("ti"));
                        }
                        if (firstVideo.has("targetid")) {
                            info.setTargetId(firstVideo.optString("targetid"));
                        }
                        if (firstVideo.has("ch")) {
                            info.setPayCh(firstVideo.optInt("ch"));
                        }
                        if (firstVideo.has("st")) {
                            info.setSt(firstVideo.optInt("st"));
                        }
                        if (firstVideo.has("td")) {
                            info.setDuration((int) firstVideo.optDouble("td"));
                        }
                        if (firstVideo.has("fs")) {
                            info.setFileSize(firstVideo.optLong("fs"));
                        }
                        if (firstVideo.has("pl")) {
                            // Here pl is stored as its string value, whereas the XML branch
                            // rebuilds it from the element tree with nodeToString.
                            info.setPLString(firstVideo.optString("pl"));
                        }
                        if (firstVideo.has("ll")) {
                            // Only the first li entry is read, and a missing ll.li or an empty
                            // array throws here. show becomes true for any non-zero value.
                            JSONArray logoAreaArray = firstVideo.getJSONObject("ll").getJSONArray("li");
                            int height = logoAreaArray.getJSONObject(0).optInt("h");
                            int width = logoAreaArray.getJSONObject(0).optInt("w");
                            int x = logoAreaArray.getJSONObject(0).optInt("x");
                            int y = logoAreaArray.getJSONObject(0).optInt("y");
                            boolean show = logoAreaArray.getJSONObject(0).optInt("show") != 0;
                            info.setLogoAreaHeight(height);
                            info.setLogoAreaWidth(width);
                            info.setLogoAreaX(x);
                            info.setLogoAreaY(y);
                            info.setLogoAreaShow(show);
                        }
                        if (object.has("exem")) {
                            info.setExem(object.optInt("exem"));
                        }
                        // With enable_dolby_preview on, exem above 0 or st 8 take the preview time
                        // from the response, which stays unset when preview is absent, and every
                        // other case uses the duration. With the flag off, st 2 always uses the
                        // duration, even when exem is above 0. Example: st 2, exem 1, preview 300
                        // and duration 1800 give 300 with the flag on and 1800 with it off.
                        if (TVKMediaPlayerConfig.PlayerConfig.enable_dolby_preview.getValue().booleanValue()) {
                            if (info.getExem() > 0 || 8 == info.getSt()) {
                                if (object.has("preview")) {
                                    info.setPrePlayTime(object.optInt("preview"));
                                }
                            } else if (2 != info.getSt()) {
                                info.setPrePlayTime(info.getDuration());
                            } else {
                                info.setPrePlayTime(info.getDuration());
                            }
                        } else if (2 != info.getSt() && (8 == info.getSt() || info.getExem() > 0)) {
                            if (object.has("preview")) {
                                info.setPrePlayTime(object.optInt("preview"));
                            }
                        } else {
                            info.setPrePlayTime(info.getDuration());
                        }
                        // PL type is set to 1 only in the JSON branch and to 2 only in the XML
                        // branch.
                        info.setPLType(1);
                    }
                } else {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    // the response needs no DTD, so none may pull in external entities
                    try {
                        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    } catch (ParserConfigurationException ignored) {
                    }
                    factory.setExpandEntityReferences(false);
                    Document document = factory.newDocumentBuilder()
                            .parse(new InputSource(new StringReader(response)));
                    // rootNodes holds the document's children; its first item is used later as the
                    // root element when walking to vl.
                    NodeList rootNodes = document.getChildNodes();
                    // Only the first al element is read, wherever it sits in the tree. Children
                    // not named ai, including whitespace text nodes, are skipped.
                    NodeList audioLists = document.getElementsByTagName("al");
                    if (audioLists != null && audioLists.getLength() > 0) {
                        NodeList audioNodes = document.getElementsByTagName("al").item(0).getChildNodes();
                        for (int j = 0; j < audioNodes.getLength(); j++) {
                            if (!audioNodes.item(j).getNodeName().equalsIgnoreCase("ai")) {
                                continue;
                            }
                            NodeList audioFields = audioNodes.item(j).getChildNodes();
                            // Unlike the JSON branch, every audio field is reset for each ai
                            // element: an absent field gives an empty string or 0, and urlList
                            // stays null unless a non-empty ul is present.
                            String track = "";
                            String keyId = "";
                            String action = "";
                            int prePlayTime = 0;
                            int audioType = 0;
                            int vip = 0;
                            ArrayList<String> urlList = null;
                            int selected = 0;
                            String showName = "";
                            for (int k = 0; k < audioFields.getLength(); k++) {
                                Node field = audioFields.item(k);
                                String fieldName = field.getNodeName();
                                if (fieldName.equalsIgnoreCase("name")) {
                                    showName = field.getTextContent();
                                } else if (fieldName.equalsIgnoreCase("audio")) {
                                    audioType = NumberParser.parseInt(field.getTextContent(), 0);
                                } else if (fieldName.equalsIgnoreCase("keyid")) {
                                    keyId = field.getTextContent();
                                } else if (fieldName.equalsIgnoreCase("sl")) {
                                    selected = NumberParser.parseInt(field.getTextContent(), 0);
                                } else if (fieldName.equalsIgnoreCase("track")) {
                                    track = field.getTextContent();
                                } else if (fieldName.equalsIgnoreCase("lmt")) {
                                    vip = NumberParser.parseInt(field.getTextContent(), 0);
                                    if (vip != 0) {
                                        vip = 1;
                                    }
                                } else if (fieldName.equalsIgnoreCase("preview")) {
                                    prePlayTime = NumberParser.parseInt(field.getTextContent(), 0);
                                } else if (fieldName.equalsIgnoreCase("ul")) {
                                    // Each child of ul is expected to hold url as its first child.
                                    // Only children whose first child is named url, compared
                                    // case-sensitively here, add text to the list.
                                    NodeList urlNodes = field.getChildNodes();
                                    if (urlNodes.getLength() > 0) {
                                        urlList = new ArrayList<>();
                                        for (int m = 0; m < urlNodes.getLength(); m++) {
                                            NodeList urlFields = urlNodes.item(m).getChildNodes();
                                            if (urlFields.item(0).getNodeName().equals("url")) {
                                                urlList.add(urlFields.item(0).getTextContent());
                                            }
                                        }
                                    }
                                } else if (fieldName.equalsIgnoreCase("action")) {
                                    action = field.getTextContent();
                                }
                            }
                            TVKNetVideoInfo.AudioTrackInfo audioTrack = new TVKNetVideoInfo.AudioTrackInfo();
                            audioTrack.setAudioShowName(showName);
                            audioTrack.setAudioTrack(track);
                            audioTrack.setKeyId(keyId);
                            audioTrack.setAudioPrePlayTime(prePlayTime);
                            audioTrack.setAudioType(audioType);
                            audioTrack.setVip(vip);
                            audioTrack.setAudioUrlList(urlList);
                            audioTrack.setAction(action);
                            // As in JSON, an ai with sl 1 becomes current and the last such one
                            // wins; every track is added regardless.
                            if (selected == 1) {
                                info.setCurAudioTrack(audioTrack);
                            }
                            info.addAudioTrack(audioTrack);
                        }
                    }
                    // Definitions come from the first fl element. Each fi starts from fresh
                    // defaults: codecs 1, other numbers 0, strings empty. So values do not carry
                    // over as they do in the JSON branch.
                    NodeList defnLists = document.getElementsByTagName("fl");
                    if (defnLists != null && defnLists.getLength() > 0) {
                        NodeList defnNodes = document.getElementsByTagName("fl").item(0).getChildNodes();
                        for (int j = 0; j < defnNodes.getLength(); j++) {
                            if (!defnNodes.item(j).getNodeName().equalsIgnoreCase("fi")) {
                                continue;
                            }
                            String defnId = "";
                            NodeList defnFields = defnNodes.item(j).getChildNodes();
                            String cname = "";
                            int selected = 0;
                            int audioCodec = 1;
                            int vip = 0;
                            long fileSize = 0L;
                            int videoCodec = 1;
                            int drm = 0;
                            String defn = "";
                            for (int k = 0; k < defnFields.getLength(); k++) {
                                Node field = defnFields.item(k);
                                String fieldName = field.getNodeName();
                                if (fieldName.equalsIgnoreCase("name")) {
                                    defn = field.getTextContent();
                                } else if (fieldName.equalsIgnoreCase("br")) {
                                    // the bitrate of a definition is not used
                                } else if (fieldName.equalsIgnoreCase("id")) {
                                    defnId = field.getTextContent();
                                } else if (fieldName.equalsIgnoreCase("sl")) {
                                    selected = NumberParser.parseInt(field.getTextContent(), 0);
                                } else if (fieldName.equalsIgnoreCase("cname")) {
                                    cname = field.getTextContent();
                                } else if (fieldName.equalsIgnoreCase("lmt")) {
                                    vip = NumberParser.parseInt(field.getTextContent(), 0);
                                    if (vip != 0) {
                                        vip = 1;
                                    }
                                } else if (fieldName.equalsIgnoreCase("fs")) {
                                    fileSize = NumberParser.parseLong(field.getTextContent(), 0L);
                                } else if (fieldName.equalsIgnoreCase("video")) {
                                    videoCodec = NumberParser.parseInt(field.getTextContent(), 0);
                                } else if (fieldName.equalsIgnoreCase("audio")) {
                                    audioCodec = NumberParser.parseInt(field.getTextContent(), 0);
                                } else if (fieldName.equalsIgnoreCase("drm")) {
                                    drm = NumberParser.parseInt(field.getTextContent(), 0);
                                }
                            }
                            TVKNetVideoInfo.DefnInfo defnInfo = new TVKNetVideoInfo.DefnInfo();
                            defnInfo.setDefn(defn);
                            defnInfo.setVip(vip);
                            // id is kept as text while the fields are read, and is parsed to a
                            // number only here.
                            defnInfo.setDefnId(NumberParser.parseInt(defnId, 0));
                            defnInfo.setFileSize(fileSize);
                            defnInfo.setAudioCodec(audioCodec);
                            defnInfo.setVideoCodec(videoCodec);
                            defnInfo.setDrm(drm);
                            if (TextUtils.isEmpty(cname)) {
                                defnInfo.setDefnName(DefinitionNames.getShowName(defn));
                            } else {
                                defnInfo.setDefnName(NumberParser.decodeName(cname));
                            }
                            // A selected entry is made current before normalizeAndMerge runs, as
                            // in the JSON branch.
                            if (selected == 1) {
                                info.setCurDefinition(defnInfo);
                                info.setCurDefinition(defnInfo);
                            }
                            info = normalizeAndMerge(info, defnInfo);
                        }
                    }
                    try {
                        // Only the first sfl element is read. An entry is added only when it has a
                        // name or a url, and its url list then holds exactly one string, which may
                        // be empty.
                        if (document.getElementsByTagName("sfl") != null) {
                            NodeList subtitleNodes = document.getElementsByTagName("sfl").item(0).getChildNodes();
                            for (int j = 0; j < subtitleNodes.getLength(); j++) {
                                if (subtitleNodes.item(j).getNodeName().equalsIgnoreCase("fi")) {
                                    NodeList subtitleFields = subtitleNodes.item(j).getChildNodes();
                                    String keyId = "";
                                    String url = "";
                                    String name = "";
                                    for (int k = 0; k < subtitleFields.getLength(); k++) {
                                        if (subtitleFields.item(k).getNodeName().equalsIgnoreCase("name")) {
                                            name = subtitleFields.item(k).getTextContent();
                                        } else if (subtitleFields.item(k).getNodeName().equalsIgnoreCase("url")) {
                                            url = subtitleFields.item(k).getTextContent();
                                        } else if (subtitleFields.item(k).getNodeName().equalsIgnoreCase("keyid")) {
                                            keyId = subtitleFields.item(k).getTextContent();
                                        }
                                    }
                                    if (!TextUtils.isEmpty(name) || !TextUtils.isEmpty(url)) {
                                        TVKNetVideoInfo.SubTitle title = new TVKNetVideoInfo.SubTitle();
                                        title.setmName(name);
                                        List<String> list = new ArrayList<>();
                                        list.add(url);
                                        title.setUrlList(list);
                                        title.setmKeyId(keyId);
                                        info.addSubTitle(title);
                                    }
                                }
                            }
                        }
                    } catch (Exception ignored) {
                        // the subtitle list is optional
                    }
                    // The first dltype element's first child value is parsed; the cl loop below
                    // can then replace it with 4.
                    NodeList dltypeNodes = document.getElementsByTagName("dltype");
                    if (dltypeNodes.getLength() > 0) {
                        info.setDltype(NumberParser.parseInt(dltypeNodes.item(0).getFirstChild().getNodeValue(), 0));
                    }
                    // Every cl element in the document is scanned, not just the first video's. An
                    // fc above 0 sets dltype 4, and each ci child becomes a section in document
                    // order. Sections here get duration, size and key id but no file name, unlike
                    // the JSON branch.
                    NodeList clipLists = document.getElementsByTagName("cl");
                    for (int j = 0; j < clipLists.getLength(); j++) {
                        NodeList clipFields = clipLists.item(j).getChildNodes();
                        for (int k = 0; k < clipFields.getLength(); k++) {
                            if (clipFields.item(k).getNodeName().equalsIgnoreCase("fc")) {
                                if (NumberParser.parseInt(clipFields.item(k).getTextContent(), 0) > 0) {
                                    info.setDltype(4);
                                }
                            } else if (clipFields.item(k).getNodeName().equalsIgnoreCase("ci")) {
                                NodeList sectionFields = clipFields.item(k).getChildNodes();
                                TVKVideoInfo.Section section = new TVKVideoInfo.Section();
                                for (int m = 0; m < sectionFields.getLength(); m++) {
                                    Node field = sectionFields.item(m);
                                    if (field.getNodeName().equalsIgnoreCase("cd")) {
                                        section.setDuration(NumberParser.parseDouble(field.getTextContent(), 0.0));
                                    } else if (field.getNodeName().equalsIgnoreCase("cs")) {
                                        section.setSize(NumberParser.parseInt(field.getTextContent(), 0));
                                    } else if (field.getNodeName().equalsIgnoreCase("keyid")) {
                                        section.setKeyId(field.getTextContent());
                                    }
                                }
                                info.addSection(section);
                            }
                        }
                    }
                    // All vi elements are read into the same info. When there are several, a later
                    // element's fields overwrite those of an earlier one, and unknown child names
                    // are ignored.
                    NodeList videoNodes = document.getElementsByTagName("vi");
                    for (int j = 0; j < videoNodes.getLength(); j++) {
                        NodeList videoFields = videoNodes.item(j).getChildNodes();
                        for (int k = 0; k < videoFields.getLength(); k++) {
                            Node field = videoFields.item(k);
                            String fieldName = field.getNodeName();
                            if (fieldName.equalsIgnoreCase("dm")) {
                                info.setDanmuState(NumberParser.parseInt(field.getTextContent(), 0));
                            } else if (fieldName.equalsIgnoreCase("ch")) {
                                info.setPayCh(NumberParser.parseInt(field.getTextContent(), 0));
                            } else if (fieldName.equalsIgnoreCase("st")) {
                                info.setSt(NumberParser.parseInt(field.getTextContent(), 0));
                            } else if (fieldName.equalsIgnoreCase("td")) {
                                // td is parsed as a double and truncated, so 120.9 gives 120.
                                info.setDuration((int) NumberParser.parseDouble(field.getTextContent(), 0.0));
                            } else if (fieldName.equalsIgnoreCase("fs")) {
                                info.setFileSize(NumberParser.parseLong(field.getTextContent(), 0L));
                            } else if (fieldName.equalsIgnoreCase("ti")) {
                                info.setTitle(field.getTextContent());
                            } else if (fieldName.equalsIgnoreCase("targetid")) {
                                info.setTargetId(field.getTextContent());
                            } else if (fieldName.equalsIgnoreCase("pl")) {
                                // nodeToString removes pl's children while writing them, so this
                                // element is empty in the document afterwards.
                                info.setPLString(nodeToString(field));
                            } else if (fieldName.equalsIgnoreCase("lnk")) {
                                info.setLnk(field.getTextContent());
                            } else if (fieldName.equalsIgnoreCase("drm")) {
                                info.setDrm(NumberParser.parseInt(field.getTextContent(), 0));
                            } else if (fieldName.equalsIgnoreCase("enc")) {
                                info.setEnc(NumberParser.parseInt(field.getTextContent(), 0));
                            } else if (fieldName.equalsIgnoreCase("hevc")) {
                                if (NumberParser.parseInt(field.getTextContent(), 0) == 0) {
                                    info.setIsHevc(false);
                                } else {
                                    info.setIsHevc(true);
                                }
                            } else if (fieldName.equalsIgnoreCase("fn")) {
                                info.setFileName(field.getTextContent());
                            } else if (fieldName.equalsIgnoreCase("iflag")) {
                                info.setIflag(NumberParser.parseInt(field.getTextContent(), 0));
                            } else if (fieldName.equalsIgnoreCase("base")) {
                                // As in JSON, base is true for any non-empty text.
                                info.setBase(!field.getTextContent().isEmpty());
                            } else if (fieldName.equalsIgnoreCase("vw")) {
                                info.setVideoWidth(NumberParser.parseInt(field.getTextContent(), 0));
                            } else if (fieldName.equalsIgnoreCase("vh")) {
                                info.setVideoHeight(NumberParser.parseInt(field.getTextContent(), 0));
                            } else if (fieldName.equalsIgnoreCase("vid")) {
                                info.setVid(field.getTextContent());
                            } else if (fieldName.equalsIgnoreCase("mst")) {
                                info.setMediaVideoState(NumberParser.parseInt(field.getTextContent(), 0));
                            } else if (fieldName.equalsIgnoreCase("wh")) {
                                info.setWHRadio(NumberParser.parseFloat(field.getTextContent(), 0));
                            } else if (fieldName.equalsIgnoreCase("vr")) {
                                info.setMediaVideoType(NumberParser.parseInt(field.getTextContent(), 0));
                            } else if (fieldName.equalsIgnoreCase("head")) {
                                info.setStartPos(NumberParser.parseInt(field.getTextContent(), 0));
                            } else if (fieldName.equalsIgnoreCase("tail")) {
                                info.setEndPos(NumberParser.parseInt(field.getTextContent(), 0));
                            } else if (fieldName.equalsIgnoreCase("videotype")) {
                                info.setVideoType(NumberParser.parseInt(field.getTextContent(), 0));
                            } else if (fieldName.equalsIgnoreCase("vst")) {
                                info.setVst(NumberParser.parseInt(field.getTextContent(), 0));
                            } else if (fieldName.equalsIgnoreCase("tie")) {
                                info.setTie(NumberParser.parseInt(field.getTextContent(), 0));
                            }
                        }
                    }
                    info.setPLType(2);
                    // Logos come from every wi element in the document. Fields are matched
                    // independently, so a repeated child name overwrites the earlier value, and
                    // each logo is marked shown.
                    NodeList logoNodes = document.getElementsByTagName("wi");
                    for (int j = 0; j < logoNodes.getLength(); j++) {
                        NodeList logoFields = logoNodes.item(j).getChildNodes();
                        TVKLogo logo = new TVKLogo();
                        for (int k = 0; k < logoFields.getLength(); k++) {
                            Node field = logoFields.item(k);
                            if (field.getNodeName().equalsIgnoreCase("y")) {
                                logo.setY(NumberParser.parseInt(field.getTextContent(), 0));
                            }
                            if (field.getNodeName().equalsIgnoreCase("x")) {
                                logo.setX(NumberParser.parseInt(field.getTextContent(), 0));
                            }
                            if (field.getNodeName().equalsIgnoreCase("w")) {
                                logo.setWidth(NumberParser.parseInt(field.getTextContent(), 0));
                            }
                            if (field.getNodeName().equalsIgnoreCase("h")) {
                                logo.setHeight(NumberParser.parseInt(field.getTextContent(), 0));
                            }
                            if (field.getNodeName().equalsIgnoreCase("id")) {
                                logo.setId(NumberParser.parseInt(field.getTextContent(), 0));
                            }
                            if (field.getNodeName().equalsIgnoreCase("a")) {
                                logo.setAlpha(NumberParser.parseInt(field.getTextContent(), 0));
                            }
                            if (field.getNodeName().equalsIgnoreCase("md5")) {
                                logo.setMd5(field.getTextContent());
                            }
                            if (field.getNodeName().equalsIgnoreCase("url")) {
                                logo.setUrl(field.getTextContent());
                            }
                            if (field.getNodeName().equalsIgnoreCase("surl")) {
                                logo.setSurl(field.getTextContent());
                            }
                        }
                        logo.setShow(true);
                        info.addLogo(logo);
                    }
                    // walk root -> vl -> vi to reach the wl and ul elements of the first video
                    NodeList rootChildren = rootNodes.item(0).getChildNodes();
                    int vlIndex;
                    // Each search loop stops at the first child with the wanted name; when none
                    // matches, the index ends equal to the child count and the list is left null.
                    // Example: root children [ip, vl] give vlIndex 1. A root without vl gives
                    // vlIndex equal to its child count and a null vlChildren, which in turn leaves
                    // viChildren, watermarkNodes and urlNodes null.
                    for (vlIndex = 0; vlIndex < rootChildren.getLength()
                            && !rootChildren.item(vlIndex).getNodeName().equalsIgnoreCase("vl"); vlIndex++) {
                    }
                    NodeList vlChildren;
                    if (vlIndex != rootChildren.getLength()) {
                        vlChildren = rootChildren.item(vlIndex).getChildNodes();
                    } else {
                        vlChildren = null;
                    }
                    int viIndex;
                    for (viIndex = 0; vlChildren != null && viIndex < vlChildren.getLength()
                            && !vlChildren.item(viIndex).getNodeName().equalsIgnoreCase("vi"); viIndex++) {
                    }
                    NodeList viChildren;
                    if (vlChildren != null && viIndex != vlChildren.getLength()) {
                        viChildren = vlChildren.item(viIndex).getChildNodes();
                    } else {
                        viChildren = null;
                    }
                    int wlIndex;
                    for (wlIndex = 0; viChildren != null && wlIndex < viChildren.getLength()
                            && !viChildren.item(wlIndex).getNodeName().equalsIgnoreCase("wl"); wlIndex++) {
                    }
                    NodeList watermarkNodes;
                    if (viChildren != null && wlIndex != viChildren.getLength()) {
                        watermarkNodes = viChildren.item(wlIndex).getChildNodes();
                    } else {
                        watermarkNodes = null;
                    }
                    int ulIndex;
                    for (ulIndex = 0; viChildren != null && ulIndex < viChildren.getLength()
                            && !viChildren.item(ulIndex).getNodeName().equalsIgnoreCase("ul"); ulIndex++) {
                    }
                    NodeList urlNodes;
                    if (viChildren != null && ulIndex != viChildren.getLength()) {
                        urlNodes = viChildren.item(ulIndex).getChildNodes();
                    } else {
                        urlNodes = null;
                    }
                    if (urlNodes != null) {
                        // j is a position among all child nodes of ul, not a count of ui elements,
                        // and it keys both the refer URL and its download host.
                        for (int j = 0; j < urlNodes.getLength(); j++) {
                            if (urlNodes.item(j).getNodeName().equalsIgnoreCase("ui")) {
                                TVKVideoInfo.ReferUrl referUrl = new TVKVideoInfo.ReferUrl();
                                NodeList urlFields = urlNodes.item(j).getChildNodes();
                                for (int k = 0; k < urlFields.getLength(); k++) {
                                    Node field = urlFields.item(k);
                                    if (field.getNodeName().equalsIgnoreCase("dt")) {
                                        referUrl.setDt(NumberParser.parseInt(field.getTextContent(), 0));
                                    }
                                    if (field.getNodeName().equalsIgnoreCase("dtc")) {
                                        referUrl.setDtc(NumberParser.parseInt(field.getTextContent(), 0));
                                    }
                                    if (field.getNodeName().equalsIgnoreCase("url")) {
                                        referUrl.setUrl(field.getTextContent());
                                        String textContent = field.getTextContent();
                                        // Same host extraction as the JSON branch: the first
                                        // dot-joined run of word characters in the url text.
                                        Pattern pattern = Pattern.compile("(?<=//|)((\\w)+\\.)+\\w+");
                                        if (textContent != null && !TextUtils.isEmpty(textContent)) {
                                            Matcher matcher = pattern.matcher(textContent);
                                            if (matcher.find() && matcher.group() != null) {
                                                info.addVideoDownloadHostItem(j, matcher.group());
                                            }
                                        }
                                    }
                                    if (field.getNodeName().equalsIgnoreCase("vt")) {
                                        referUrl.setVt(NumberParser.parseInt(field.getTextContent(), 0));
                                    }
                                    if (field.getNodeName().equalsIgnoreCase("path")) {
                                        referUrl.setPath(field.getTextContent());
                                    }
                                    if (field.getNodeName().equalsIgnoreCase("spip")) {
                                        referUrl.setSpIp(field.getTextContent());
                                    }
                                    if (field.getNodeName().equalsIgnoreCase("spport")) {
                                        referUrl.setSpPort(NumberParser.parseInt(field.getTextContent(), 0));
                                    }
                                    // An hls child is read into its own HlsNode with pt, st, hk
                                    // and stype, as parseHlsNode does for JSON.
                                    if (field.getNodeName().equalsIgnoreCase("hls")) {
                                        NodeList hlsFields = field.getChildNodes();
                                        TVKVideoInfo.HlsNode hlsNode = new TVKVideoInfo.HlsNode();
                                        for (int m = 0; m < hlsFields.getLength(); m++) {
                                            Node hlsField = hlsFields.item(m);
                                            if (hlsField.getNodeName().equalsIgnoreCase("pt")) {
                                                hlsNode.setPt(hlsField.getTextContent());
                                            }
                                            if (hlsField.getNodeName().equalsIgnoreCase("st")) {
                                                hlsNode.setSt(NumberParser.parseInt(hlsField.getTextContent(), 0));
                                            }
                                            if (hlsField.getNodeName().equalsIgnoreCase("hk")) {
                                                hlsNode.setHk(hlsField.getTextContent());
                                            }
                                            if (hlsField.getNodeName().equalsIgnoreCase("stype")) {
                                                hlsNode.setStype(hlsField.getTextContent());
                                            }
                                        }
                                        referUrl.setHls(hlsNode);
                                    }
                                }
                                info.putReferUrl(j, referUrl);
                            }
                        }
                    }
                    if (watermarkNodes != null) {
                        for (int j = 0; j < watermarkNodes.getLength(); j++) {
                            // Only the first action child of wl is used.
                            if (watermarkNodes.item(j).getNodeName().equalsIgnoreCase("action")) {
                                info.setWatermarkAction(watermarkNodes.item(j).getTextContent());
                                break;
                            }
                        }
                    }
                    // exem is read before the preview rule, which checks it together with the st
                    // value taken from the vi loop.
                    NodeList exemNodes = document.getElementsByTagName("exem");
                    if (exemNodes.getLength() > 0) {
                        info.setExem(NumberParser.parseInt(exemNodes.item(0).getFirstChild().getNodeValue(), 0));
                    }
                    // Same preview rule as the JSON branch. The value comes from the first preview
                    // element in document order, with 300 passed as the parse fallback argument.
                    if (TVKMediaPlayerConfig.PlayerConfig.enable_dolby_preview.getValue().booleanValue()) {
                        if (info.getExem() > 0 || info.getSt() == 8) {
                            NodeList previewNodes = document.getElementsByTagName("preview");
                            if (previewNodes.getLength() > 0) {
                                info.setPrePlayTime(NumberParser.parseInt(previewNodes.item(0).getFirstChild().getNodeValue(), 300));
                            }
                        } else if (info.getSt() != 2) {
                            info.setPrePlayTime(info.getDuration());
                        } else {
                            info.setPrePlayTime(info.getDuration());
                        }
                    } else if (info.getSt() != 2 && (info.getSt() == 8 || info.getExem() > 0)) {
                        NodeList previewNodes = document.getElementsByTagName("preview");
                        if (previewNodes.getLength() > 0) {
                            info.setPrePlayTime(NumberParser.parseInt(previewNodes.item(0).getFirstChild().getNodeValue(), 300));
                        }
                    } else {
                        info.setPrePlayTime(info.getDuration());
                    }
                    // The logo area comes from the first li element; a show value parsed as 0
                    // hides it, and any other value shows it.
                    NodeList logoAreaNodes = document.getElementsByTagName("li");
                    if (logoAreaNodes != null && logoAreaNodes.getLength() > 0) {
                        NodeList logoAreaFields = logoAreaNodes.item(0).getChildNodes();
                        if (logoAreaFields != null && logoAreaFields.getLength() > 0) {
                            for (int j = 0; j < logoAreaFields.getLength(); j++) {
                                Node field = logoAreaFields.item(j);
                                if (field.getNodeName().equalsIgnoreCase("h")) {
                                    info.setLogoAreaHeight(NumberParser.parseInt(field.getTextContent(), 0));
                                } else if (field.getNodeName().equalsIgnoreCase("w")) {
                                    info.setLogoAreaWidth(NumberParser.parseInt(field.getTextContent(), 0));
                                } else if (field.getNodeName().equalsIgnoreCase("x")) {
                                    info.setLogoAreaX(NumberParser.parseInt(field.getTextContent(), 0));
                                } else if (field.getNodeName().equalsIgnoreCase("y")) {
                                    info.setLogoAreaY(NumberParser.parseInt(field.getTextContent(), 0));
                                } else if (field.getNodeName().equalsIgnoreCase("show")) {
                                    if (NumberParser.parseInt(field.getTextContent(), 0) == 0) {
                                        info.setLogoAreaShow(false);
                                    } else {
                                        info.setLogoAreaShow(true);
                                    }
                                }
                            }
                        }
                    }
                    // The first ip element in the document supplies the WAN IP.
                    NodeList ipNodes = document.getElementsByTagName("ip");
                    if (ipNodes != null && ipNodes.getLength() > 0) {
                        info.setWanIP(ipNodes.item(0).getTextContent());
                    }
                }
            } catch (Exception e) {
                // Any failure in either branch is logged under a fixed tag and swallowed. Parsing
                // stops at the failing field, and the partly filled info still goes through
                // applyDefaultDefinition.
                Logger2.exception("MediaPlayermgr", e);
            }
        }
        return applyDefaultDefinition(info);
    }

    /**
     * Copies the four hls keys from a JSON object into a new HlsNode; setters for absent keys are
     * not called.
     */
    private TVKVideoInfo.HlsNode parseHlsNode(JSONObject jSONObject) throws JSONException {
        TVKVideoInfo.HlsNode hlsNode = new TVKVideoInfo.HlsNode();
        if (jSONObject.has("pt")) {
            hlsNode.setPt(jSONObject.getString("pt"));
        }
        if (jSONObject.has("st")) {
            hlsNode.setSt(jSONObject.optInt("st"));
        }
        if (jSONObject.has("hk")) {
            hlsNode.setHk(jSONObject.optString("hk"));
        }
        if (jSONObject.has("stype")) {
            hlsNode.setStype(jSONObject.optString("stype"));
        }
        return hlsNode;
    }

    /**
     * Ensures a current definition exists. Without one, an hd entry with the standard show name
     * and vip 0 is created. Otherwise the existing one is normalized: mp4 becomes hd and an empty
     * name is filled. If the info still has a null definition list, the current definition is
     * passed to addDefinition.
     */
    private TVKVideoInfo applyDefaultDefinition(TVKVideoInfo tVKVideoInfo) {
        if (tVKVideoInfo == null) {
            return null;
        }
        if (tVKVideoInfo.getCurDefinition() == null) {
            TVKNetVideoInfo.DefnInfo defnInfo = new TVKNetVideoInfo.DefnInfo();
            defnInfo.setDefn("hd");
            defnInfo.setDefnName(DefinitionNames.getShowName("hd"));
            defnInfo.setVip(0);
            tVKVideoInfo.setCurDefinition(defnInfo);
        } else {
            tVKVideoInfo.setCurDefinition(normalizeDefinition(tVKVideoInfo.getCurDefinition()));
        }
        if (tVKVideoInfo.getDefinitionList() == null) {
            tVKVideoInfo.addDefinition(tVKVideoInfo.getCurDefinition());
        }
        return tVKVideoInfo;
    }

    /**
     * Rewrites a definition in place and returns the same object. mp4, compared ignoring case,
     * becomes hd with the hd show name, and an empty show name is taken from DefinitionNames for
     * the key. Example: MP4 with the name Custom ends as hd with the standard hd show name, since
     * the rename overwrites the name too.
     */
    private TVKNetVideoInfo.DefnInfo normalizeDefinition(TVKNetVideoInfo.DefnInfo defnInfo) {
        if (defnInfo == null) {
            return null;
        }
        if (defnInfo.getDefn().equalsIgnoreCase("mp4")) {
            defnInfo.setDefn("hd");
            defnInfo.setDefnName(DefinitionNames.getShowName("hd"));
        }
        if (TextUtils.isEmpty(defnInfo.getDefnName())) {
            defnInfo.setDefnName(DefinitionNames.getShowName(defnInfo.getDefn()));
        }
        return defnInfo;
    }

    /**
     * Normalizes a definition and adds it to the info's list, with one special rule for hd. If an
     * hd entry is already listed, a new hd whose show name differs from the standard hd name,
     * ignoring case, replaces the first existing hd, while one with the standard name is not
     * added. Example: [sd, hd] plus an hd named HD 720 gives [sd, HD 720], but plus a standard hd
     * stays [sd, hd]. Other keys are always added.
     */
    private TVKVideoInfo normalizeAndMerge(TVKVideoInfo tVKVideoInfo, TVKNetVideoInfo.DefnInfo defnInfo) {
        TVKNetVideoInfo.DefnInfo normalizeDefinition = normalizeDefinition(defnInfo);
        TVKNetVideoInfo.DefnInfo toRemove = null;
        boolean needRemove = false;
        boolean needAdd = true;
        // When getDefinitionList is null, as applyDefaultDefinition allows for, the hd check is
        // skipped and the entry is simply added.
        if (normalizeDefinition.getDefn().equalsIgnoreCase("hd") && tVKVideoInfo.getDefinitionList() != null) {
            for (TVKNetVideoInfo.DefnInfo defnInfo2 : tVKVideoInfo.getDefinitionList()) {
                if (defnInfo2.getDefn().compareToIgnoreCase("hd") == 0) {
                    // an existing "hd" entry is replaced only when the new one has its own name
                    if (normalizeDefinition.getDefnName().compareToIgnoreCase(DefinitionNames.getShowName("hd")) != 0) {
                        toRemove = defnInfo2;
                        needRemove = true;
                    } else {
                        needAdd = false;
                    }
                    break;
                }
            }
        }
        if (tVKVideoInfo.getDefinitionList() != null && needRemove && toRemove != null) {
            Logger2.debug(this.vodCgi.logTag, "isNeedRemove");
            tVKVideoInfo.getDefinitionList().remove(toRemove);
        }
        if (needAdd) {
            tVKVideoInfo.addDefinition(normalizeDefinition);
        }
        return tVKVideoInfo;
    }

    /**
     * Writes an element tree back out as tag text while consuming it, removing each child from the
     * node after it is written. A child with its own children is written recursively, and a leaf
     * child is wrapped in the parent's tag. The outer tag is added only when the first child has
     * children, and attributes are not written. Example: <pl><cnt>3</cnt></pl> gives
     * <pl><cnt>3</cnt></pl>.
     */
    private String nodeToString(Node node) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            boolean wroteOuterTag;
            if (!node.hasChildNodes() || !node.getFirstChild().hasChildNodes()) {
                wroteOuterTag = false;
            } else {
                stringBuilder.append("<").append(node.getNodeName()).append(">");
                wroteOuterTag = true;
            }
            while (node.hasChildNodes()) {
                Node firstChild = node.getFirstChild();
                if (firstChild.hasChildNodes()) {
                    stringBuilder.append(nodeToString(firstChild));
                } else {
                    // A leaf child's value is wrapped in the parent's name, so several text
                    // children of one element each get their own pair of tags.
                    stringBuilder.append("<").append(node.getNodeName()).append(">").append(firstChild.getNodeValue()).append("</").append(node.getNodeName()).append(">");
                }
                // Removing the first child is what advances the loop; without it hasChildNodes
                // would stay true and the loop would never end.
                node.removeChild(node.getFirstChild());
            }
            if (wroteOuterTag) {
                stringBuilder.append("</").append(node.getNodeName()).append(">");
            }
        } catch (Exception e) {
            Logger2.error(this.vodCgi.logTag, "get pl error");
        }
        return stringBuilder.toString();
    }

    /**
     * Builds the main play URL. For HLS, direct mode applies when directUrlKey is non-empty,
     * directUrlParams is set and DeviceInfo.getNetworkType does not return 1; the first refer URL
     * is then returned unchanged, or null when there is none. Otherwise the HLS URL gets an hlskey
     * from the first refer URL's hls node. For non-HLS, base URL and path are joined, then
     * platform, br, fmt, vkey, level and sha when present are added. Built URLs end with sdtfrom
     * and guid.
     */
    private String buildPlayUrl(TVKVideoInfo tVKVideoInfo) {
        Uri.Builder buildUpon;
        if (tVKVideoInfo.isHls()) {
            if (TextUtils.isEmpty(TVKCommParams.directUrlKey) || TVKCommParams.directUrlParams == null || DeviceInfo.getNetworkType(TVKCommParams.getApplicationContext()) == 1) {
                buildUpon = Uri.parse(tVKVideoInfo.getHlsUrl()).buildUpon();
                String hk = ((TVKVideoInfo.ReferUrl) tVKVideoInfo.getReferUrls().get(0)).getHls().getHk();
                // An hk equal to the text empty, or an empty string, both still add the hlskey
                // parameter, with an empty value.
                if (TextUtils.isEmpty(hk) || "empty".equals(hk)) {
                    buildUpon.appendQueryParameter("hlskey", "");
                } else {
                    buildUpon.appendQueryParameter("hlskey", ((TVKVideoInfo.ReferUrl) tVKVideoInfo.getReferUrls().get(0)).getHls().getHk());
                }
            } else if (tVKVideoInfo.getReferUrls().size() > 0) {
                return ((TVKVideoInfo.ReferUrl) tVKVideoInfo.getReferUrls().get(0)).getUrl();
            } else {
                return null;
            }
        } else {
            // Base URL and path are joined as plain strings, so any slash between them must
            // already be present in one of the two.
            buildUpon = Uri.parse(tVKVideoInfo.getBaseUrl() + tVKVideoInfo.getPath()).buildUpon();
            buildUpon.appendQueryParameter("platform", CommonInfo.getPlatform());
            buildUpon.appendQueryParameter("br", tVKVideoInfo.getBitrate());
            String defn;
            if (tVKVideoInfo.getCurDefinition() == null) {
                defn = "";
            } else {
                defn = tVKVideoInfo.getCurDefinition().getDefn();
            }
            buildUpon.appendQueryParameter("fmt", defn);
            buildUpon.appendQueryParameter("vkey", tVKVideoInfo.getVkey());
            buildUpon.appendQueryParameter("level", tVKVideoInfo.getLevel());
            if (!TextUtils.isEmpty(tVKVideoInfo.getSha())) {
                buildUpon.appendQueryParameter("sha", tVKVideoInfo.getSha());
            }
        }
        buildUpon.appendQueryParameter("sdtfrom", CommonInfo.getSdtFrom());
        buildUpon.appendQueryParameter("guid", TVKCommParams.getStaGuid());
        return buildUpon.toString();
    }

    /**
     * Builds one backup URL for each refer URL after the first, so backupUrls[i - 1] comes from
     * refer URL i, and three refer URLs give two backups. Each follows the buildPlayUrl rules for
     * its own refer URL. In direct HLS mode the raw URL is used as is. Other HLS URLs get their pt
     * appended and an hlskey. Non-HLS URLs join the refer URL with the shared path and add the
     * same parameters.
     */
    private String[] buildBackupUrls(TVKVideoInfo tVKVideoInfo) {
        int size = tVKVideoInfo.getReferUrls().size();
        String[] backupUrls = new String[(size - 1)];
        for (int i = 1; i < size; i++) {
            Uri.Builder buildUpon;
            if (tVKVideoInfo.isHls()) {
                String url = ((TVKVideoInfo.ReferUrl) tVKVideoInfo.getReferUrls().get(i)).getUrl();
                if (!TextUtils.isEmpty(TVKCommParams.directUrlKey) && TVKCommParams.directUrlParams != null && DeviceInfo.getNetworkType(TVKCommParams.getApplicationContext()) != 1) {
                    backupUrls[i - 1] = url;
                    continue;
                }
                // A refer URL without an hls node gets no pt appended and an empty hlskey.
                if (((TVKVideoInfo.ReferUrl) tVKVideoInfo.getReferUrls().get(i)).getHls() != null) {
                    url = url + ((TVKVideoInfo.ReferUrl) tVKVideoInfo.getReferUrls().get(i)).getHls().getPt();
                }
                buildUpon = Uri.parse(url).buildUpon();
                TVKVideoInfo.HlsNode hls = ((TVKVideoInfo.ReferUrl) tVKVideoInfo.getReferUrls().get(i)).getHls();
                String hk = hls == null ? null : hls.getHk();
                if (TextUtils.isEmpty(hk) || "empty".equals(hk)) {
                    buildUpon.appendQueryParameter("hlskey", "");
                } else {
                    buildUpon.appendQueryParameter("hlskey", ((TVKVideoInfo.ReferUrl) tVKVideoInfo.getReferUrls().get(i)).getHls().getHk());
                }
            } else {
                buildUpon = Uri.parse(((TVKVideoInfo.ReferUrl) tVKVideoInfo.getReferUrls().get(i)).getUrl() + tVKVideoInfo.getPath()).buildUpon();
                buildUpon.appendQueryParameter("platform", CommonInfo.getPlatform());
                buildUpon.appendQueryParameter("br", tVKVideoInfo.getBitrate());
                String defn = tVKVideoInfo.getCurDefinition() == null ? "" : tVKVideoInfo.getCurDefinition().getDefn();
                buildUpon.appendQueryParameter("fmt", defn);
                buildUpon.appendQueryParameter("vkey", tVKVideoInfo.getVkey());
                buildUpon.appendQueryParameter("level", tVKVideoInfo.getLevel());
                if (!TextUtils.isEmpty(tVKVideoInfo.getSha())) {
                    buildUpon.appendQueryParameter("sha", tVKVideoInfo.getSha());
                }
            }
            // sdtfrom and guid are added to every built backup URL; the raw URLs used in direct
            // HLS mode skip this through the continue above.
            buildUpon.appendQueryParameter("sdtfrom", CommonInfo.getSdtFrom());
            buildUpon.appendQueryParameter("guid", TVKCommParams.getStaGuid());
            backupUrls[i - 1] = buildUpon.toString();
        }
        return backupUrls;
    }
}
