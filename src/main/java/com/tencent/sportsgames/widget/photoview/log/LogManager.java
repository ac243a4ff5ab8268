/*
 * Keeps one static Logger, a LoggerDefault until setLogger swaps it for all later getLogger calls.
 */
package com.tencent.sportsgames.widget.photoview.log;

public final class LogManager {

    private static Logger logger = new LoggerDefault();

    public static void setLogger(Logger value) {
        logger = value;
    }

    public static Logger getLogger(){
        return logger;
    }
}
