/*
 * Collects playback, ad, user and pay details from player events into per-playback state, then
 * sends them as one quality report. onPlayerEvent updates that state for most event codes. Codes
 * 107 (unless it is a definition switch), 108 and 113 end playback: they fold in pending pause
 * time, drop the stored snapshot and send the basic report once. Event 16 saves a snapshot to
 * storage shared by every instance, and 901 removes it. A snapshot left behind by an unfinished
 * playback is therefore sent when a later process creates its first instance. Sending and saving
 * run on the shared MessageSender executor, off the caller's thread.
 */
package com.tencent.qqlive.multimedia.tvkplayer.report;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.CommonInfo;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.utils.DeviceInfo;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.MessageSender;
import com.tencent.qqlive.multimedia.tvkcommon.utils.NumberParser;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ReportParams;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ReportSender;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ReportStorage;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.live.TVKLiveVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PlayerPlugin;

import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;

public abstract class PlayerQualityReport implements PlayerPlugin {
    private static final String TAG = "TVKPlayerQualityReportBase[TVKPlayerQualityReportBase.java]";
    /**
     * Shared by all instances and created once, under the class lock, by the first constructor.
     * Snapshots are saved and removed under the state's cmd.
     */
    static ReportStorage reportStorage = null;
    /**
     * Set after the first stored-report flush, so later instances in the same process skip it.
     */
    static boolean reportStarted = false;
    Context appContext = null;
    /**
     * Lets each playback send at most one basic report; resetState clears it.
     */
    private boolean basicSent = false;
    /**
     * Per-playback values; event 15 replaces the whole object through resetState.
     */
    PlayerState state = new PlayerState();
    /**
     * Taken from the video info's report map on event 12. Its entries are copied last in
     * fillCommonParams, so they overwrite common fields with the same key.
     */
    private Map<String, String> extraInfo = null;
    /**
     * The constructor cmd, used for basic reports and for flushing stored reports. It is separate
     * from state.reportCmd, which event 15 sets and which keys the saved snapshots.
     */
    private String reportCmd = null;
    /**
     * resetState leaves this alone; only event 901 clears it. A second event 16 before 901 saves
     * nothing new.
     */
    private boolean initSent = false;
    /**
     * elapsedRealtime taken at event 502; zero means no pause is pending.
     */
    private long pauseStartTime = 0;
    private long playStatusTime = 0;

    private static class PlayerState {
        private String albumId;
        /**
         * Starts at 50 and becomes 60 once event 503 arrives.
         */
        private int adPlayStep = 50;
        private boolean adCalled;
        private long adDuration;
        private long adPlayTime;
        private int hotVideoFlag;
        private int loginType;
        private String openId;
        private int payType;
        private int playStatus;
        private long playTime;
        private String qqOpenId;
        String reportCmd;
        private String uin;
        private String vuserId;
        /**
         * Stays null until user info arrives; fillCommonParams reports 1 only for TRUE, so null
         * and false both give 0.
         */
        private Boolean vip;
        private String wxOpenId;
    }

    /**
     * Builds a fresh PlayerState but carries the old state's cmd over. initSent is not touched, so
     * the stored-snapshot cycle is independent of resets.
     */
    protected void resetState() {
        String cmd = this.state.reportCmd;
        this.state = new PlayerState();
        this.state.reportCmd = cmd;
        this.state.playTime = 0;
        this.basicSent = false;
        this.extraInfo = null;
        this.pauseStartTime = 0;
        this.playStatusTime = 0;
    }

    /**
     * The storage is created under the class lock so concurrent constructors make only one. The
     * flush is queued on the executor and checks reportStarted under the same lock, so at most one
     * flush runs per process. reportCmd is set before the task is queued, so the flush sends under
     * this instance's cmd.
     */
    public PlayerQualityReport(Context context, String cmd) {
        this.appContext = context;
        synchronized (PlayerQualityReport.class) {
            if (reportStorage == null) {
                reportStorage = new ReportStorage(context, "TVKPlayerQualityReportBase");
            }
        }
        this.reportCmd = cmd;
        MessageSender.executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (PlayerQualityReport.class) {
                    if (!PlayerQualityReport.reportStarted) {
                        PlayerQualityReport.this.sendStoredReports(PlayerQualityReport.this.appContext);
                        PlayerQualityReport.reportStarted = true;
                    }
                }
            }
        });
    }

    /**
     * If reading fails, the error is logged and nothing is sent. Null entries are skipped. Entries
     * go out under this instance's constructor cmd, not the key they were saved under, and then
     * the storage is cleared, so each saved report goes out at one process start only.
     */
    private void sendStoredReports(Context context) {
        ArrayList storedReports;
        try {
            storedReports = (ArrayList) reportStorage.readAll();
        } catch (Exception e) {
            Logger2.printException(TAG, e);
            return;
        }
        if (storedReports == null) {
            return;
        }
        for (int i = 0; i < storedReports.size(); i++) {
            Properties properties = (Properties) storedReports.get(i);
            if (properties != null) {
                sendReport(context, this.reportCmd, properties);
            }
        }
        reportStorage.clear();
    }

    /**
     * Runs on the caller's thread, so it snapshots the state at call time; network and device
     * fields are added later on the executor. Playback time is written as "play" only when above
     * zero, so a playback with no added time omits it. Worked example: vip null and adCalled false
     * give is_vip 0 and adcall 0.
     */
    protected void fillCommonParams(ReportParams params) {
        params.put("qq", this.state.uin);
        params.put("sta_guid", TVKCommParams.getStaGuid());
        if (!TextUtils.isEmpty(CommonInfo.getBizType())) {
            params.put("biz_type", CommonInfo.getBizType());
        }
        params.put("app_ver", CommonInfo.getPlayerVersion());
        params.put("th3_app", DeviceInfo.getAppName(TVKCommParams.getApplicationContext()));
        params.put("player_ver", CommonInfo.getPlayerVersion());
        params.put("play_ver", CommonInfo.getPlayerVersion());
        if (!TextUtils.isEmpty(String.valueOf(DeviceInfo.getMarketId(TVKCommParams.getApplicationContext())))) {
            params.put("market_id", String.valueOf(DeviceInfo.getMarketId(TVKCommParams.getApplicationContext())));
        }
        params.put("hot_play_flag", this.state.hotVideoFlag);
        if (!TextUtils.isEmpty(this.state.albumId)) {
            params.put("ablum", this.state.albumId);
        }
        params.put("openid", this.state.openId);
        if (this.state.playTime > 0) {
            params.put("play", this.state.playTime);
        }
        params.put("play_status", this.state.playStatus);
        params.put("adcall", this.state.adCalled ? 1 : 0);
        params.put("ad_time", this.state.adDuration);
        params.put("ad_play_time", this.state.adPlayTime);
        params.put("ad_play_step", this.state.adPlayStep);
        params.put("vuserid", this.state.vuserId);
        params.put("is_vip", Boolean.TRUE.equals(this.state.vip) ? 1 : 0);
        params.put("pay_type", this.state.payType);
        params.put("realEventTime", System.currentTimeMillis());
        params.put("main_login", this.state.loginType);
        params.put("qq_openid", this.state.qqOpenId);
        params.put("wx_openid", this.state.wxOpenId);
        params.put("current_time", System.currentTimeMillis());
        params.put("devtype", Integer.toString(2));
        // Null keys or values are skipped. Because these entries go in last, an entry such as "qq"
        // in the video's report map replaces the user's uin.
        if (this.extraInfo != null && this.extraInfo.size() > 0) {
            for (Map.Entry<String, String> entry : this.extraInfo.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (key != null && value != null) {
                    params.put(key, value);
                }
            }
        }
    }

    /**
     * Exceptions from ReportSender are logged and swallowed. A failing entry therefore does not
     * stop the loop in sendStoredReports, and the content is logged either way.
     */
    private void sendReport(Context context, String cmd, Properties properties) {
        try {
            ReportSender.send(context, cmd, properties);
        } catch (Exception e) {
            Logger2.printException(TAG, e);
        }
        Logger2.info(TAG, "PlayerQuality, Cmd:" + cmd + ", Msg Content =>{" + properties.toString() + "}");
    }

    /**
     * The caller fills params first. This task then adds network, build and device fields before
     * sending. guid and devid both take the device id, and only when it is non-null. imei, imsi
     * and mac are added only when non-empty.
     */
    private void submitReport(final Context context, final ReportParams params, final String cmd) {
        MessageSender.executor.execute(new Runnable() {
            @Override
            public void run() {
                params.put("net_type", DeviceInfo.getNetType(TVKCommParams.getApplicationContext()));
                params.put("network_type", DeviceInfo.getNetworkType(TVKCommParams.getApplicationContext()));
                params.put("os_ver", Build.VERSION.RELEASE);
                params.put("dev_model", Build.MODEL);
                if (DeviceInfo.getDeviceId(TVKCommParams.getApplicationContext()) != null) {
                    params.put("guid", DeviceInfo.getDeviceId(TVKCommParams.getApplicationContext()));
                    params.put("devid", DeviceInfo.getDeviceId(TVKCommParams.getApplicationContext()));
                }
                if (!TextUtils.isEmpty(DeviceInfo.getImei(TVKCommParams.getApplicationContext()))) {
                    params.put("imei", DeviceInfo.getImei(TVKCommParams.getApplicationContext()));
                }
                if (!TextUtils.isEmpty(DeviceInfo.getImsi(TVKCommParams.getApplicationContext()))) {
                    params.put("imsi", DeviceInfo.getImsi(TVKCommParams.getApplicationContext()));
                }
                if (!TextUtils.isEmpty(DeviceInfo.getMacAddress(TVKCommParams.getApplicationContext()))) {
                    params.put("mac", DeviceInfo.getMacAddress(TVKCommParams.getApplicationContext()));
                }
                if (!TextUtils.isEmpty(String.valueOf(DeviceInfo.getMcc(TVKCommParams.getApplicationContext())))) {
                    params.put("mcc", String.valueOf(DeviceInfo.getMcc(TVKCommParams.getApplicationContext())));
                }
                if (!TextUtils.isEmpty(String.valueOf(DeviceInfo.getMnc(TVKCommParams.getApplicationContext())))) {
                    params.put("mnc", String.valueOf(DeviceInfo.getMnc(TVKCommParams.getApplicationContext())));
                }
                sendReport(context, cmd, params.toProperties());
                Logger2.info(PlayerQualityReport.TAG, "PlayerQuality, Cmd:" + cmd + ", Msg Content =>{" + params.toString() + "}");
            }
        });
    }

    /**
     * Deletes the snapshot saved under the given cmd, so a finished or abandoned playback is not
     * resent at the next process start.
     */
    private void removeStoredReports(final String cmd) {
        MessageSender.executor.execute(new Runnable() {
            @Override
            public void run() {
                PlayerQualityReport.reportStorage.remove(cmd);
            }
        });
    }

    /**
     * Saves rather than sends. The snapshot holds the common fields plus network and build fields,
     * but no device ids, under the state's cmd. The cmd is captured now, so a later event 15
     * cannot change the key the queued save uses.
     */
    private void sendInitReport() {
        final ReportParams params = new ReportParams();
        fillCommonParams(params);
        final String cmd = this.state.reportCmd;
        MessageSender.executor.execute(new Runnable() {
            @Override
            public void run() {
                params.put("net_type", DeviceInfo.getNetType(TVKCommParams.getApplicationContext()));
                params.put("network_type", DeviceInfo.getNetworkType(TVKCommParams.getApplicationContext()));
                params.put("os_ver", Build.VERSION.RELEASE);
                params.put("dev_model", Build.MODEL);
                PlayerQualityReport.reportStorage.save(cmd, params.toProperties());
            }
        });
    }

    /**
     * Goes out under the constructor cmd, not state.reportCmd. Later calls in the same playback do
     * nothing until resetState clears basicSent.
     */
    private void sendBasicReport() {
        if (!this.basicSent) {
            this.basicSent = true;
            ReportParams params = new ReportParams();
            fillCommonParams(params);
            submitReport(this.appContext, params, this.reportCmd);
        }
    }

    /**
     * Adds the pause span to adPlayTime. Example: pause started at 10000 ms, called at 13500 ms,
     * adds 3500 and zeroes the start, so a second call adds nothing.
     */
    private void accumulatePauseTime() {
        if (this.pauseStartTime > 0) {
            this.state.adPlayTime += SystemClock.elapsedRealtime() - this.pauseStartTime;
            this.pauseStartTime = 0;
        }
    }

    /**
     * Each case returns after updating state. Only 107 without a definition switch, 108 and 113
     * break out to the end-of-playback steps after the switch.
     */
    @Override
    public void onPlayerEvent(int status, int subCode, int retCode, String retInfo, Object obj) {
        Map map;
        Logger2.info(TAG, "MsgID:" + status);
        switch (status) {
            case 1:
                if (obj instanceof TVKLiveVideoInfo) {
                    TVKLiveVideoInfo vodInfo = (TVKLiveVideoInfo) obj;
                    int isPay = vodInfo.getIsPay();
                    int needPay = vodInfo.getNeedPay();
                    // isPay 0 with needPay 1 gives 1; both 1 gives 2; any other pair, such as
                    // isPay 1 with needPay 0, gives 0.
                    this.state.payType = isPay == 0 && 1 == needPay ? 1 : (1 == isPay && 1 == needPay) ? 2 : 0;
                    return;
                }
                return;
            case 5:
                if (obj != null && (obj instanceof Map) && (map = (Map) obj) != null) {
                    // The current flag is passed as the fallback, so a map without "hotvideoflag"
                    // leaves it unchanged.
                    this.state.hotVideoFlag = NumberParser.optInt(map, "hotvideoflag", this.state.hotVideoFlag);
                    return;
                }
                return;
            case 11:
                if (obj instanceof TVKUserInfo) {
                    TVKUserInfo userInfo = (TVKUserInfo) obj;
                    this.state.uin = userInfo.getUin();
                    this.state.vuserId = userInfo.getVUserId();
                    this.state.openId = userInfo.getWxOpenID();
                    this.state.vip = userInfo.isVip();
                    this.state.qqOpenId = userInfo.getOpenId();
                    this.state.wxOpenId = userInfo.getWxOpenID();
                    // openId and wxOpenId both take the WeChat open id. The login type maps QQ to
                    // 1, WX to 2 and anything else to 0.
                    this.state.loginType = TVKUserInfo.LoginType.LOGIN_QQ == userInfo.getLoginType() ? 1 : TVKUserInfo.LoginType.LOGIN_WX == userInfo.getLoginType() ? 2 : 0;
                    return;
                }
                return;
            case 12:
                if (obj instanceof TVKPlayerVideoInfo) {
                    TVKPlayerVideoInfo videoInfo = (TVKPlayerVideoInfo) obj;
                    // The cid becomes the album only when it is non-empty and differs from the
                    // vid. extraInfo is replaced even when the new map is null.
                    if (!TextUtils.isEmpty(videoInfo.getCid()) && !videoInfo.getCid().equals(videoInfo.getVid())) {
                        this.state.albumId = videoInfo.getCid();
                    }
                    this.extraInfo = videoInfo.getReportInfoMap();
                    return;
                }
                return;
            case 15:
                // obj must be a String, or the cast throws ClassCastException. The reset runs
                // first, so the new cmd is not overwritten by the carried-over one.
                if (obj != null) {
                    resetState();
                    this.state.reportCmd = (String) obj;
                    return;
                }
                return;
            case 16:
                // Saves once per cycle; only event 901 allows another save.
                if (!this.initSent) {
                    sendInitReport();
                    this.initSent = true;
                    return;
                }
                return;
            case 105:
                this.playStatusTime = SystemClock.elapsedRealtime();
                return;
            case 103:
                // Casts obj to Map, with the current status as the fallback.
                this.state.playStatus = NumberParser.optInt((Map) obj, "playstatus", this.state.playStatus);
                this.playStatusTime = SystemClock.elapsedRealtime();
                return;
            case 107:
                if (obj != null) {
                    String switchDefn = (String) ((Map) obj).get("switchDefn");
                    // A definition switch, "true" in any case, is not an end of playback. A null
                    // obj, or any other value, falls through to the final report.
                    if (!TextUtils.isEmpty(switchDefn) && switchDefn.equalsIgnoreCase("true")) {
                        return;
                    }
                }
                break;
            case 108:
            case 113:
                break;
            case 300:
                this.state.adCalled = true;
                return;
            case 302:
                this.state.adDuration = NumberParser.optLong((Map) obj, "adduration", this.state.adDuration);
                return;
            case 502:
                this.pauseStartTime = SystemClock.elapsedRealtime();
                return;
            case 503:
                accumulatePauseTime();
                // Ends an ad pause and moves the ad step from 50 to 60.
                this.state.adPlayStep = 60;
                return;
            case 202:
                this.state.payType = NumberParser.optInt((Map) obj, "paytype", this.state.payType);
                return;
            case 900:
                accumulatePauseTime();
                return;
            case 901:
                // Reopens the init save for the next event 16 and discards the snapshot already
                // saved.
                this.initSent = false;
                removeStoredReports(this.state.reportCmd);
                return;
            default:
                return;
        }
        // Pause time is folded in before fillCommonParams reads adPlayTime. The snapshot is
        // removed so the next process start does not resend it, then the basic report goes out
        // once.
        accumulatePauseTime();
        removeStoredReports(this.state.reportCmd);
        sendBasicReport();
    }

    /**
     * Adds to the playback total, which is reported as "play" only while above zero. resetState
     * sets it back to 0.
     */
    public void addPlayTime(long lPlayTime) {
        PlayerState playerState = this.state;
        playerState.playTime = playerState.playTime + lPlayTime;
    }

    public long getPlayTime() {
        return this.state.playTime;
    }
}
