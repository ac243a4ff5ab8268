/*
 * Collects timing, stream and device data across one playback and sends it as a single properties
 * report. Player events enter through onPlayerEvent, which records a few values directly and maps
 * the rest to internal message codes. postMessage queues those codes on a handler thread that it
 * creates on first use, and ReportHandler updates the manager's fields from them there. A report
 * is built when message 4098 arrives, or when 4117 arrives while no definition switch is pending.
 * Building it runs fillReportData to snapshot device and session values into ReportData, then
 * reportParams to assemble and send the properties. Both report paths need a non-empty flowId,
 * which only message 4100 sets, and 4117 also calls resetData for the next playback.
 */
package com.tencent.qqlive.multimedia.tvkplayer.report;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.CommonInfo;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.utils.BossReporter;
import com.tencent.qqlive.multimedia.tvkcommon.utils.DeviceInfo;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.NumberParser;
import com.tencent.qqlive.multimedia.tvkcommon.utils.PropertiesBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ThreadManager;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.TVKVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.logic.EffectUtil;
import com.tencent.qqlive.multimedia.tvkplayer.player.self.playercore.CodecCapability;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PlayerPlugin;

import java.util.Map;
import java.util.Properties;

/**
 * Acts as a player plugin that receives events and turns them into one quality report per
 * playback.
 */
public class PlayerParamReportMgr implements PlayerPlugin, ReportSink
{
    /**
     * Obtained lazily by postMessage and quit by release; null means no thread is running yet or
     * it has already been quit.
     */
    private HandlerThread syncThread;
    /**
     * Bound to syncThread's looper, so every message-driven field update runs on that one thread
     * in posting order.
     */
    private ReportHandler handler;
    private Context context;
    private PlayerParamReportMgr.ReportData data;
    /**
     * Once set by release it is never cleared, so postMessage drops every later message.
     */
    private boolean released;
    /**
     * Copied into data.seq before it is incremented, so reports after a reset are numbered 0, 1, 2
     * and so on.
     */
    private int seq;
    /**
     * Counts reports built since the last reset and is sent as "step".
     */
    private int step;
    /**
     * Duration fields hold System.nanoTime differences. Most are measured from lastNanos, which
     * each step then moves forward.
     */
    private long vinfoNanos = 0L;
    private long startToFirstPicNanos = 0L;
    private long openUrlNanos = 0L;
    private long readHeadNanos = 0L;
    private long vinfoToPlayerNanos = 0L;
    private long createPlayerNanos = 0L;
    private long adCgiNanos = 0L;
    private long prepareToStartNanos = 0L;
    private int adErrCode = 0;
    private int adPlayErr = 0;
    private boolean isPlayAd = false;
    private String definition = "";
    private int playerType = -1;
    private String sysReason = "";
    private int vencType = -1;
    private int audioNoSync = 0;
    private int videoNoSync = 0;
    private int eventCount = 0;
    private int decMode = -1;
    private int subDecMode = -1;
    private int renderMode = -1;
    /**
     * Gates reporting: while it is empty, neither 4098 nor 4117 builds or sends anything.
     */
    private String flowId = "";
    private int logoType = -1;
    private int downloadKit = -1;
    private int playType = -1;
    private String vid = "";
    private int infoType = -1;
    /**
     * Set at the start of playback (4099) and set again on 4107; totalNanos and adCgiNanos are
     * measured from it.
     */
    private long startNanos = -1L;
    private long lastNanos = -1L;
    private long totalNanos = -1L;
    private String definitionName = "";
    /**
     * -1 until video info arrives; 4104 then sets it to a code from 0 to 3.
     */
    private long noHevcReason = -1;
    /**
     * When true, the next 4117 skips its report; 4117 clears it in either case.
     */
    private boolean switchingDefn = false;
    private boolean forceH264 = false;
    private boolean forceNoDrm = false;
    private String drmError = "";
    
    /**
     * Only stores the context and a blank ReportData; the handler thread is not started until the
     * first postMessage.
     */
    public PlayerParamReportMgr(Context context)
    {
        this.data = new PlayerParamReportMgr.ReportData();
        this.released = false;
        this.seq = 0;
        this.step = 0;
        this.context = context;
        this.seq = 0;
        this.step = 0;
    }
    
    /**
     * Snapshots session, device and network values into data just before reportParams reads them,
     * and advances the sequence and step counters.
     */
    private void fillReportData()
    {
        this.data.seq = this.seq++;
        this.step++;
        this.data.guid = TVKCommParams.getStaGuid();
        this.data.uip = "";
        this.data.downloadKit = this.downloadKit;
        // Chooses freeType from the free-flow parameters. A parsed "unicomtype" of 0, 1 or 2 gives
        // 10, 11 or 12, and any other or unparsable value gives 0. When "unicomtype" is empty but
        // "telcom" is not, the result is 20.
        if (TVKCommParams.freeFlowParams != null)
        {
            String unicomType = (String) TVKCommParams.freeFlowParams.get("unicomtype");
            int freeType;
            
            if ((unicomType == null) || (TextUtils.isEmpty(unicomType)))
            {
                unicomType = (String) TVKCommParams.freeFlowParams.get("telcom");
                // When both keys are empty, freeType is not written and keeps its earlier value
                // (-1 after construction or reset).
                if ((unicomType != null) && (!TextUtils.isEmpty(unicomType)))
                {
                    this.data.freeType = 20;
                }
            }
            else
            {
                // Unparsable text yields -1 and so falls to the default case. For example, "1"
                // parses to 1 and maps to 11.
                freeType = NumberParser.optInt(unicomType, -1);
                switch (freeType)
                {
                    case -1:
                    default:
                        this.data.freeType = 0;
                        break;
                    case 0:
                        this.data.freeType = 10;
                        break;
                    case 1:
                        this.data.freeType = 11;
                        break;
                    case 2:
                        this.data.freeType = 12;
                }
            }
        }
        else
        {
            this.data.freeType = 0;
        }
        
        this.data.network = DeviceInfo.getNetworkType(this.context);
        this.data.device = Build.MODEL;
        // Formatted as width*height, for example "1080*1920".
        this.data.resolution = (String.valueOf(DeviceInfo.getScreenWidth(this.context)) + "*" + String.valueOf(DeviceInfo.getScreenHeight(this.context)));
        this.data.osVer = Build.VERSION.RELEASE;
        this.data.appVer = DeviceInfo.getAppVersion(this.context);
        this.data.playerVer = "7.5.000.4130";
        this.data.playType = this.playType;
        this.data.confId = TVKCommParams.getConfid();
        String platform = CommonInfo.getPlatform();
        // A platform string that does not parse as an integer is reported as 0.
        this.data.platform = NumberParser.optInt(platform, 0);
        this.data.vid = this.vid;
        this.data.type = this.infoType;
    }
    
    /**
     * Holds the same lock as release, so no message can be handed to the handler after release has
     * quit its thread.
     */
    public void postMessage(int msg, Object data)
    {
        synchronized(this)
        {
            if (this.released)
            {
                return;
            }
            
            // The thread is created once, on the first post. If creating it throws, this message
            // is dropped and the next call tries again.
            if (this.syncThread == null)
            {
                try
                {
                    this.syncThread = ThreadManager.getInstance().obtainHandlerThread("TVK_PRSync");
                    this.handler = new PlayerParamReportMgr.ReportHandler(this.syncThread.getLooper());
                }
                catch (Exception e)
                {
                    Logger2.printException("MediaPlayerMgr[TVKPlayerParamReportMgr.java]", e);
                    return;
                }
            }
            
            Message message = Message.obtain();
            message.what = msg;
            message.obj = data;
            this.handler.sendMessage(message);
        }
    }
    
    /**
     * Permanently stops posting and quits the thread. The handler also calls it on message 4118,
     * so it runs on either thread.
     */
    public void release()
    {
        synchronized(this)
        {
            this.released = true;
            if (this.syncThread != null)
            {
                ThreadManager.getInstance().quitHandlerThread(this.syncThread, this.handler);
                this.syncThread = null;
            }
        }
    }
    
    /**
     * Translates a player event code into an internal message code and posts it with the event's
     * data object.
     */
    @Override
    public void onPlayerEvent(int event, int subEvent, int arg, String msg, Object data)
    {
        // Starts as 4098, the immediate-report code. Cases that break without assigning a code,
        // namely 5300 with decMode other than 2 and 5302, therefore post 4098 and trigger a
        // report.
        int command = 4098;
        
        switch (event)
        {
            case 0:
                command = 4104;
                break;
            case 1:
                command = 4103;
                break;
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 13:
            case 14:
            // The listed codes and any unlisted event are ignored: nothing is recorded or posted.
            default:
                return;
            case 5:
                command = 4099;
                break;
            case 12:
                // Case 12 records play type and vid on the caller's thread. -1 marks that nothing
                // is posted.
                TVKPlayerVideoInfo videoInfo = (TVKPlayerVideoInfo) data;
                this.playType = videoInfo.getPlayType();
                this.vid = videoInfo.getVid();
                command = -1;
                break;
            case 15:
                command = 4100;
                break;
            case 100:
                command = 4106;
                break;
            case 101:
                command = 4105;
                break;
            case 102:
                command = 4102;
                break;
            case 103:
                command = 4108;
                break;
            case 107:
                command = 4119;
                break;
            case 200:
                Map playParamsMap = (Map) data;
                // Expects data to be a Map holding an Integer under "downloadkit"; a missing key
                // fails on unboxing here.
                this.downloadKit = ((Integer) playParamsMap.get("downloadkit")).intValue();
                command = -1;
                break;
            case 202:
                command = 4101;
                break;
            case 302:
                command = 4109;
                break;
            case 502:
                this.isPlayAd = true;
                command = -1;
                break;
            case 503:
                command = 4110;
                break;
            case 800:
                command = 4107;
                break;
            case 1000:
                command = 4118;
                break;
            case 2001:
                command = 4117;
                break;
            case 5300:
                this.decMode = (Integer) data;
                // decMode 2 suppresses the post; any other value posts 4098 and so triggers a
                // report.
                if (this.decMode != 2)
                {
                    Logger2.info("MediaPlayerMgr[TVKPlayerParamReportMgr.java]", "TVKPlayerParamReportMgr:report15300");
                    break;
                } else {
                    command = -1;
                    break;
                }

            case 5301:
                command = 4111;
                break;
            case 5302:
                // Takes subDecMode from subEvent, not from data. The switch then ends with command
                // still 4098, so a report is posted.
                this.subDecMode = subEvent;
                Logger2.info("MediaPlayerMgr[TVKPlayerParamReportMgr.java]", "TVKPlayerParamReportMgr:report25302");
        }
        
        // Skips the cases that only store values, which set command to -1.
        if (command > 0)
        {
            this.postMessage(command, data);
        }
    }
    
    /**
     * Runs after the final report on 4117 so the next playback starts from blank values, with seq
     * and step back at 0.
     */
    private void resetData()
    {
        this.data.seq = 0;
        this.data.guid = "";
        this.data.uip = "";
        this.data.downloadKit = -1;
        this.data.freeType = -1;
        this.data.network = -1;
        this.data.device = "";
        this.data.resolution = "";
        this.data.osVer = "";
        this.data.appVer = "";
        this.data.playerVer = "";
        this.data.playType = -1;
        this.data.confId = -1;
        this.data.platform = 0;
        this.data.vid = "";
        this.data.type = -1;
        vinfoNanos = 0L;
        startToFirstPicNanos = 0L;
        openUrlNanos = 0L;
        readHeadNanos = 0L;
        vinfoToPlayerNanos = 0L;
        createPlayerNanos = 0L;
        adCgiNanos = 0L;
        prepareToStartNanos = 0L;
        isPlayAd = false;
        // adErrCode, audioNoSync and videoNoSync become -1 here although their field initializers
        // are 0. totalNanos becomes 0 rather than -1.
        adErrCode = -1;
        definition = "";
        playerType = -1;
        sysReason = "";
        vencType = -1;
        audioNoSync = -1;
        videoNoSync = -1;
        downloadKit = -1;
        playerType = -1;
        vid = "";
        infoType = -1;
        startNanos = -1;
        lastNanos = -1;
        step = 0;
        seq = 0;
        totalNanos = 0;
        flowId = "";
        definitionName = "";
        forceH264 = false;
        noHevcReason = -1;
        forceNoDrm = false;
        // adPlayErr, decMode, subDecMode, renderMode, logoType and this.playType are not cleared
        // here, so they carry into the next playback's report.
        drmError = "";
    }
    
    /**
     * Builds the full key/value set from data and the manager's fields and hands it to
     * reportProperties.
     */
    private void reportParams()
    {
        if (TextUtils.isEmpty(this.flowId))
        {
            return;
        }
        
        PropertiesBuilder builder = new PropertiesBuilder();
        builder.put("vid",this.data.vid);// 视频id
        builder.put("seq",this.data.seq);// 事件流水号
        builder.put("guid",this.data.guid);
        builder.put("uip",this.data.uip);// UIP
        try
        {
            // downloadKit is replaced at report time by whether the download kit is loaded (1 or
            // 0). If that check throws, the value from event 200 stays.
            if (CodecCapability.isDownloadKitLoaded())
            {
                this.downloadKit = 1;
            }
            else
            {
                this.downloadKit = 0;
            }
        }
        catch (Exception e)
        {
        }
        
        // Reads this.downloadKit, not data.downloadKit.
        builder.put("downloadkit",this.downloadKit);
        builder.put("confid",this.data.confId);// 配置ID
        builder.put("appver",this.data.appVer);// APP版本号
        builder.put("device",this.data.device);// 设备型号
        builder.put("freetype",this.data.freeType);// 免流类型
        builder.put("platform",this.data.platform);
        builder.put("playtype",this.data.playType);// 播放模式
        builder.put("playerver",this.data.playerVer);// 播放器版本号
        builder.put("osver",this.data.osVer);// OS版本
        builder.put("resolution",this.data.resolution);// 手机分辨率
        builder.put("network",this.data.network);// 网络类型
        builder.put("type",this.data.type);
        builder.put("getvinforesms",this.vinfoNanos);// 获取vinfo的耗时，单位纳秒
        builder.put("starttofirstpic",this.startToFirstPicNanos);
        builder.put("openurltoprems",this.openUrlNanos);// 打开url到onprepare的耗时，单位纳秒
        builder.put("readheadtms",this.readHeadNanos);// 读取HEAD包耗时
        builder.put("vinfotoplayer",this.vinfoToPlayerNanos);// 获取vinfo到创建播放器的耗时
        builder.put("createplayerms",this.createPlayerNanos);// 创建播放器耗时
        builder.put("adcgims",this.adCgiNanos);// 广告cgi耗时
        builder.put("preparetostart",this.prepareToStartNanos);// 创建完播放器到开始（prepare完成）的耗时
        // Sent as the text "true" or "false".
        builder.put("isplayad",String.valueOf(this.isPlayAd));// 是否播放广告
        builder.put("aderrcode",this.adErrCode);// 广告错误码
        builder.put("adplayerr",this.adPlayErr);//播放广告的错误码
        builder.put("defn",this.definition);// 清晰度
        builder.put("softhevclv",CodecCapability.getSoftHevcLevel());// 软解码分级
        builder.put("hwhevclv",CodecCapability.getHwHevcLevel());// 硬解码分级
        builder.put("playertype",this.playerType);// 播放器类型
        builder.put("sysrea",this.sysReason);

        builder.put("venctype",this.vencType);// 当前视频的编码格式
        builder.put("audionosync",this.audioNoSync);// 音频流连续性错误数量
        builder.put("videonosync",this.videoNoSync);// 视频流连续性错误数量
        // skipframe is 1 only when 4107 set forceNoDrm; otherwise it is 0.
        int skipFrame = 0;
        if(forceNoDrm){
            skipFrame = 1;
        }
        builder.put("skipframe",skipFrame);
        builder.put("decmode",this.decMode);// 解码类型
        builder.put("subdecmode",this.subDecMode);
        // Always sent as -1.
        builder.put("decmoderea",-1);
        builder.put("rendermode",this.renderMode);// 渲染类型
        builder.put("dobly", String.valueOf(CodecCapability.getDolbySupport()));// 支持的杜比格式
        builder.put("logotype",this.logoType); //片头类型
        builder.put("flowid",this.flowId);// 流程ID
        builder.put("step", this.step);// 统计事件的次序
        // totalNanos is set only by 4102, as the time from startNanos to that message.
        builder.put("totle",this.totalNanos);// 总耗时
        builder.put("nohevcrea", this.noHevcReason);
        this.reportProperties(this.context, builder.build());
    }
    
    /**
     * Catches any exception so a failure while sending cannot escape into the handler thread's
     * message loop.
     */
    private void reportProperties(Context context, Properties props)
    {
        try
        {
            if (props == null)
            {
                Logger2.info("MediaPlayerMgr[TVKPlayerParamReportMgr.java]", "TVKPlayerParamReportMgr:report params is null");
            }
            else
            {
                Logger2.info("MediaPlayerMgr[TVKPlayerParamReportMgr.java]", "TVKPlayerParamReportMgr:report" + props.toString());
                BossReporter.sendReport(context, "boss_cmd_player_quality_feitian_player",
                        props);
            }
        }
        catch (Exception e)
        {
            Logger2.printException("MediaPlayerMgr[TVKPlayerParamReportMgr.java]", e);
        }
    }
    
    /**
     * Every branch runs on syncThread's looper, so the timing marks below are taken in the order
     * the events were posted.
     */
    private class ReportHandler extends Handler
    {
        public ReportHandler(Looper looper)
        {
            super(looper);
        }
        
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // Posted for the default event path (5300 with decMode other than 2, and 5302).
                // Reports at once without resetting.
                case 4098:
                    if (!TextUtils.isEmpty(PlayerParamReportMgr.this.flowId))
                    {
                        PlayerParamReportMgr.this.fillReportData();
                        PlayerParamReportMgr.this.reportParams();
                    }
                    break;
                // Event 5 marks playback start. Both startNanos and lastNanos are set, and the
                // "definition" entry is kept for the HEVC check in 4104.
                case 4099:
                    try
                    {
                        if (msg.obj != null)
                        {
                            Map playParamsMap = (Map) msg.obj;
                            PlayerParamReportMgr.this.definitionName = NumberParser.optString(playParamsMap, "definition", "");
                        }
                    }
                    catch (Exception e)
                    {
                        Logger2.printException("MediaPlayerMgr[TVKPlayerParamReportMgr.java]", e);
                    }
                    
                    PlayerParamReportMgr.this.startNanos = System.nanoTime();
                    PlayerParamReportMgr.this.lastNanos = System.nanoTime();
                    break;
                // Event 15 supplies the flow id. A non-String object throws inside the try, is
                // logged, and leaves flowId unchanged.
                case 4100:
                    try
                    {
                        if (msg.obj != null)
                        {
                            PlayerParamReportMgr.this.flowId = (String) msg.obj;
                        }
                    }
                    catch (Exception e)
                    {
                        Logger2.printException("MediaPlayerMgr[TVKPlayerParamReportMgr.java]", e);
                    }
                    break;
                // Event 202: time since the previous mark, then a new mark. 4103 writes the same
                // field, so whichever arrives later wins.
                case 4101:
                    PlayerParamReportMgr.this.vinfoNanos = System.nanoTime() - PlayerParamReportMgr.this.lastNanos;
                    PlayerParamReportMgr.this.lastNanos = System.nanoTime();
                    break;
                // Event 102: parses "readheadertime" as a decimal string. A missing or non-numeric
                // value is logged and readHeadNanos keeps its old value.
                case 4102:
                    try
                    {
                        if (msg.obj != null)
                        {
                            Map playParamsMap = (Map) msg.obj;
                            PlayerParamReportMgr.this.readHeadNanos = Long.valueOf((String) playParamsMap.get("readheadertime"));
                        }
                    }
                    catch (Exception e)
                    {
                        Logger2.printException("MediaPlayerMgr[TVKPlayerParamReportMgr.java]", e);
                    }
                    
                    // lastNanos is not advanced here. For example, with startNanos at 0 ms,
                    // lastNanos at 300 ms and this message at 800 ms, openUrlNanos is 500,000,000
                    // and totalNanos is 800,000,000.
                    PlayerParamReportMgr.this.openUrlNanos = System.nanoTime() - PlayerParamReportMgr.this.lastNanos;
                    PlayerParamReportMgr.this.totalNanos = System.nanoTime() - PlayerParamReportMgr.this.startNanos;
                    break;
                case 4103:
                    PlayerParamReportMgr.this.vinfoNanos = System.nanoTime() - PlayerParamReportMgr.this.lastNanos;
                    PlayerParamReportMgr.this.lastNanos = System.nanoTime();
                    break;
                // Event 0 delivers the video info, from which logo type, definition, render mode,
                // encoding and the HEVC reason are derived. An object of another type leaves tvkvi
                // null and changes nothing.
                case 4104:
                    TVKVideoInfo tvkvi = null;
                    try
                    {
                        tvkvi = (TVKVideoInfo) msg.obj;
                    }
                    catch (Exception e)
                    {
                    }
                    if (tvkvi != null)
                    {
                        // logoType is 2 when a logo string is present, 1 when only a non-empty
                        // logo list exists, and 0 otherwise.
                        if (!TextUtils.isEmpty(tvkvi.getLogoString()))
                        {
                            PlayerParamReportMgr.this.logoType = 2;
                        }
                        else if ((tvkvi.getLogoList() != null) && (tvkvi.getLogoList().size() > 0))
                        {
                            PlayerParamReportMgr.this.logoType = 1;
                        }
                        else
                        {
                            PlayerParamReportMgr.this.logoType = 0;
                        }
                        
                        if (tvkvi.getCurDefinition() != null)
                        {
                            PlayerParamReportMgr.this.definition = tvkvi.getCurDefinition().getDefn();
                            try
                            {
                                // renderMode changes only for "hdr10": 2 when the codec is not 3
                                // and the HDR10 enhance flag is 1, else 1. Any throw here, such as
                                // a null definition name, is logged.
                                if (tvkvi.getCurDefinition().getDefn().equals("hdr10"))
                                {
                                    if ((tvkvi.getCurDefinition().getVideoCodec() != 3)
                                            && (tvkvi.getCurDefinition().getHdr10EnHance() == 1))
                                    {
                                        PlayerParamReportMgr.this.renderMode = 2;
                                    }
                                    else
                                    {
                                        PlayerParamReportMgr.this.renderMode = 1;
                                    }
                                }
                            }
                            catch (Throwable e)
                            {
                                Logger2.printException("MediaPlayerMgr[TVKPlayerParamReportMgr.java]", e);
                            }
                        }
                        
                        // vencType is 2 for HEVC and 1 otherwise. noHevcReason is 0 for HEVC;
                        // otherwise 3 if 4107 forced H.264, 2 if EffectUtil gives a positive level
                        // for definitionName, else 1.
                        if (tvkvi.isHevc())
                        {
                            PlayerParamReportMgr.this.vencType = 2;
                            PlayerParamReportMgr.this.noHevcReason = 0;
                        }
                        else
                        {
                            PlayerParamReportMgr.this.vencType = 1;
                            if (PlayerParamReportMgr.this.forceH264)
                            {
                                PlayerParamReportMgr.this.noHevcReason = 3;
                            }
                            else if (EffectUtil.getHevcLevel(PlayerParamReportMgr.this.definitionName, 0) > 0)
                            {
                                PlayerParamReportMgr.this.noHevcReason = 2;
                            }
                            else
                            {
                                PlayerParamReportMgr.this.noHevcReason = 1;
                            }
                        }

                        PlayerParamReportMgr.this.infoType = tvkvi.getVideoType();
                    }
                    break;
                // Event 101: player creation time, then a new mark. Expects an Integer under
                // "createplayertype", and reads "usesysreason" only when the type is 1.
                case 4105:
                    PlayerParamReportMgr.this.createPlayerNanos = System.nanoTime() - PlayerParamReportMgr.this.lastNanos;
                    PlayerParamReportMgr.this.lastNanos = System.nanoTime();
                    Map wrapper = (Map) msg.obj;
                    PlayerParamReportMgr.this.playerType = (Integer)wrapper.get("createplayertype");
                    if (PlayerParamReportMgr.this.playerType == 1)
                    {
                        PlayerParamReportMgr.this.sysReason = (String) wrapper.get("usesysreason");
                    }
                    break;
                // Event 100: time from the previous mark to this event, then a new mark.
                case 4106:
                    PlayerParamReportMgr.this.vinfoToPlayerNanos = System.nanoTime() - PlayerParamReportMgr.this.lastNanos;
                    PlayerParamReportMgr.this.lastNanos = System.nanoTime();
                    break;
                // Event 800 restarts startNanos but leaves lastNanos. forceH264 can only be turned
                // on here; resetData turns it off.
                case 4107:
                    PlayerParamReportMgr.this.startNanos = System.nanoTime();
                    try
                    {
                        if (msg.obj != null && "true".equals(((Map) msg.obj).get("forceh264")))
                        {
                            PlayerParamReportMgr.this.forceH264 = true;
                        }
                    }
                    catch (Exception e)
                    {
                        Logger2.printException("MediaPlayerMgr[TVKPlayerParamReportMgr.java]", e);
                    }
                    
                    // Suppresses the next 4117 report.
                    PlayerParamReportMgr.this.switchingDefn = true;
                    try {
                        if (msg.obj != null) {
                            Map wrapper1 = (Map) msg.obj;
                            // A missing "force_no_drm" entry fails on unboxing and is logged, so
                            // drmError is not updated either.
                            PlayerParamReportMgr.this.forceNoDrm = (Boolean)wrapper1.get("force_no_drm");
                            PlayerParamReportMgr.this.drmError = ((String)wrapper1.get("drm_error"));
                        }
                    } catch (Exception e){
                        Logger2.printException("MediaPlayerMgr[TVKPlayerParamReportMgr.java]", e);
                    }
                    break;
                // Event 103: time from the previous mark to this event, then a new mark.
                case 4108:
                    PlayerParamReportMgr.this.prepareToStartNanos = System.nanoTime() - PlayerParamReportMgr.this.lastNanos;
                    PlayerParamReportMgr.this.lastNanos = System.nanoTime();
                    break;
                // Event 302: measured from startNanos, not lastNanos. An "adcode" that does not
                // parse becomes 0.
                case 4109:
                    PlayerParamReportMgr.this.adCgiNanos = System.nanoTime() - PlayerParamReportMgr.this.startNanos;
                    try
                    {
                        PlayerParamReportMgr.this.adErrCode = NumberParser.optInt((String) ((Map) msg.obj).get("adcode"), 0);
                    }
                    catch (Exception e)
                    {
                        Logger2.printException("MediaPlayerMgr[TVKPlayerParamReportMgr.java]", e);
                    }
                    break;
                // Event 503: the "adloadingcode" entry is parsed as an integer, with 0 when it is
                // absent or unparsable.
                case 4110:
                    try
                    {
                        Map playParamsMap = (Map) msg.obj;
                        String errCode = NumberParser.optString(playParamsMap, "adloadingcode","");
                        PlayerParamReportMgr.this.adPlayErr = NumberParser.optInt(errCode,0);
                    }
                    catch (Exception e)
                    {
                        Logger2.printException("MediaPlayerMgr[TVKPlayerParamReportMgr.java]", e);
                    }
                    
                    break;
                // Posted for event 5301; only increments the counter.
                case 4111:
                    ++PlayerParamReportMgr.this.eventCount;
                    break;
                // Event 2001 sends the final report and resets state, unless a definition switch
                // is pending. The flag is cleared either way, so one 4107 or 4119 skips exactly
                // one report, and the next 4117 reports normally.
                case 4117:
                    if (!PlayerParamReportMgr.this.switchingDefn && !TextUtils.isEmpty(PlayerParamReportMgr.this.flowId)) {
                        PlayerParamReportMgr.this.fillReportData();
                        PlayerParamReportMgr.this.reportParams();
                        PlayerParamReportMgr.this.resetData();
                    }
                    PlayerParamReportMgr.this.switchingDefn = false;
                    break;
                // Event 1000: releases from the handler thread, which takes the manager's lock
                // like any other caller.
                case 4118:
                    PlayerParamReportMgr.this.release();
                    break;
                // Event 107: sets switchingDefn only when the map holds the exact text "true"
                // under "switchDefn"; a null object or any other value clears it.
                case 4119:
                    if (msg.obj != null) {
                        String switchDefn = (String)((Map) msg.obj).get("switchDefn");
                        if (!TextUtils.isEmpty(switchDefn) && switchDefn.equals("true")) {
                            PlayerParamReportMgr.this.switchingDefn = true;
                        } else {
                            PlayerParamReportMgr.this.switchingDefn = false;
                        }
                    } else {
                        PlayerParamReportMgr.this.switchingDefn = false;
                    }
            }
            
        }
    }
    
    /**
     * Per-report snapshot written by fillReportData and read by reportParams. confId is left at
     * Java's default 0 until the first fill.
     */
    private static class ReportData
    {
        private int seq;
        private String guid;
        private String uip;
        private int downloadKit;
        private int freeType;
        private int network;
        private String device;
        private String resolution;
        private String osVer;
        private String appVer;
        private String playerVer;
        private int playType;
        private int confId;
        private int platform;
        private String vid;
        private int type;
        
        private ReportData()
        {
            this.seq = 0;
            this.guid = "";
            this.uip = "";
            this.downloadKit = -1;
            this.freeType = -1;
            this.network = -1;
            this.device = "";
            this.resolution = "";
            this.osVer = "";
            this.appVer = "";
            this.playerVer = "";
            this.playType = -1;
            this.platform = 0;
            this.vid = "";
            this.type = 0;
        }
    }
}
