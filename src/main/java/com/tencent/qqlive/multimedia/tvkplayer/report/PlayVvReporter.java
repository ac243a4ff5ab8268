/*
 * Turns player events into "boss_cmd_vv" playback reports, with onPlayerEvent driving everything
 * in this class. Information events update a VvState snapshot, while lifecycle events are mapped
 * to report types 5 to 14 and passed to reportPlayEvent. Each report type is sent at most once per
 * playback. Events 107, 108 and 113 reset the snapshot and the sent flags, except a 107 that marks
 * a definition switch. A report is filled from the snapshot on the calling thread, then completed
 * with network and device fields on MessageSender.executor before ReportSender sends it.
 */
package com.tencent.qqlive.multimedia.tvkplayer.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.CommonInfo;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.utils.DeviceInfo;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.MessageSender;
import com.tencent.qqlive.multimedia.tvkcommon.utils.NumberParser;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ReportParams;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ReportSender;
import com.tencent.qqlive.multimedia.tvkcommon.utils.UrlUtils;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.TVKVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.live.TVKLiveVideoInfo;

import java.util.Map;
import java.util.Properties;
import java.util.UUID;

/**
 * Registers with the base class under the command name "boss_cmd_vv". Every event except the reset
 * events is also forwarded to the base class before being handled here.
 */
public final class PlayVvReporter extends PlayerQualityReport {
    private Context context;
    /**
     * Per-playback snapshot read by fillVvParams. A reset replaces it with a fresh VvState instead
     * of clearing its fields one by one.
     */
    private VvState state2;
    /**
     * Incremented on event 15 and sent as serial_number. Unlike the rest of the state it survives
     * resets, so it counts playbacks for the whole life of this reporter.
     */
    private int serialCount;
    /**
     * Source URL taken from event 5. It is only used to mark a playback as live (play_source 6)
     * when the play type matches none of the known values.
     */
    private String sourceUrl;

    /**
     * One sent flag per report type, 5 to 14. Each flag makes reportPlayEvent drop repeats of its
     * type until the next reset, and the odd-numbered flags also decide ad_report_status for the
     * even type that follows.
     */
    private boolean sentCase5;
    private boolean sentCase6;
    private boolean sentCase7;
    private boolean sentCase8;
    private boolean sentCase9;
    private boolean sentCase10;
    private boolean sentCase11;
    private boolean sentCase12;
    private boolean sentCase13;
    private boolean sentCase14;

    private static class VvState {
        /* 以下字段是保留字段 */
        private String reserved1 = "";
        /**
         * Fields keep these defaults until the matching info event arrives. For example, a report
         * sent before event 101 carries player_type -1, and one sent before any audio track is
         * known carries audioPreviewTime -1.
         */
        private String reserved2 = "";
        private String reserved3 = "";
        private String requestId = "";       // 7-*.播放请求，标识一次播放。
        private String playSerialNumber = "";   // 播放流水号
        private String vid = "";              // 视频vid
        private String album = "";            // 视频所属专辑
        /**
         * Overwritten by every reportPlayEvent call, so it holds the code passed with the latest
         * report, which is 0 for most types.
         */
        private int getvInfoErrCode = 0;  // 拉getvinfo失败码
        /**
         * Set to 2 only by event 103; it then stays 2 for every later report until a reset.
         */
        private int playStatus = 0;       // 播放状态，2表示正常结束播放
        private int vodType = 0;          // 点播类型
        private int cdnId = 0;            // cdn id
        private int drmVideo = 0;         // 是否是DRM视频:0表示非DRM视频，1表示DRM
        private int payType = 0;          // 付费类型
        private int vodFormat = 0;        // 格式
        private int audioType = 0;        // 音频类型
        private int playSource = 0;       // 播放来源
        private int vrVideo = 0;          // 1表示VR视频，0表示非VR视频
        private int hotPlayFlag = 0;      // 0普通，1热点视频窗口，2小视频窗口
        private int isVip = 0;            // １表示会员，０表示非会员
        private int playerType = -1;      // 播放器创建类型
        private int reserved4 = 0;
        private int videoType = 0;        // 视频类型
        private long audioPreviewTime = -1;
        private int drm = 0;              // DRM类型
        private int enc = 0;
        private String effectType = "";
        private int bizId = 0;
    }

    public PlayVvReporter(Context context) {
        super(context, "boss_cmd_vv");
        state2 = new VvState();
        serialCount = 0;
        sourceUrl = "";
        sentCase5 = false;
        sentCase6 = false;
        sentCase7 = false;
        sentCase8 = false;
        sentCase9 = false;
        sentCase10 = false;
        sentCase11 = false;
        sentCase12 = false;
        sentCase13 = false;
        sentCase14 = false;
        this.context = context;
    }

    /**
     * Copies the snapshot into params after the base-class common fields. The requestid,
     * play_serial_number, vid and ablum keys are left out while empty, and cdnid and vod_type
     * while not positive. All other keys are always present, mostly as strings, though drm, enc
     * and bizid go in as raw ints and effecttype as its stored string.
     */
    private void fillVvParams(ReportParams params, int reportType, boolean adReported) {
        super.fillCommonParams(params);
        params.put("upc", 1);
        if(!TextUtils.isEmpty(TVKCommParams.upcDesc))
        {
            params.put("upc_desc", TVKCommParams.upcDesc);
        }
        params.put("source_type", "-1");
        if(TextUtils.isEmpty(CommonInfo.getBizType()) == false)
        {
            params.put("biz_type",CommonInfo.getBizType());
        }

        // 7-2.播放请求，标识一次播放。
        if(TextUtils.isEmpty(state2.requestId) == false)
        {
            params.put("requestid", state2.requestId);
        }
        // 7-3.播放流水号，标识播放器一次实体
        if (TextUtils.isEmpty(state2.playSerialNumber) == false) {
            params.put("play_serial_number", state2.playSerialNumber);
        }
        // 7-4.是否是DRM视频
        params.put("drm_video", String.valueOf(state2.drmVideo));
        // 7-5.付费类型
        params.put("pay_type", String.valueOf(state2.payType));
        // 7-6.事件上报time
        params.put("realEventTime", String.valueOf(System.currentTimeMillis()));
        // 7-7.视频文件格式
        params.put("vodf", String.valueOf(state2.vodFormat));
        // 7-8.音频类型
        params.put("audioType", String.valueOf(state2.audioType));
        // 7-9.音轨试听时长
        params.put("audioPreviewTime", String.valueOf(state2.audioPreviewTime));
        // 7-10.1表示VR视频，0表示非VR视频
        params.put("vr_video", String.valueOf(state2.vrVideo));
        // 视频类型
        params.put("video_type", Integer.toString(state2.videoType));

        // 播放来源
        params.put("play_source", Integer.toString(state2.playSource));
        Logger2.debug("TVKBossCmdVvReport[TVKBossCmdVvReport.java]", "reportvv,播放类型(1：在线,2:离线)=" + state2.playSource);

        // 视频vid
        if (TextUtils.isEmpty(state2.vid) == false) {
            params.put("vid", state2.vid);
        }

        // cdn id
        if (state2.cdnId > 0) {
            params.put("cdnid", String.valueOf(state2.cdnId));
        }

        // 点播类型
        if (state2.vodType > 0) {
            params.put("vod_type", String.valueOf(state2.vodType));
        }

        // 视频所属专辑
        if (TextUtils.isEmpty(state2.album) == false) {
            params.put("ablum", state2.album);
        }

        // 上报类型
        params.put("report_type", String.valueOf(reportType));

        // 拉取VInfo时的错误码（如没有产生錯誤填0）
        params.put("getvinfo_errcode", String.valueOf(state2.getvInfoErrCode));
        // 0表示默认和失败，1表示成功
        params.put("ad_report_status", String.valueOf(adReported ? 1 : 0));

        // 播放状态
        params.put("play_status", String.valueOf(state2.playStatus));

        // 视频会员标志：１表示会员，０表示非会员
        params.put("is_vip", String.valueOf(state2.isVip));

        // 播放器创建类型
        params.put("player_type", String.valueOf(state2.playerType));

        // 播放序号
        params.put("serial_number", String.valueOf(serialCount));
        // 是否使用dlna，0-非dlna，1-dlna
        params.put("use_dlna", String.valueOf(0));
        // 1：表示热播小窗播放; 2: mini video 小窗
        params.put("hot_play_flag", Integer.toString(state2.hotPlayFlag));
        params.put("cmd", Integer.toString(13));
        params.put("dev_manufacturer", Build.MANUFACTURER);
        params.put("drm", state2.drm);
        params.put("enc", state2.enc);
        params.put("effecttype", state2.effectType);
        params.put("bizid", state2.bizId);
    }

    /**
     * An Exception from ReportSender is logged and swallowed. The debug log of the full property
     * set runs afterwards whether or not sending succeeded.
     */
    private void sendReport(Context context,String cmdName,Properties prop)
    {
        try
        {
            ReportSender.sendReport(context, cmdName, prop);
        }catch (Exception e){
            Logger2.error("TVKBossCmdVvReport[TVKBossCmdVvReport.java]",e);
        }

        Logger2.debug("TVKBossCmdVvReport[TVKBossCmdVvReport.java]", "PlayerQuality new, Cmd:boss_cmd_vv, Msg Content =>{" + prop.toString() + "}");
    }

    /**
     * The Runnable fills the handed-over params on MessageSender.executor after reportPlayEvent
     * has already returned. This works because reportPlayEvent builds a new ReportParams for every
     * report, so no two submissions share a map.
     */
    private void submitReport(final Context context, final ReportParams params, final String cmd)
    {
        MessageSender.executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                // 在子线程中组装设备参数，然后进行上报
                params.put("net_type", DeviceInfo.getNetType(TVKCommParams.getApplicationContext())); //网络类型
                params.put("network_type", DeviceInfo.getNetworkType(TVKCommParams.getApplicationContext()));
                params.put("os_ver", Build.VERSION.RELEASE);                // 系统版本
                params.put("dev_model", Build.MODEL);                          // 设备型号

                params.put("ssid", DeviceInfo.getSsid(TVKCommParams.getApplicationContext()));                       // AP名称
                params.put("bssid", DeviceInfo.getBssid(TVKCommParams.getApplicationContext()));                     // 接入点硬件地址

                // guid and devid both take the same DeviceInfo guid, and only when it is not null.
                if(DeviceInfo.getGuid(TVKCommParams.getApplicationContext()) != null)
                {
                    params.put("guid", DeviceInfo.getGuid(TVKCommParams.getApplicationContext()));
                    params.put("devid", DeviceInfo.getGuid(TVKCommParams.getApplicationContext()));
                }

                // imei, imsi and mac are added only when non-empty, so a missing value drops the
                // key instead of sending an empty one.
                if(TextUtils.isEmpty(DeviceInfo.getImei(TVKCommParams.getApplicationContext())) == false)
                {
                    params.put("imei", DeviceInfo.getImei(TVKCommParams.getApplicationContext()));
                }

                if(TextUtils.isEmpty(DeviceInfo.getImsi(TVKCommParams.getApplicationContext())) == false)
                {
                    params.put("imsi", DeviceInfo.getImsi(TVKCommParams.getApplicationContext()));
                }

                if(TextUtils.isEmpty(DeviceInfo.getMac(TVKCommParams.getApplicationContext())) == false)
                {
                    params.put("mac", DeviceInfo.getMac(TVKCommParams.getApplicationContext()));
                }

                if(TextUtils.isEmpty(String.valueOf(DeviceInfo.getMcc(TVKCommParams.getApplicationContext()))) == false)
                {
                    params.put("mcc",String.valueOf(DeviceInfo.getMcc(TVKCommParams.getApplicationContext())));
                }

                if(TextUtils.isEmpty(String.valueOf(DeviceInfo.getMnc(TVKCommParams.getApplicationContext()))) == false)
                {
                    params.put("mnc",String.valueOf(DeviceInfo.getMnc(TVKCommParams.getApplicationContext())));
                }

                // Screen size is sent as width*height, for example 1080*1920.
                String rslt = DeviceInfo.getScreenWidth(TVKCommParams.getApplicationContext()) + "*" + DeviceInfo.getScreenHeight(TVKCommParams.getApplicationContext());
                params.put("rslt", rslt);

                //网络状况	1:有网络	     2:无网络
                boolean networkState = DeviceInfo.isNetworkAvailable(TVKCommParams.getApplicationContext());
                // net_ok is 1 when a network is available and 2 otherwise, never 0.
                params.put("net_ok", String.valueOf(networkState ? 1 : 2));

                if(TextUtils.isEmpty(String.valueOf(DeviceInfo.getMarketId(TVKCommParams.getApplicationContext()))) == false)
                {
                    params.put("market_id", String.valueOf(DeviceInfo.getMarketId(TVKCommParams.getApplicationContext())));
                }

                // app版本 app_ver
                params.put("app_ver", CommonInfo.getAppVersion());

                params.put("th3_app", DeviceInfo.getThirdAppInfo(TVKCommParams.getApplicationContext()));

                // 发送上报message
                sendReport(context, cmd, params.toProperties());
            }
        });
    }

    /**
     * event is a report type from 5 to 14, not a raw player event. Types pair up as 5/6, 7/8,
     * 9/10, 11/12 and 13/14: each type is sent once until reset, and the second of a pair reports
     * whether the first was already sent. Example: after type 5 was sent, type 6 goes out with
     * ad_report_status 1; if type 6 comes first, it goes out with 0.
     */
    private void reportPlayEvent(int event, int getvInfoErrCode) {
        boolean isAdReported = false;

        switch (event) {
            case 5:
                // For an odd type the flag read is its own, which is always false once past the
                // return, so odd types always report ad_report_status 0.
                isAdReported = sentCase5;
                if (sentCase5) {
                    return;
                }
                sentCase5 = true;
                break;
            case 6:
                // An even type reads its partner's flag, not its own.
                isAdReported = sentCase5;
                if (sentCase6) {
                    return;
                }
                sentCase6 = true;
                break;
            case 7:
                isAdReported = sentCase7;
                if (sentCase7) {
                    return;
                }
                sentCase7 = true;
                break;
            case 8:
                isAdReported = sentCase7;
                if (sentCase8) {
                    return;
                }
                sentCase8 = true;
                break;
            case 9:
                isAdReported = sentCase9;
                if (sentCase9) {
                    return;
                }
                sentCase9 = true;
                break;
            case 10:
                isAdReported = sentCase9;
                if (sentCase10) {
                    return;
                }
                sentCase10 = true;
                break;
            case 11:
                isAdReported = sentCase11;
                if (sentCase11) {
                    return;
                }
                sentCase11 = true;
                break;
            case 12:
                isAdReported = sentCase11;
                if (sentCase12) {
                    return;
                }
                sentCase12 = true;
                break;
            case 13:
                isAdReported = sentCase13;
                if (sentCase13) {
                    return;
                }
                sentCase13 = true;
                break;
            case 14:
                isAdReported = sentCase13;
                if (sentCase14) {
                    return;
                }
                sentCase14 = true;
                break;
            // Any other value is sent without a once-only check; onPlayerEvent only passes 5 to
            // 14.
            default:
                break;
        }
        // Stored in the snapshot so that fillVvParams sends it as getvinfo_errcode.
        state2.getvInfoErrCode = getvInfoErrCode;
        ReportParams params = new ReportParams();
        fillVvParams(params, event, isAdReported);
        submitReport(context, params, "boss_cmd_vv");
    }

    private void applyUserInfo(Object data) {
        // Anything that is not a TVKUserInfo, null included, is ignored; otherwise is_vip becomes
        // 1 or 0.
        if (data instanceof TVKUserInfo) {
            TVKUserInfo userInfo = (TVKUserInfo) data;
            state2.isVip = userInfo.isVip() ? 1 : 0;
        }
    }

    private void applyPlayerVideoInfo(Object data) {
        if (data instanceof TVKPlayerVideoInfo) {
            TVKPlayerVideoInfo playerVideoInfo = (TVKPlayerVideoInfo) data;
            // Play type maps to play_source as 1 to 3, 2 to 1, 3 to 2, 4 to 4 and 8 to 7. Any
            // other type becomes 6 when the URL from event 5 is a live URL and 4 otherwise, so
            // that result depends on event 5 having arrived earlier in this playback.
            if (1 == playerVideoInfo.getPlayType()) {
                state2.playSource = 3;
            } else if (2 == playerVideoInfo.getPlayType()) {
                state2.playSource = 1;
            } else if (3 == playerVideoInfo.getPlayType()) {
                state2.playSource = 2;
            } else if (4 == playerVideoInfo.getPlayType()) {
                state2.playSource = 4;
            } else if (8 == playerVideoInfo.getPlayType()) {
                state2.playSource = 7;
            } else if (UrlUtils.isLiveUrl(sourceUrl)) {
                state2.playSource = 6;
            } else {
                state2.playSource = 4;
            }
            state2.vid = playerVideoInfo.getVid();
            // album is only set when cid is non-empty and differs from vid, so a cid equal to the
            // vid is not reported as an album.
            if (TextUtils.isEmpty(playerVideoInfo.getCid()) == false) {
                if(playerVideoInfo.getCid().equals(playerVideoInfo.getVid()) == false) {
                    state2.album = playerVideoInfo.getCid();
                }
            }
            // 1：热点视频窗口； 2：小视频窗口
            if ("hot_video".equalsIgnoreCase(playerVideoInfo.getConfigMapValue("play_window", ""))) {
                state2.hotPlayFlag = 1;
            } else if ("mini_video".equalsIgnoreCase(playerVideoInfo.getConfigMapValue("play_window", ""))) {
                state2.hotPlayFlag = 2;
            }
            //vr全景
            if ("1".equals(playerVideoInfo.getConfigMapValue("vr_video", ""))) {
                state2.vrVideo = 1;
            }
            state2.bizId = playerVideoInfo.getBizId();
        }
    }

    private void applyVideoInfo(Object data) {
        if (data instanceof TVKVideoInfo) {
            TVKVideoInfo videoInfo = (TVKVideoInfo) data;
            TVKNetVideoInfo.AudioTrackInfo audioTrackInfo = videoInfo.getCurAudioTrack();
            // With no current audio track, the audio fields keep their previous values (-1 and 0
            // by default).
            if (audioTrackInfo != null) {
                state2.audioPreviewTime = audioTrackInfo.getAudioPrePlayTime();
                state2.audioType = audioTrackInfo.getAudioType();
            }

            // Overwrites any vid taken from event 12, so the reported vid is whichever of the two
            // arrived last.
            state2.vid = videoInfo.getVid();

            //  点播类型
            state2.vodType = videoInfo.getVodType();

            //  cdn id
            state2.cdnId = videoInfo.getCdnId();

            // 是否是DRM视频，1表示DRM,0表示非DRM视频
            if (videoInfo.getDrmType() == 2) {
                state2.drmVideo = 1;
            } else {
                state2.drmVideo = 0;
            }

            int payType = 0;
            // With pay info present, only status 8 sets a type: limit 1 gives 1, limit 0 gives 2,
            // anything else 9, and other statuses leave 0. Without pay info the type comes from st
            // and payCh: st 8 gives 1, and st 2 gives 2 when payCh is positive and 0 when it is
            // zero. Any other combination, such as st 2 with payCh -1, gives 9.
            if(videoInfo.getPayInfo() != null)
            {
                if (videoInfo.getStatus() == 8) {
                    if (videoInfo.getLimit() == 1) {
                        payType = 1;
                    } else if (videoInfo.getLimit() == 0) {
                        payType = 2;
                    } else {
                        payType = 9;
                    }
                }
            }
            else {
                int payCh = videoInfo.getPayCh();
                int st = videoInfo.getSt();
                if (8 == st) {
                    payType = 1;
                } else if (payCh > 0 && 2 == st) {
                    payType = 2;
                } else if (payCh == 0 && 2 == st) {
                    payType = 0;
                } else {
                    payType = 9;
                    //未知类型,异常
                }
            }

            state2.payType = payType;

            TVKNetVideoInfo.DefnInfo defnInfo = videoInfo.getCurDefinition();
            // 视频文件格式
            if (defnInfo != null) {
                // vodFormat keeps its previous value when there is no current definition.
                state2.vodFormat = defnInfo.getDefnId();
            }

            // 设置视频类型
            int videoType = 0;
            // Video type 3 is kept, 4 becomes 5 and 5 becomes 6; every other type is sent as 0.
            switch (videoInfo.getVideoType()) {
                case 3:
                    videoType = 3;
                    break;
                case 4:
                    videoType = 5;
                    break;
                case 5:
                    videoType = 6;
                    break;
                default:
                    break;
            }
            state2.videoType = videoType;
            state2.drm = videoInfo.getDrmType();
            state2.enc = videoInfo.getEncType();
            // effectType is "4" only for an hdr10 definition whose codec is not 3 and whose hdr10
            // enhance flag is 1, and "0" otherwise. If any of these getters throws, a warning is
            // logged and effectType keeps its previous value.
            try {
                if (videoInfo != null &&
                        videoInfo.getCurDefinition() != null &&
                        videoInfo.getCurDefinition().getDefn().equals("hdr10") &&
                        videoInfo.getCurDefinition().getVideoCodec() != 3 &&
                        videoInfo.getCurDefinition().getHdr10EnHance() == 1) {
                    state2.effectType = "4";
                } else {
                    state2.effectType = "0";
                }
            } catch (Exception e) {
                Logger2.warn("TVKBossCmdVvReport[TVKBossCmdVvReport.java]","bosscmd ,get effect tyep failed!");
            }
        }
    }

    private void applyLiveVideoInfo(Object data) {
        if (data instanceof TVKLiveVideoInfo) {
            TVKLiveVideoInfo liveVideoInfo = (TVKLiveVideoInfo) data;
            // cdn id
            state2.cdnId = liveVideoInfo.getCdnId();
            // 付费类型
            int payType = 0;
            int isPay = liveVideoInfo.getIsPay();
            int needPay = liveVideoInfo.getNeedPay();
            // Live pay type: needPay 1 with isPay 0 gives 1, needPay 1 with isPay 1 gives 2, and
            // anything else gives 0. Unlike vod info, live info leaves vid, drm and video type
            // untouched.
            if (0 == isPay && 1 == needPay) {
                payType = 1;
            } else if (1 == isPay && 1 == needPay) {
                payType = 2;
            } else {
                payType = 0;
            }
            state2.payType = payType;

            TVKNetVideoInfo.DefnInfo defnInfo = liveVideoInfo.getCurDefinition();
            // 视频文件格式
            if (defnInfo != null) {
                state2.vodFormat = defnInfo.getDefnId();
            }
        }
    }

    /**
     * Sends nothing. It discards the snapshot and sourceUrl and clears every sent flag, so the
     * next playback can report each type again; serialCount is kept.
     */
    private void sendInitReport() {
        state2 = new VvState();
        sourceUrl = "";
        sentCase5 = false;
        sentCase6 = false;
        sentCase7 = false;
        sentCase8 = false;
        sentCase9 = false;
        sentCase10 = false;
        sentCase11 = false;
        sentCase12 = false;
        sentCase13 = false;
        sentCase14 = false;
    }

    @Override
    public final void onPlayerEvent(int event, int p1, int p2, String sp_message, Object userinfo) {
        // 这些事件重置上报状态，切换清晰度时除外
        if (event == 107
                || event == 108
                || event == 113) {
            if (event == 107
                    && NumberParser.getString((Map) userinfo, "switchDefn", "false").equalsIgnoreCase("true")) {
                return;
            }
            sendInitReport();
            return;
        }

        // All other events reach the base class first, then update the snapshot or send a report
        // below.
        super.onPlayerEvent(event, p1, p2, sp_message, userinfo);
        switch (event) {
            case 5: {
                // Remembered for the live-URL check in applyPlayerVideoInfo.
                sourceUrl = NumberParser.getString((Map) userinfo, "sourceurl", "");
                break;
            }
            case 11: {
                applyUserInfo(userinfo);
                break;
            }
            case 12: {
                applyPlayerVideoInfo(userinfo);
                break;
            }
            case 0: {
                applyVideoInfo(userinfo);
                break;
            }
            case 1: {
                applyLiveVideoInfo(userinfo);
                break;
            }
            case 15: {
                // Starts a new playback serial: serialCount grows by one and a random UUID becomes
                // play_serial_number. Neither value is set anywhere else.
                serialCount = serialCount + 1;
                state2.playSerialNumber = UUID.randomUUID().toString();
                break;
            }
            case 101: {
                // createplayertype 0 gives player_type 1; any other value, including the -1
                // default when the key is missing, gives 2.
                int createPlayerType = NumberParser.getInt((Map) userinfo, "createplayertype", -1);
                if (createPlayerType == 0) {
                    state2.playerType = 1;
                } else {
                    state2.playerType = 2;
                }
                break;
            }
            case 201: {
                reportPlayEvent(6, 0);
                break;
            }
            case 202: {
                // The getvinfo error code arrives as a string. It becomes 0 when missing or
                // unparseable and is sent with report type 8.
                int error = NumberParser.parseInt(NumberParser.getString((Map) userinfo, "getvinfoorigcode", ""), 0);
                reportPlayEvent(8, error);
                break;
            }
            case 502: {
                reportPlayEvent(11, 0);
                break;
            }
            case 103: {
                // play_status is set to 2 before type 12 is sent, so this report and every later
                // one until reset carry 2.
                state2.playStatus = 2;
                reportPlayEvent(12, 0);
                break;
            }
            case 301: {
                // requestId is read under the key "requetid", keeping the previous value when that
                // key is absent. It is set before type 5 is sent, so that report carries it.
                String requestId = NumberParser.getString((Map) userinfo, "requetid", state2.requestId);
                state2.requestId = requestId;
                reportPlayEvent(5, 0);
                break;
            }
            case 102:
                reportPlayEvent(10, 0);
                break;
            case 501: {
                reportPlayEvent(9, 0);
                break;
            }

            case 302: {
                // The ad error code is sent as getvinfo_errcode on report type 7.
                int errorCode = NumberParser.parseInt(NumberParser.getString((Map) userinfo, "adcode", ""), 0);
                reportPlayEvent(7, errorCode);
                break;
            }
            //vv下载视频上报事件
            case 6400: {
                // Download events replace vid from the map (empty when missing) before reporting
                // types 13 and 14.
                state2.vid = NumberParser.getString((Map) userinfo, "vid", "");
                reportPlayEvent(13, 0);
                break;
            }
            case 6401: {
                state2.vid = NumberParser.getString((Map) userinfo, "vid", "");
                reportPlayEvent(14, 0);
                break;
            }

            default:
                break;
        }
    }
}
