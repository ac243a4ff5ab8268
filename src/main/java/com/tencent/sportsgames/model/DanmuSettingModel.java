/*
 * Holds danmaku display settings in static mutable fields that callers read and write directly,
 * with no synchronization. The two lookup methods turn the current settings into table indexes:
 * getShowLine uses the display position and font size type, and fontsizeSetting uses the screen
 * status and font size type. Callers must keep those fields within the table bounds, or the
 * lookups throw ArrayIndexOutOfBoundsException.
 */
package com.tencent.sportsgames.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DanmuSettingModel {
    public static final int FONT_SIZE_BIG = 0;
    public static final int FONT_SIZE_MIDDLE = 1;
    public static final int FONT_SIZE_SMALL = 2;
    public static final float FONT_SIZE_Normal = 25f;

    public static final int SHOW_TYPE_FULL = 0;
    public static final int SHOW_TYPE_TOP = 1;
    public static final int SHOW_TYPE_BOTTOM = 2;


    public static int mCurrentFontSizeType = 1;
    public static int mCurrentViewTrans = 100;//弹幕透明度
    public static int mCurrentViewPos = SHOW_TYPE_FULL;

    public static final int LOW_SOURCE = 0;//低清
    public static final int HIGH_SOURCE = 1;//高清

    /**
     * Rows are indexed by display position (SHOW_TYPE_*) and columns by font size type
     * (FONT_SIZE_*); every row holds 7, 3, 3.
     */
    private static int[][] sizeToLine = {{7, 3, 3}, {7, 3, 3}, {7, 3, 3}};
    /**
     * There are only two rows, so mScreenStatus must be 0 or 1; columns follow FONT_SIZE_*.
     */
    private static float[][] fontsizeSetting = {{2f, 1.5f, 1.2f}, {3f, 2f, 1.5f}};

    //屏幕状态，用作fontsizeSetting的行下标
    public static int mScreenStatus = 0;

    public static int getShowLine() {
        // With the defaults mCurrentViewPos 0 and mCurrentFontSizeType 1, this returns
        // sizeToLine[0][1], which is 3.
        return sizeToLine[mCurrentViewPos][mCurrentFontSizeType];
    }

    public static float fontsizeSetting() {
        // With the defaults mScreenStatus 0 and font type 1 this returns 1.5f; screen status 1
        // gives 2f.
        return fontsizeSetting[mScreenStatus][mCurrentFontSizeType];
    }

    public static int mSourcePosition = LOW_SOURCE;
    public static int mPreSourcePosition = LOW_SOURCE;

    public static boolean mDanmaKuShow = true;



    public static List<String> hotWordsList = new ArrayList<>(Arrays.asList(new String[]{"6666", "88888", "好厉害", "88888899", "好厉害11122", "233333", "好厉害哦"}));
    public static List<String> reportList = new ArrayList<>(Arrays.asList(new String[]{"6666", "88888", "好厉害", "88888899", "好厉害11122好厉害或或或", "233333", "好厉害哦"}));

    public static boolean isFirst = true;
    public static long startTime = 0;
    public static long endTime = 0;

    public static boolean isFirstError = true;
    public static String roomId = "";
    public static String playSrc = "";

    public static boolean isNoWifiPlay = false;
}
