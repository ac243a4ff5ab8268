/*
 * Sends two kinds of HTTP request reports through ReportSender: request timings under
 * "boss_cgi_duration" and request failures under "boss_cgi_exception". Both start from
 * DeviceParams.buildDeviceParams(), cap one free-text field at 1000 characters, add their request
 * keys and send with the application context from TVKCommParams. The failure entry points turn a
 * Throwable or a VolleyError into an error code and a description before reaching
 * reportException2. Exceptions raised inside the two report methods are caught and only logged.
 */
package com.tencent.qqlive.multimedia.tvkplayer.report;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.thirdparties.http.VolleyError;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ErrorUtils;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ReportParams;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ReportSender;

public class HttpReporter {

    /**
     * Same as reportDuration2, with the ckey left null.
     */
    public static void reportDurationWithoutKey(Context context, int reqSource, String reqUrl, int conTime, int reqTime, int normalRetryTime, int threeDomainRetryTime) {
        reportDuration2(context, reqSource, reqUrl, conTime, reqTime, normalRetryTime, threeDomainRetryTime, null);
    }

    public static void reportDuration2(Context context, int reqSource, String reqUrl, int conTime, int reqTime, int normalRetryTime, int threeDomainRetryTime, String ckey)
    {
        try
        {
            // A null or empty URL is replaced by a fixed placeholder text, so req_url is never
            // empty.
            if (TextUtils.isEmpty(reqUrl) == true)
            {
                reqUrl = "android exception  msg is null";
            }
            else
            {
                // URLs longer than 1002 characters are cut to their first 1000, while lengths of
                // 1001 or 1002 pass unchanged. Example: a 1500-character URL is sent as 1000
                // characters, and a 1002-character one is sent as is.
                int MAX_STR_LEN	= 1002;
                int SUB_STR_LEN	= 1000;
                if (reqUrl.length() > MAX_STR_LEN) {
                    reqUrl = reqUrl.substring(0, SUB_STR_LEN);
                }
            }

            // 构造设备参数
            ReportParams params = DeviceParams.buildDeviceParams();

            // 17、模块id
            params.put("module_id", reqSource);

            // 18、请求连接时间
            params.put("conn_time", conTime);

            // 19、请求耗时
            params.put("req_duration", reqTime);

            // 20、请求url
            params.put("req_url", reqUrl);

            // 21、重试次数
            params.put("retry_times", normalRetryTime);

            // 22、ckey
            params.put("ckey", ckey);

            // 发送上报message
            ReportSender.sendReport(TVKCommParams.getApplicationContext(), "boss_cgi_duration", params.toProperties());
        }
        catch (Throwable e)
        {
            // Catching Throwable keeps a failure in building or sending the report from
            // propagating to the caller; it is only logged at info level.
            Logger2.info("TVKHttpReporter[TVKHttpReporter.java]", "reportDuration(), " + e.toString());
        }
    }

    private static void reportException2(Context context, int reqSource, int errorCode, String reqUrl, String exceptionDesc, Throwable throwable, boolean isThreeNetRequest, String ckey, int retryTime) {
        try
        {
            // Here the description, not the URL, gets the placeholder and the 1000-character cap;
            // the URL is sent exactly as given.
            if (TextUtils.isEmpty(exceptionDesc) == true)
            {
                exceptionDesc = "android exception  msg is null";
            }
            else
            {
                int MAX_STR_LEN	= 1002;
                int SUB_STR_LEN	= 1000;
                if (exceptionDesc.length() > MAX_STR_LEN) {
                    exceptionDesc = exceptionDesc.substring(0, SUB_STR_LEN);
                }
            }

            // 构造设备参数
            ReportParams params = DeviceParams.buildDeviceParams();

            // 17、模块id
            params.put("module_id", reqSource);

            // 18、错误码
            params.put("err_code", errorCode);

            // 19、请求url
            params.put("req_url", reqUrl);

            // 20、错误描述
            params.put("exception_desc", exceptionDesc);

            // 21、ckey
            params.put("ckey", ckey);

            // 22 重试次数
            params.put("retry_times", retryTime);

            // 发送上报message
            ReportSender.sendReport(TVKCommParams.getApplicationContext(), "boss_cgi_exception", params.toProperties());
        }
        catch (Throwable e)
        {
            Logger2.info("TVKHttpReporter[TVKHttpReporter.java]", "reportException(), " + e.toString());
        }
    }

    public static void reportThrowable(int reqType, String reqUrl, Throwable throwable, boolean isThreeNetRequest, int normalRetryTime) {
        // A null throwable gives an empty description, which reportException2 then replaces with
        // the placeholder text. The error code comes from ErrorUtils for the same throwable.
        reportException2(null, reqType, ErrorUtils.getErrorCode(throwable), reqUrl, (throwable == null ? "" : throwable.toString()), throwable, isThreeNetRequest, null, normalRetryTime);
    }

    // 上报异常，附带ckey
    private static void reportThrowableWithKey(int reqType, String reqUrl, Throwable throwable, boolean isThreeNetRequest, String ckey, int normalRetryTime) {
        // Follows the same path as reportThrowable, but passes the ckey through so it is reported.
        reportException2(null, reqType, ErrorUtils.getErrorCode(throwable), reqUrl, (throwable == null ? "" : throwable.toString()), throwable, isThreeNetRequest, ckey, normalRetryTime);
    }

    public static void reportVolleyError(int reqType, String url, VolleyError error, String ckey, int retryTime) {
        // A null error reports nothing. If the error has an HTTP response, err_code is its status
        // code (for example 404), and because the description is null the placeholder text is
        // sent. Without a response, the error's cause goes through reportThrowableWithKey, and
        // ErrorUtils supplies the code.
        if (null != error) {
            if (error.networkResponse != null) {
                reportException2(TVKCommParams.getApplicationContext(),
                        reqType,
                        error.networkResponse.statusCode,
                        url,
                        null,
                        null,
                        true, ckey, retryTime);
            } else {
                reportThrowableWithKey(reqType, url, error.getCause(),true,ckey, retryTime);
            }
        }
    }
}
