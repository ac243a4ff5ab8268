/*
 * Shared keys, batch limits and numeric report codes for page-visit reporting.
 */
package com.tencent.sportsgames.module.report;

public class TyeReportConstants {

    /**
     * SharedPreferences key under which TyeReport keeps the pending queue as JSON.
     */
    public static final String HTTP_REQUEST_REPORT_LIST = "HTTP_REQUEST_REPORT_LIST";

    /**
     * TyeReport starts an upload once the queue reaches this many rows, and it sends at most this
     * many rows per request.
     */
    public static final int COST_REPORT_MAX_LIMIT = 100; // 单次聚合记录最大值MAX
    public static final int COST_REPORT_MIN_LIMIT = 30; // 单次聚合记录最小值MIN


    // 返回0-返回负值，接口数据错误 ------- 103501
    public static final int INTERFACE_REPORT_CODE_RETURN_NEGATIVE_NUM = 103501;
    // c++Res.getRetcode()返回非0，接口数据错误 ------- 103501
    public static final int INTERFACE_REPORT_CODE_DATA_ERROR = -103501;
    // 上报请求本身报错 ------- 103502
    public static final int INTERFACE_REPORT_CODE_REQUEST_ERROR = -103502;
    // 上报请求超时 ------- 103503
    public static final int INTERFACE_REPORT_CODE_REQUEST_TIMEOUT = -103503;
    // 上报请求非200，http错误 ------- 103504
    public static final int INTERFACE_REPORT_CODE_HTTP_CODE_ERROR = -103504;
}
