/*
 * Holds process-wide playback, ad and player settings as mutable public fields that start at the
 * defaults written here; no code in this class ever reads them back or changes them later.
 * PlaybackTimes keeps three loose static values, AdConfigHolder keeps a list of AdConfig objects
 * plus one shared default instance, and AdConfig is a plain per-instance bag of ad settings.
 * PlayerConfig wraps each setting in its own DownloadServiceConnection2 built from a default
 * value, with the type argument giving the value type. The static initializer and init() both lead
 * to empty bodies, so loading the outer class has no effect beyond field initializers.
 */
package com.tencent.qqlive.multimedia.tvkcommon.config;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放器设置控制开关
 */

public class TVKMediaPlayerConfig {

    /**
     * Three static values that every caller in the process shares, with no methods or
     * synchronization around them. Until someone assigns them, cacheKey is null and both times are
     * 0, so a reader has to treat 0 as "never recorded" rather than as a real time.
     */
    public static class PlaybackTimes {

        /**
         * Null until assigned, because it has no initializer. Calling a method on it before any
         * write throws NullPointerException.
         */
        public static String cacheKey;
        /**
         * Defaults to 0L under Java field rules. A difference taken against this before the first
         * write measures from 0, not from a real earlier update.
         */
        public static long lastUpdateTime;
        /**
         * Also 0L until written, and kept apart from lastUpdateTime, so recording a seek does not
         * move the update time.
         */
        public static long lastSeekTime;
    }

    /**
     * Pairs an optional list of ad configurations with one always-present fallback, so callers can
     * fall back to defaultAdConfig when the list is null or has no matching entry.
     */
    public static class AdConfigHolder {
        /**
         * Has no initializer, so it stays null until some caller assigns a list. Iterating it
         * without a null check throws NullPointerException.
         */
        public static List<AdConfig> adConfigList;

        /**
         * Built eagerly when AdConfigHolder is first initialized, and it carries every AdConfig
         * default. Only one instance exists, so writing to its fields changes the fallback for
         * every later reader.
         */
        public static AdConfig defaultAdConfig = new AdConfig();
    }

    /**
     * The fields here are instance fields, unlike the static ones elsewhere in this class, so each
     * new AdConfig starts with the same defaults and several configurations can exist at once, for
     * example one per entry in AdConfigHolder.adConfigList. The cid field has no initializer and
     * stays null until set.
     */
    public static class AdConfig {

        //广告总控制
        public String cid;
        /**
         * Master switch for ads. The narrower switches below default to on as well, except
         * loop_ad_on, so turning this off is the single change that disables ads under the
         * defaults.
         */
        public boolean use_ad = true;  //是否使用广告,默认打开
        public boolean pre_ad_on = true;  //前贴广告是否打开,默认打开
        public boolean offline_video_use_ad = true; //离线视频是否一定播放广告,默认打开
        public boolean loop_ad_on = false;//是否循环播放
        public boolean postroll_use_ad = true; //片尾广告
        public boolean mid_ad_on = true;  //中插广告开关
        /**
         * Online fetches get twice the offline timeout by default, 4 seconds against 2.
         */
        public int get_ad_timeout = 4; //点播从cgi获取广告信息的超时时间，默认为4秒
        public int offline_get_ad_timeout = 2;//离线视频从cgi获取广告信息的超时时间，默认为2秒
        /**
         * Example with a limit of 3: one ad already played, one playing and one waiting makes 3,
         * so no further ad may be queued. A value of -1 skips the check and 0 blocks every ad.
         */
        public int num_of_ad_for_one_video = -1; //所有视频(包括离线视频)一次可以播放的广告个数(等待播放的广告个数+正在播放的广告+已经播放的广告总数)，-1表示不限制，0表示不播放广告
        /**
         * Uses the same sentinels as num_of_ad_for_one_video, so both fields need the same reading
         * of -1 and 0. This one counts over a day, the other over one video.
         */
        public int ad_times_one_day = -1; //所有视频(包括离线视频)一天可以播放的广告个数，-1表示不限制，0表示不播放广告
        public int min_interval_ad = 0; //不同广告播放时间间隔，0表示不限制
        public int min_interval_thesame_ad = 0; //同一个广告播放时间间隔，0表示不限制
        /**
         * 36000 seconds divided by 3600 gives the 10 hours stated, so the field is measured in
         * seconds.
         */
        public int min_videosize_for_show_skip_button = 36000; //小于此值隐藏跳过按钮,默认36000,为10小时
        public boolean is_show_ad_detail = true;  //是否展示广告详情按钮
        public int show_ad_detail_time = 0; //广告详情显示倒计时：开始显示广告详情按钮的时间秒数
        public int show_ad_mode = 1; // 广告位图标参数config，取值 0：如果有广告位图片，展示广告位图片；没有广告位图片，展示跳转按钮。 1：不管是否有广告位图片，都展示跳转按钮;
        /**
         * A default of 0 means no video length falls below it, so short videos still get ads until
         * this is raised.
         */
        public int min_videosize_for_play_ad = 0; //小于此值短视频不播广告
        /**
         * A default of 0 means no video length falls below it, so skipping is allowed for all
         * lengths under the defaults.
         */
        public int min_videosize_for_can_skip_video = 0; //小于此值不允许跳过
        public boolean full_screen_can_click = true;  //全屏时是否可点击
        public boolean is_use_mma = true;  //是否支持mma检测上报
        public boolean isSpecielDealForSkipWarner = true;  //是否支持跳过确认气泡
        /**
         * Defaults to 3, which is smaller than max_adloading_timeout, so under the defaults the
         * play timeout runs out before the loading timeout.
         */
        public int max_adplay_timeout = 3; //广告播放最大超时
        public int max_adloading_timeout = 5; //广告加载最大超时
        /**
         * Allows 1 extra attempt after a failed play by default, so an ad gets at most two tries
         * in total.
         */
        public int max_adretry_times = 1; //广告播放失败重试次数
        public boolean is_use_download = true; //是否支持下载加速
        public int get_postroll_ad_time = 4; //拉取片尾广告时间,sec
        /**
         * 120 seconds ahead by default. This is much longer than get_postroll_ad_time, which is 4
         * seconds.
         */
        public int preload_nextad_beforetimes = 120; //提前多久缓存下一个广告，sec
        public int get_mid_ad_active_time = 15; //中插点位有效时效，sec
        /**
         * Per the existing note, 0 turns the countdown off, so the default of 10 shows a
         * ten-second countdown.
         */
        public int play_mid_ad_countdown_time = 10; //中插广告播倒计时播放时间(sec=0不播放倒计时)
        public int get_ivb_ad_active_time = 10; //单个po开始获取广告到stop获取广告结束时间
        /**
         * Starts as an empty string rather than null, so string methods can be called on it
         * without a null check.
         */
        public String skip_ad_text = "";
        /**
         * The show_* flags below all start true, so every on-screen ad control is shown unless a
         * caller turns it off. use_fullscreen_click_detail is the only flag in this group that
         * starts false.
         */
        public boolean show_return = true;
        public boolean show_countdown = true;
        public boolean show_skip = true;
        public boolean show_outputmute = true;
        public boolean show_detail = true;
        public boolean show_fullscreen = true;
        public boolean use_fullscreen_click_detail = false;

        /**
         * Integer selector that goes with url_list. Its default of 0 is not explained anywhere in
         * this class.
         */
        public int url_list_type = 0;
        /**
         * Each AdConfig gets its own new ArrayList, so adding a URL to one configuration never
         * shows up in another, and the list is empty rather than null by default.
         */
        public List<String> url_list = new ArrayList<>();

        /**
         * The player selectors are free-form strings and all default to "self". PlayerConfig uses
         * "self", "system" and "auto" for similar fields, so a new value needs to match whatever
         * the reading code compares against.
         */
        public String pre_ad_player = "self";
        public String postroll_ad_player = "self";
        public String mid_ad_player = "self";
        public String mid_ad_single_player = "self";

        /**
         * Starts true. ad_player next to it is a further player selector that also defaults to
         * "self".
         */
        public boolean use_joint_play = true;
        public String ad_player = "self";

    }

    static {
        // Runs once, when the outer class is initialized. initStatic has an empty body, so this
        // does nothing, and it does not initialize the nested classes, which Java initializes
        // separately on their own first use.
        initStatic();
    }

    /**
     * Empty body, so the static block that calls it changes no state.
     */
    private static void initStatic() {
    }

    /**
     * Empty body. Calling it still makes Java initialize the outer class if that has not happened
     * yet, which runs the static block, but it does not touch the nested classes' fields.
     */
    public static void init() {
    }


    /**
     * Each setting is a static, non-final DownloadServiceConnection2 reference built with its
     * default value, so both the wrapper and the reference to it can be replaced at run time. Java
     * initializes these fields together the first time PlayerConfig itself is used, not when the
     * outer class loads. The trailing tags such as div, HD and dati are kept as written.
     */
    public static class PlayerConfig {

        /**
         * The type argument fixes the value type: Boolean here, with Integer, Long, String and
         * Float used further down.
         */
        public static DownloadServiceConnection2<Boolean> is_use_new_def_switch = new DownloadServiceConnection2<>(true); //div
        public static DownloadServiceConnection2<Boolean> is_only_audio_support = new DownloadServiceConnection2<>(false); //div
        public static DownloadServiceConnection2<Boolean> is_support_dolby_audio = new DownloadServiceConnection2<>(true); //div
        public static DownloadServiceConnection2<Boolean> is_need_fullversion_core = new DownloadServiceConnection2<>(false); //div
        public static DownloadServiceConnection2<Boolean> use_proxy = new DownloadServiceConnection2<>(true); //div
        public static DownloadServiceConnection2<Boolean> live_use_proxy = new DownloadServiceConnection2<>(true); //div
        /**
         * The live and on-demand formats differ by default, "hls" against "auto", just as the
         * player choices below differ, "self" against "auto".
         */
        public static DownloadServiceConnection2<String> live_fmt = new DownloadServiceConnection2<>("hls");//div
        public static DownloadServiceConnection2<String> vod_fmt = new DownloadServiceConnection2<>("auto");//div
        public static DownloadServiceConnection2<String> live_player = new DownloadServiceConnection2<>("self");//div
        public static DownloadServiceConnection2<String> vod_player = new DownloadServiceConnection2<>("auto");//div
        /**
         * Uses "system" while most other player selectors use "self"; dolby_track_player below is
         * the only other one set to "system".
         */
        public static DownloadServiceConnection2<String> loop_player = new DownloadServiceConnection2<>("system"); //div
        public static DownloadServiceConnection2<String> hevc_player = new DownloadServiceConnection2<>("self"); //div 宽泛播放：默认self 点播
        public static DownloadServiceConnection2<String> live_hevc_player = new DownloadServiceConnection2<>("self");  //div  宽泛播放：默认self 直播
        public static DownloadServiceConnection2<String> dolby_track_player = new DownloadServiceConnection2<>("system");  //div  杜比音轨类型

        /**
         * The only setting built with a second constructor argument, 1, and with the type argument
         * written out instead of the diamond. What the 1 does depends on
         * DownloadServiceConnection2.
         */
        public static DownloadServiceConnection2<Boolean> is_ad_on = new DownloadServiceConnection2<Boolean>(false, 1); //div

        public static DownloadServiceConnection2<Integer> vod_device_level = new DownloadServiceConnection2<>(0); //div

        /**
         * The four buffer pool defaults rise in this order: average 150, live 250, high 300, ad
         * 600. The live variant for dati at 40 is far below all of them.
         */
        public static DownloadServiceConnection2<Integer> buffer_pool_avgSize = new DownloadServiceConnection2<>(150); //div
        public static DownloadServiceConnection2<Integer> buffer_pool_higSize = new DownloadServiceConnection2<>(300); //div
        public static DownloadServiceConnection2<Integer> buffer_pool_liveStreaming = new DownloadServiceConnection2<>(250); //div
        public static DownloadServiceConnection2<Integer> buffer_pool_ad = new DownloadServiceConnection2<>(600); //div

        /**
         * The live preload default, 20, is four times the on-demand default of 5.
         */
        public static DownloadServiceConnection2<Integer> preload_buffer_size_vod = new DownloadServiceConnection2<>(5); //div
        public static DownloadServiceConnection2<Integer> preload_buffer_size_livestreaming = new DownloadServiceConnection2<>(20); //div

        /**
         * The content and ad search ranges share the default of 100, but they are separate
         * settings and can be changed apart.
         */
        public static DownloadServiceConnection2<Integer> post_seek_search_range = new DownloadServiceConnection2<>(100); //div
        public static DownloadServiceConnection2<Integer> ad_post_seek_search_range = new DownloadServiceConnection2<>(100); //div

        /**
         * Both default to 5, but they are separate settings. The dati variants further down keep 5
         * retries and lower the timeout to 2.
         */
        public static DownloadServiceConnection2<Integer> max_retry_times = new DownloadServiceConnection2<>(5);//div
        public static DownloadServiceConnection2<Integer> max_play_timeout = new DownloadServiceConnection2<>(5);//div
        /**
         * Three crash-retry settings that work together by name. Under the defaults the retry
         * interval (30) is shorter than the reset interval (100), and 2 retries are allowed.
         */
        public static DownloadServiceConnection2<Integer> ha_crash_retry_interval = new DownloadServiceConnection2<>(30);//div
        public static DownloadServiceConnection2<Integer> ha_crash_retry_count = new DownloadServiceConnection2<>(2);//div
        public static DownloadServiceConnection2<Integer> ha_crash_reset_interval = new DownloadServiceConnection2<>(100);//div
        public static DownloadServiceConnection2<Boolean> is_ad_use_ha = new DownloadServiceConnection2<>(true); //div
        public static DownloadServiceConnection2<Boolean> is_mid_ad_use_ha = new DownloadServiceConnection2<>(true); //div

        /**
         * The defaults keep the minimum below the maximum, 1000 against 8000.
         */
        public static DownloadServiceConnection2<Integer> min_buffering_time = new DownloadServiceConnection2<>(1000); //div
        public static DownloadServiceConnection2<Integer> max_buffering_time = new DownloadServiceConnection2<>(8000); //div

        public static DownloadServiceConnection2<Integer> encrypt_ver = new DownloadServiceConnection2<>(66); //div
        /**
         * Content retries default to 1 primary, 1 backup and 2 per round. The ad versions just
         * below are all 0, so ads get no URL retries under the defaults.
         */
        public static DownloadServiceConnection2<Integer> primary_url_retry_times = new DownloadServiceConnection2<>(1); //div
        public static DownloadServiceConnection2<Integer> bak_url_retry_times = new DownloadServiceConnection2<>(1); //div
        public static DownloadServiceConnection2<Integer> max_retry_times_once = new DownloadServiceConnection2<>(2); //div
        public static DownloadServiceConnection2<Integer> ad_primary_url_retry_times = new DownloadServiceConnection2<>(0); //div
        public static DownloadServiceConnection2<Integer> ad_bak_url_retry_times = new DownloadServiceConnection2<>(0); //div
        public static DownloadServiceConnection2<Integer> ad_max_retry_times_once = new DownloadServiceConnection2<>(0); //div
        public static DownloadServiceConnection2<Boolean> is_allow_preload_video = new DownloadServiceConnection2<>(true); //div
        public static DownloadServiceConnection2<Boolean> is_allow_preload_postrollad = new DownloadServiceConnection2<>(true); //div
        /**
         * The two switch directions have opposite defaults: moving from system to self is allowed,
         * while moving from self to system is not.
         */
        public static DownloadServiceConnection2<Boolean> is_allow_system_2_self = new DownloadServiceConnection2<>(true); //div
        public static DownloadServiceConnection2<Boolean> is_allow_self_2_system = new DownloadServiceConnection2<>(false); //div
        public static DownloadServiceConnection2<Boolean> is_dolby_on = new DownloadServiceConnection2<>(true); //div
        /**
         * A default of 0 sets no minimum buffer before a seek.
         */
        public static DownloadServiceConnection2<Integer> least_buffer_size_for_seeking = new DownloadServiceConnection2<>(0);//div

        public static DownloadServiceConnection2<Boolean> is_use_dolby_ha = new DownloadServiceConnection2<>(true);//div


        public static DownloadServiceConnection2<Integer> on_completion_threshold = new DownloadServiceConnection2<>(60000);//div
        /**
         * One comma-separated string of five entries with no spaces, so whatever reads it has to
         * split on commas itself.
         */
        public static DownloadServiceConnection2<String> crash_upload_log_keys = new DownloadServiceConnection2<>("PlayerCore,TxCodec,MediaCodec,stagefright,qqlive.multimedia"); //div

        public static DownloadServiceConnection2<Boolean> check_buffer_by_position = new DownloadServiceConnection2<>(true);//div

        public static DownloadServiceConnection2<Boolean> is_use_neonso_for_arch64 = new DownloadServiceConnection2<>(true);//div
        /**
         * Integer default of 10. The name keeps its own spelling.
         */
        public static DownloadServiceConnection2<Integer> java_cgi_fenpian_size = new DownloadServiceConnection2<>(10);//div
        public static DownloadServiceConnection2<Boolean> sys_player_asyn_stop = new DownloadServiceConnection2<>(true);//div

        public static DownloadServiceConnection2<Boolean> is_use_hevc = new DownloadServiceConnection2<>(true); //div
        public static DownloadServiceConnection2<Integer> hevclv = new DownloadServiceConnection2<>(0); //div
        /**
         * Defaults to 2 retries, the same as system_max_retry and system_max_retry_hevc below.
         */
        public static DownloadServiceConnection2<Integer> use_self_max_retry = new DownloadServiceConnection2<>(2); //div

        public static DownloadServiceConnection2<Boolean> is_need_update_crash_log = new DownloadServiceConnection2<>(true); //div

        /**
         * The two soft-switch settings have opposite defaults, true for the ffmpeg path and false
         * for the manager path.
         */
        public static DownloadServiceConnection2<Boolean> is_allow_switch_2_soft_in_ffmpeg = new DownloadServiceConnection2<>(true); //div
        public static DownloadServiceConnection2<Boolean> is_allow_switch_2_soft_in_mgr = new DownloadServiceConnection2<>(false); //div
        /**
         * The surfaceCreate setting starts true and the surfacechange setting starts false, so the
         * two surface events are handled differently under the defaults.
         */
        public static DownloadServiceConnection2<Boolean> set_display_mul_times_surfaceCreate = new DownloadServiceConnection2<>(true); //div
        public static DownloadServiceConnection2<Boolean> set_display_mul_times_surfacechange = new DownloadServiceConnection2<>(false); //div
        public static DownloadServiceConnection2<Boolean> hls_keep_alive = new DownloadServiceConnection2<>(false); //div
        public static DownloadServiceConnection2<Boolean> is_calculate_sample_diff = new DownloadServiceConnection2<>(true); //div
        public static DownloadServiceConnection2<Boolean> reset_del_view = new DownloadServiceConnection2<>(false); //div

        /**
         * Caching is on for on-demand and off for live by default. The on-demand save time, 7200,
         * is twelve times the live value of 600.
         */
        public static DownloadServiceConnection2<Boolean> is_use_cgi_cache_for_vod = new DownloadServiceConnection2<>(true); //div
        public static DownloadServiceConnection2<Integer> cgi_cache_save_time_for_vod = new DownloadServiceConnection2<>(7200); //div
        public static DownloadServiceConnection2<Boolean> is_use_cgi_cache_for_live = new DownloadServiceConnection2<>(false); //div
        public static DownloadServiceConnection2<Integer> cgi_cache_save_time_for_live = new DownloadServiceConnection2<>(600); //div
        /**
         * Default of 15. The unit and scale are set by the code that reads it.
         */
        public static DownloadServiceConnection2<Integer> duration_error_ignore_ratio = new DownloadServiceConnection2<>(15); //div
        /**
         * Integer settings like this and need_take_sample default to 0. Boolean report switches
         * such as report_log_enable sit further down.
         */
        public static DownloadServiceConnection2<Integer> report_log = new DownloadServiceConnection2<>(0); //div
        public static DownloadServiceConnection2<Integer> need_take_sample = new DownloadServiceConnection2<>(0); //div
        public static DownloadServiceConnection2<Boolean> mediacodec_set_input_buffer_size = new DownloadServiceConnection2<>(false); //div
        public static DownloadServiceConnection2<Boolean> enable_multi_decode_thread = new DownloadServiceConnection2<>(true); //div
        public static DownloadServiceConnection2<Integer> fetch_loop_vinfo_delay_time = new DownloadServiceConnection2<>(3000); //div

        public static DownloadServiceConnection2<Integer> system_max_retry = new DownloadServiceConnection2<>(2); //div
        public static DownloadServiceConnection2<Integer> system_max_retry_hevc = new DownloadServiceConnection2<>(2); //div

        /**
         * The 1080 timeout defaults to 0 while the lower-definition one is 18000, so the two
         * values are not on a shared scale and have to be set apart.
         */
        public static DownloadServiceConnection2<Integer> buffer_timeout_1080 = new DownloadServiceConnection2<>(0);  //div
        public static DownloadServiceConnection2<Integer> buffer_timeout_1080_below = new DownloadServiceConnection2<>(18000);  //div
        /**
         * Typed Long, which is why the default has the L suffix. report_log_first_buffer_threshold
         * and report_log_second_buffer_time_threshold below follow the same pattern.
         */
        public static DownloadServiceConnection2<Long> start_auto_seek_delay_time = new DownloadServiceConnection2<>(2000L);  //div

        public static DownloadServiceConnection2<Integer> time_interval_checkpreparing = new DownloadServiceConnection2<>(25000); //div

        /**
         * Retry count for the proxy check, defaulting to 1. The switch for the check itself,
         * is_allow_proxy_check_exception, starts true.
         */
        public static DownloadServiceConnection2<Integer> proxy_check_exception_player_retry_times = new DownloadServiceConnection2<>(1); //div
        public static DownloadServiceConnection2<Boolean> is_allow_proxy_check_exception = new DownloadServiceConnection2<>(true); //div

        /**
         * Empty by default, rather than null, as are several list-like strings below.
         */
        public static DownloadServiceConnection2<String> force_definition = new DownloadServiceConnection2<>(""); //div

        public static DownloadServiceConnection2<Boolean> is_allow_decreases_definition = new DownloadServiceConnection2<>(false); //div
        /**
         * The on-demand and live soft-decode definitions both start at "msd", and their least
         * levels both start at 33. They are separate settings and can be changed apart.
         */
        public static DownloadServiceConnection2<String> self_soft_hevc_definition = new DownloadServiceConnection2<>("msd"); //div
        public static DownloadServiceConnection2<String> live_self_soft_hevc_definition = new DownloadServiceConnection2<>("msd"); //div
        public static DownloadServiceConnection2<Integer> self_soft_hevc_least_level = new DownloadServiceConnection2<>(33); //div
        public static DownloadServiceConnection2<Integer> live_self_soft_hevc_least_level = new DownloadServiceConnection2<>(33); //div

        /**
         * Integer level defaulting to 40. Its meaning comes from the code that reads it.
         */
        public static DownloadServiceConnection2<Integer> log_print_level = new DownloadServiceConnection2<>(40); //div

        public static DownloadServiceConnection2<Integer> player_buffer_min_size = new DownloadServiceConnection2<>(100); //div
        public static DownloadServiceConnection2<Integer> play_info_error_retry_times = new DownloadServiceConnection2<>(2); //div
        public static DownloadServiceConnection2<Boolean> is_cache_video_fenpian = new DownloadServiceConnection2<>(true); //div
        /**
         * Two settings compared by name only: a memory floor of 1024 and a core floor of 4.
         */
        public static DownloadServiceConnection2<Integer> hd_hevc_least_mem = new DownloadServiceConnection2<>(1024);
        public static DownloadServiceConnection2<Integer> hd_hevc_least_cores = new DownloadServiceConnection2<>(4);
        /**
         * Index thresholds come in pairs, and for each group the shd value is above the hd value:
         * 32 over 20, 12 over 8, 8 over 3 and 8 over 5.
         */
        public static DownloadServiceConnection2<Integer> shd_hevc_qualcomm_index = new DownloadServiceConnection2<>(32);
        public static DownloadServiceConnection2<Integer> hd_hevc_qualcomm_index = new DownloadServiceConnection2<>(20);
        public static DownloadServiceConnection2<Integer> shd_hevc_mtk_index = new DownloadServiceConnection2<>(12);
        public static DownloadServiceConnection2<Integer> hd_hevc_mtk_index = new DownloadServiceConnection2<>(8);
        public static DownloadServiceConnection2<Integer> shd_hevc_hisi_index = new DownloadServiceConnection2<>(8);
        public static DownloadServiceConnection2<Integer> hd_hevc_hisi_index = new DownloadServiceConnection2<>(3);
        public static DownloadServiceConnection2<Integer> shd_hevc_sumsing_index = new DownloadServiceConnection2<>(8);
        public static DownloadServiceConnection2<Integer> hd_hevc_sumsing_index = new DownloadServiceConnection2<>(5);

        /**
         * Defaults to 2. Because it is a separate setting, it can be tuned without touching
         * use_self_max_retry.
         */
        public static DownloadServiceConnection2<Integer> self_player_crash_count_to_switch = new DownloadServiceConnection2<>(2); // div

        public static DownloadServiceConnection2<Boolean> use_ratio = new DownloadServiceConnection2<>(true); // div
        public static DownloadServiceConnection2<Boolean> is_use_cache_hwlevel = new DownloadServiceConnection2<>(true); // div
        /**
         * Empty by default. Its contents are an opaque string to this class.
         */
        public static DownloadServiceConnection2<String> force_player_list = new DownloadServiceConnection2<>("");
        public static DownloadServiceConnection2<Boolean> is_use_logo = new DownloadServiceConnection2<>(true); // div

        /**
         * Integer defaults of 3 and 400 with no shared unit stated. They sit next to each other
         * but are separate settings.
         */
        public static DownloadServiceConnection2<Integer> equal_max_times = new DownloadServiceConnection2<>(3); // div
        public static DownloadServiceConnection2<Integer> check_buffing_time = new DownloadServiceConnection2<>(400); // div

        /**
         * Default of 5000. It uses the same default as secondbuffer_endtime_interval and
         * seek_complete_delay below, but all three are independent.
         */
        public static DownloadServiceConnection2<Integer> no_buffering_interval_to_end = new DownloadServiceConnection2<>(5000); // div
        public static DownloadServiceConnection2<Boolean> buffer_report_compact_enable = new DownloadServiceConnection2<>(false); // div
        /**
         * String mode defaulting to "software". Like the player selectors, it is matched as a
         * string.
         */
        public static DownloadServiceConnection2<String> player_audio_decode_mode = new DownloadServiceConnection2<>("software"); // div
        /**
         * This group carries the HD tag instead of div. All of them start false apart from the two
         * non-boolean defaults, 10 and the empty string.
         */
        public static DownloadServiceConnection2<Boolean> live_complete = new DownloadServiceConnection2<>(false); // HD
        public static DownloadServiceConnection2<Boolean> seek_complete_pause = new DownloadServiceConnection2<>(false); // HD
        public static DownloadServiceConnection2<Boolean> is_need_update_java_crash_log = new DownloadServiceConnection2<>(false);// HD
        public static DownloadServiceConnection2<String> upload_java_crash_keys = new DownloadServiceConnection2<>("");// HD
        public static DownloadServiceConnection2<Integer> update_java_crash_log_sample = new DownloadServiceConnection2<>(10);// HD
        public static DownloadServiceConnection2<Boolean> need_update_so_when_load = new DownloadServiceConnection2<>(false);// HD

        public static DownloadServiceConnection2<Boolean> is_private_data_report = new DownloadServiceConnection2<>(true);// div
        /**
         * A frame count of 50 and a time of 5000. They are separate values and can be changed
         * apart.
         */
        public static DownloadServiceConnection2<Integer> skip_max_frame = new DownloadServiceConnection2<>(50);// div
        public static DownloadServiceConnection2<Integer> skip_internal_time = new DownloadServiceConnection2<>(5000);// div

        public static DownloadServiceConnection2<Boolean> is_use_jce = new DownloadServiceConnection2<>(false);
        public static DownloadServiceConnection2<Boolean> is_use_p2p_parse_xml = new DownloadServiceConnection2<>(true);  // div
        public static DownloadServiceConnection2<Boolean> report_log_enable = new DownloadServiceConnection2<>(false); // div
        /**
         * Defaults to 0 and sits next to report_log_enable, which starts false. upload_log_errcode
         * starts empty.
         */
        public static DownloadServiceConnection2<Integer> report_log_sample = new DownloadServiceConnection2<>(0);
        public static DownloadServiceConnection2<Boolean> upload_log_in_sets = new DownloadServiceConnection2<>(true);
        public static DownloadServiceConnection2<String> upload_log_errcode = new DownloadServiceConnection2<>("");


        /**
         * The first-buffer and second-buffer time thresholds share the default of 10000L, and the
         * count threshold is 3.
         */
        public static DownloadServiceConnection2<Long> report_log_first_buffer_threshold = new DownloadServiceConnection2<>(10000L);
        public static DownloadServiceConnection2<Long> report_log_second_buffer_time_threshold = new DownloadServiceConnection2<>(10000L);
        public static DownloadServiceConnection2<Integer> report_log_second_buffer_times_threshold = new DownloadServiceConnection2<>(3);


        public static DownloadServiceConnection2<Boolean> is_use_handler_pool = new DownloadServiceConnection2<>(true); //div
        public static DownloadServiceConnection2<Boolean> is_use_subtitle = new DownloadServiceConnection2<>(true);

        public static DownloadServiceConnection2<Boolean> is_support_dolby_vision = new DownloadServiceConnection2<>(true);

        /**
         * The dati variants differ from their base settings: buffer 40 against 250, timeout 2
         * against 5, primary retries 5 against 1, and per-round retries 6 against 2. Backup
         * retries stay at 1.
         */
        public static DownloadServiceConnection2<Integer> buffer_pool_livestreaming_dati = new DownloadServiceConnection2<>(40); //dati

        public static DownloadServiceConnection2<Integer> max_retry_times_dati = new DownloadServiceConnection2<>(5);//dati
        public static DownloadServiceConnection2<Integer> max_play_timeout_dati = new DownloadServiceConnection2<>(2);//dati

        public static DownloadServiceConnection2<Integer> primary_url_retry_times_dati = new DownloadServiceConnection2<>(5); //dati
        public static DownloadServiceConnection2<Integer> bak_url_retry_times_dati = new DownloadServiceConnection2<>(1); //dati
        public static DownloadServiceConnection2<Integer> max_retry_times_once_dati = new DownloadServiceConnection2<>(6); //dati

        /**
         * Starts true. The device list just below starts empty and the preview switch starts
         * false.
         */
        public static DownloadServiceConnection2<Boolean> is_use_mediacodec = new DownloadServiceConnection2<>(true); // diV
        public static DownloadServiceConnection2<String> dolby_device_list = new DownloadServiceConnection2<>(""); // diV
        public static DownloadServiceConnection2<Boolean> enable_dolby_preview = new DownloadServiceConnection2<>(false); // diV
        /**
         * On-demand and live Dolby players both default to "self". The Dolby track selector above
         * uses "system" instead.
         */
        public static DownloadServiceConnection2<String> dolby_player = new DownloadServiceConnection2<>("self");//div
        public static DownloadServiceConnection2<String> live_dolby_player = new DownloadServiceConnection2<>("self"); //div

        /**
         * Input and output buffer timeouts share the default of 20 and can be changed apart.
         */
        public static DownloadServiceConnection2<Integer> mediacodec_inputbuffer_timeout = new DownloadServiceConnection2<>(20);  //div
        public static DownloadServiceConnection2<Integer> mediacodec_outputbuffer_timeout = new DownloadServiceConnection2<>(20);  //div

        /**
         * Both the hevc and the avc force-software switches start false. The avc one is declared a
         * few lines below.
         */
        public static DownloadServiceConnection2<Boolean> hevc_hd_force_software = new DownloadServiceConnection2<>(false);  //div
        public static DownloadServiceConnection2<Integer> seek_complete_delay = new DownloadServiceConnection2<>(5000); //div
        public static DownloadServiceConnection2<Integer> secondbuffer_endtime_interval = new DownloadServiceConnection2<>(5000); //div
        /**
         * The avc defaults, "hd" and 16, differ from the hevc ones, "msd" and 33. Each codec has
         * its own pair.
         */
        public static DownloadServiceConnection2<String> self_soft_avc_definition = new DownloadServiceConnection2<>("hd"); //div
        public static DownloadServiceConnection2<Integer> self_soft_avc_least_level = new DownloadServiceConnection2<>(16); //div

        public static DownloadServiceConnection2<Boolean> avc_hd_force_software = new DownloadServiceConnection2<>(false);  //div
        public static DownloadServiceConnection2<Boolean> switch_def_strategy_optimize = new DownloadServiceConnection2<>(false);

        public static DownloadServiceConnection2<Boolean> reset_decoder_on_def_switch = new DownloadServiceConnection2<>(true);
        public static DownloadServiceConnection2<Boolean> secondbuffer_check_network_enable = new DownloadServiceConnection2<>(false);
        /**
         * A percent of 50 and a duration of 60. The network check next to them,
         * secondbuffer_check_network_enable, starts false.
         */
        public static DownloadServiceConnection2<Integer> secondbuffer_time_percent = new DownloadServiceConnection2<>(50);
        public static DownloadServiceConnection2<Integer> secondbuffer_time_duration = new DownloadServiceConnection2<>(60);
        public static DownloadServiceConnection2<Boolean> vinfo_duration_enable = new DownloadServiceConnection2<>(false);
        /**
         * The 1080p timeout default, 50000, is above the lower-definition one, 35000.
         * selfplayer_prepared_timeout_enable further down starts false.
         */
        public static DownloadServiceConnection2<Integer> selfplayer_onprepared_timeout_1080p = new DownloadServiceConnection2<>(50000);
        public static DownloadServiceConnection2<Integer> selfplayer_onprepared_timeout_1080p_below = new DownloadServiceConnection2<>(35000);
        public static DownloadServiceConnection2<Boolean> hevc_to_h264_to_sd = new DownloadServiceConnection2<>(true);
        public static DownloadServiceConnection2<Boolean> first_use_hevclv_all = new DownloadServiceConnection2<>(true);
        public static DownloadServiceConnection2<Boolean> cgi_in_uithread = new DownloadServiceConnection2<>(false);
        public static DownloadServiceConnection2<Boolean> is19_480p_below_force_soft = new DownloadServiceConnection2<>(true);
        /**
         * String strategy with the default "base_video", matched as a string.
         */
        public static DownloadServiceConnection2<String> composition_duration_strategy = new DownloadServiceConnection2<>("base_video");
        public static DownloadServiceConnection2<Integer> tonecurve_filter_point_level = new DownloadServiceConnection2<>(1);

        /**
         * Encoder type 2. The hardware frame rate default, 25, is above the software one, 15, and
         * a GOP of 0 is used by default.
         */
        public static DownloadServiceConnection2<Integer> media_record_encoder_type = new DownloadServiceConnection2<>(2);
        public static DownloadServiceConnection2<Integer> media_record_hw_encoder_fps = new DownloadServiceConnection2<>(25);
        public static DownloadServiceConnection2<Integer> media_record_soft_encoder_fps = new DownloadServiceConnection2<>(15);
        public static DownloadServiceConnection2<Integer> media_record_encoder_Gop = new DownloadServiceConnection2<>(0);
        /**
         * The three black lists all start empty. They are separate strings for recording, the
         * front camera and the back camera.
         */
        public static DownloadServiceConnection2<String>  media_record_black_list = new DownloadServiceConnection2<>("");
        public static DownloadServiceConnection2<String> front_camera_reverse_black_list = new DownloadServiceConnection2<>("");
        public static DownloadServiceConnection2<String> back_camera_reverse_black_list = new DownloadServiceConnection2<>("");

        /**
         * Both latency settings start true.
         */
        public static DownloadServiceConnection2<Boolean> enable_avsync_latency_compensation = new DownloadServiceConnection2<>(true);
        public static DownloadServiceConnection2<Boolean> use_latency_back_list = new DownloadServiceConnection2<>(true);

        /**
         * Each group has a 720p index and a 480p index, and for each group the 720p value is
         * higher: 19 over 10, 52 over 38, 22 over 15 and 13 over 10.
         */
        public static DownloadServiceConnection2<Integer> sumsing_720p_index = new DownloadServiceConnection2<>(19);
        public static DownloadServiceConnection2<Integer> sumsing_480p_index = new DownloadServiceConnection2<>(10);
        public static DownloadServiceConnection2<Integer> qualcomm_720p_index = new DownloadServiceConnection2<>(52);
        public static DownloadServiceConnection2<Integer> qualcomm_480p_index = new DownloadServiceConnection2<>(38);
        public static DownloadServiceConnection2<Integer> mtk_720p_index = new DownloadServiceConnection2<>(22);
        public static DownloadServiceConnection2<Integer> mtk_480p_index = new DownloadServiceConnection2<>(15);
        public static DownloadServiceConnection2<Integer> hisi_720p_index = new DownloadServiceConnection2<>(13);
        public static DownloadServiceConnection2<Integer> hisi_480p_index = new DownloadServiceConnection2<>(10);

        public static DownloadServiceConnection2<Boolean> mediacodec_support_hardwared = new DownloadServiceConnection2<>(false);
        public static DownloadServiceConnection2<Boolean> is_support_mutli_audiotrack = new DownloadServiceConnection2<>(true);

        public static DownloadServiceConnection2<Boolean> is_enable_upload_api_21 = new DownloadServiceConnection2<>(true);

        /**
         * An Integer used next to boolean-looking settings, with a default of 1.
         * hls_cap_seek_max_time next to it defaults to 1000.
         */
        public static DownloadServiceConnection2<Integer> enable_hls_cap_seek_inter = new DownloadServiceConnection2<>(1);
        public static DownloadServiceConnection2<Integer> hls_cap_seek_max_time = new DownloadServiceConnection2<>(1000);
        public static DownloadServiceConnection2<Boolean> selfplayer_prepared_timeout_enable = new DownloadServiceConnection2<>(false);
        public static DownloadServiceConnection2<Boolean> secondbuffer_check_compact_enable = new DownloadServiceConnection2<>(false);

        public static DownloadServiceConnection2<Boolean> early_push_enable = new DownloadServiceConnection2<>(false);

        public static DownloadServiceConnection2<Boolean> live_dolbyvision_enable = new DownloadServiceConnection2<>(false);
        public static DownloadServiceConnection2<Boolean> live_dolbyaudio_enable = new DownloadServiceConnection2<>(false);

        public static DownloadServiceConnection2<Boolean> enable_accurate_startpos = new DownloadServiceConnection2<>(false);
        /**
         * Default of 300000. It sits next to enable_accurate_startpos, which starts false.
         */
        public static DownloadServiceConnection2<Integer> duration_of_accurate_startpos = new DownloadServiceConnection2<>(300000);

        public static DownloadServiceConnection2<Boolean> enable_audio_resample_use_neon = new DownloadServiceConnection2<>(true);
        public static DownloadServiceConnection2<Boolean> audio_processing_enable_neon = new DownloadServiceConnection2<>(true);

        //新字幕相关配置
        public static DownloadServiceConnection2<Float> subtitle_hwsub_offset_ratio = new DownloadServiceConnection2<>(0.54f);
        /**
         * The defaults keep the minimum size ratio below the maximum, 5.3 against 6. The f suffix
         * matches the Float type argument, as in the other subtitle settings.
         */
        public static DownloadServiceConnection2<Float> max_subtitle_hwsub_size_ratio = new DownloadServiceConnection2<>(6f);
        public static DownloadServiceConnection2<Float> min_subtitle_hwsub_size_ratio = new DownloadServiceConnection2<>(5.3f);
        public static DownloadServiceConnection2<Float> subtitle_hwsub_size_double = new DownloadServiceConnection2<>(1.1f);

        /**
         * The Thai and English size ratios share 5.8, while the Chinese ratio is lower at 4.8.
         */
        public static DownloadServiceConnection2<Float> subtitle_bottom_offset_ratio = new DownloadServiceConnection2<>(4.2f);
        public static DownloadServiceConnection2<Float> subtitle_chn_size_ratio = new DownloadServiceConnection2<>(4.8f);
        public static DownloadServiceConnection2<Float> subtitle_thai_size_ratio = new DownloadServiceConnection2<>(5.8f);
        public static DownloadServiceConnection2<Float> subtitle_eng_size_ratio = new DownloadServiceConnection2<>(5.8f);

        /**
         * Starts false, while set_surface_before_prepare next to it starts true.
         */
        public static DownloadServiceConnection2<Boolean> new_player_wrapper = new DownloadServiceConnection2<>(false);
        public static DownloadServiceConnection2<Boolean> set_surface_before_prepare = new DownloadServiceConnection2<>(true);

        public static DownloadServiceConnection2<Boolean> enable_monet_process = new DownloadServiceConnection2<>(false); //div
        public static DownloadServiceConnection2<Boolean> enable_new_logo_mgr = new DownloadServiceConnection2<>(true); //div

        /**
         * Starts false, like hdcp_capability, while the seamless decoder switch and
         * surface-on-open start true.
         */
        public static DownloadServiceConnection2<Boolean> enable_logo_draw_hardware = new DownloadServiceConnection2<>(false);//Hd
        public static DownloadServiceConnection2<Boolean> hdcp_capability = new DownloadServiceConnection2<>(false);//div
        public static DownloadServiceConnection2<Boolean> enable_switch_decoder_seamlessly = new DownloadServiceConnection2<>(true);
        public static DownloadServiceConnection2<Boolean> system_player_set_surface_on_open = new DownloadServiceConnection2<>(true);
        /**
         * The only settings apart from is_ad_on with an explicit Integer type argument instead of
         * the diamond. Video and audio both default to 5.
         */
        public static DownloadServiceConnection2<Integer> video_jump_log_report_times = new DownloadServiceConnection2<Integer>(5);
        public static DownloadServiceConnection2<Integer> audio_jump_log_report_times = new DownloadServiceConnection2<Integer>(5);

        /**
         * The three HDR switches all start true, and the lists below gate them per device.
         */
        public static DownloadServiceConnection2<Boolean> hdr_enable = new DownloadServiceConnection2<>(true);
        public static DownloadServiceConnection2<Boolean> hdr_decode_enable = new DownloadServiceConnection2<>(true);
        public static DownloadServiceConnection2<Boolean> hdr_enhance_decode_enable = new DownloadServiceConnection2<>(true);
        /**
         * The default black list holds two comma-separated entries, while the white list starts
         * empty.
         */
        public static DownloadServiceConnection2<String> hdr_video_decode_black_list = new DownloadServiceConnection2<>("vivo NEX A,BLA-AL00");
        public static DownloadServiceConnection2<String> hdr_video_decode_white_list = new DownloadServiceConnection2<>("");

        /**
         * The enhance lists and the four parameter strings all start empty.
         */
        public static DownloadServiceConnection2<String> hdr_enhance_video_decode_black_list = new DownloadServiceConnection2<>("");
        public static DownloadServiceConnection2<String> hdr_enhance_video_decode_white_list = new DownloadServiceConnection2<>("");
        public static DownloadServiceConnection2<String> hdr_enhance_video_vid_black_list = new DownloadServiceConnection2<>("");
        public static DownloadServiceConnection2<String> hdr_enhance_video_parmas_gamma = new DownloadServiceConnection2<>("");
        public static DownloadServiceConnection2<String> hdr_enhance_video_parmas_curve = new DownloadServiceConnection2<>("");
        public static DownloadServiceConnection2<String> hdr_enhance_video_parmas_brightness = new DownloadServiceConnection2<>("");
        public static DownloadServiceConnection2<String> hdr_enhance_video_parmas_detail = new DownloadServiceConnection2<>("");

        public static DownloadServiceConnection2<Boolean> enable_capture_use_libyuv = new DownloadServiceConnection2<>(true);
        public static DownloadServiceConnection2<Boolean> widevine_drm_enable = new DownloadServiceConnection2<>(true);
        /**
         * Default of 300, the same value as buffer_pool_higSize above, though the two are separate
         * settings.
         */
        public static DownloadServiceConnection2<Integer> buffer_pool_drm = new DownloadServiceConnection2<>(300);
        public static DownloadServiceConnection2<Boolean> headset_value_init_on_thread = new DownloadServiceConnection2<>(false);

        public static DownloadServiceConnection2<String> provision_url = new DownloadServiceConnection2<>("https://www.googleapis.cn/certificateprovisioning/v1/devicecertificates/create?key=YOUR_API_KEY");

        //上报开关
        public static DownloadServiceConnection2<Boolean> mta_report_on = new DownloadServiceConnection2<>(true);
        /**
         * Starts false, while the report switch just above it starts true.
         */
        public static DownloadServiceConnection2<Boolean> beacon_report_on = new DownloadServiceConnection2<>(false);

        /**
         * Default of 10000. The subtitle p2p switch below starts false, while is_use_p2p_parse_xml
         * above starts true.
         */
        public static DownloadServiceConnection2<Integer> switch_audiotrack_timeout = new DownloadServiceConnection2<>(10000);
        public static DownloadServiceConnection2<Boolean> is_subtitle_use_p2p = new DownloadServiceConnection2<>(false);
    }
}
