package com.tencent.sportsgames.widget.photoview.log;

/**
 * 日志接口
 */
public interface Logger {
    /**
     * 打印VERBOSE日志
     */
    int v(String msg, String tag);

    /**
     * 打印VERBOSE日志
     */
    int v(String msg, String tag, Throwable tr);

    /**
     * 打印DEBUG日志
     */
    int d(String msg, String tag);

    /**
     * 打印DEBUG日志
     */
    int d(String msg, String tag, Throwable tr);

    /**
     * 打印INFO日志
     */
    int i(String msg, String tag);

    /**
     * 打印INFO日志
     */
    int i(String msg, String tag, Throwable tr);

    /**
     * 打印WARN日志
     */
    int w(String msg, String tag);

    /**
     * 打印WARN日志
     */
    int w(String msg, String tag, Throwable tr);

    /**
     * 打印ERROR日志
     */
    int e(String msg, String tag);

    /**
     * 打印ERROR日志
     */
    int e(String msg, String tag, Throwable tr);
}
