/*
 * Storage key and batch sizes for buffered cost reporting, plus report error codes.
 */
package com.tencent.sportsgames.module.monitor;

public class DjcReportConstants {

    public static final String HTTP_REQUEST_COST_LIST = "HTTP_REQUEST_COST_LIST";

    /**
     * A batch is sent only when at least this many records are pending and the device is on Wi-Fi.
     */
    public static final int COST_REPORT_MIN_LIMIT = 30;

    /**
     * Largest batch per post; any extra records stay stored for a later flush.
     */
    public static final int COST_REPORT_MAX_LIMIT = 100;

    //http请求错误上报请求码
    public static final int INTERFACE_REPORT_CODE_RETURN_NEGATIVE_NUM = 103501;
    //http请求错误上报errCode
    public static final int INTERFACE_REPORT_CODE_DATA_ERROR = -103501;
    public static final int INTERFACE_REPORT_CODE_REQUEST_ERROR = -103502;
    public static final int INTERFACE_REPORT_CODE_REQUEST_TIMEOUT = -103503;
    public static final int INTERFACE_REPORT_CODE_HTTP_CODE_ERROR = -103504;
}
