package com.tencent.sportsgames.constant;

import android.os.Environment;

/**
 * App-wide switches and the folders the app keeps on external storage.
 */
public class AppConstants {

    /**
     * 0 selects the test endpoints of UrlTest, any other value the formal ones of UrlFormal.
     * UrlConstants reads it once, when it is loaded.
     */
    public static final int ENVIRONMENT = 1;

    public static boolean IS_DEBUG = false;
    /** 1 formal, -1 test, 0 not chosen (EnvViewFragment stores it under is_set_envment). */
    public static int IS_TEST = 0;
    public static boolean IS_PRINT_LOG = false;
    public static final boolean IS_LOG_ABLE = false;
    public static final boolean IS_ASSERT_ABLE = false;
    public static final boolean IS_CRASH_LOG_SAVED = false;

    public static final String APP_PLATFORM = "android";
    public static final int RELEASE_CHANNEL_ID = 10000;
    public static final int DATABASE_VERSION = 1;

    // Extras of the in-app H5 pages
    public static final String HTML5_TYPE = "html5_type";
    public static final String HTML5_GIFT_LINK = "html5_gift_link";
    public static final String HTML5_GIFT_TEAMID = "html5_gift_teamid";
    public static final String HTML5_TASK_AREA = "html5_task_area";
    public static final String HTML5_CHECK_SPECIAL_CARD = "html5_check_special_card";
    public static final String HTML5_GROWTH_RECORD = "html5_growth_record";

    // Folders
    public static final String SDCARD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String TENCENT_BASE_DIR = SDCARD_DIR + "/tencent";
    public static final String APP_BASE_DIR = TENCENT_BASE_DIR + "/sportsgames";
    public static final String CACHE_DIR = APP_BASE_DIR + "/cache";
    public static final String AVATAR_DIR = APP_BASE_DIR + "/avatar";
    public static final String CAMERA_DIR = APP_BASE_DIR + "/camera";
    public static final String ICON_DIR = APP_BASE_DIR + "/icon";
    public static final String LOG_DIR = APP_BASE_DIR + "/log";
    public static final String VIDEO_DIR = APP_BASE_DIR + "/video";
    public static final String SOUND_MSG_DIR = APP_BASE_DIR + "/sound";
    public static final String PATCH_DIR = APP_BASE_DIR + "/patch";
    public static final String HOT_REFRESH_DIR = APP_BASE_DIR + "/weex";
    /** Pictures the user saves go where the gallery finds them. */
    public static final String SYSTEM_CAMERA_DIR = SDCARD_DIR + "/" + Environment.DIRECTORY_DCIM + "/Camera";
}
