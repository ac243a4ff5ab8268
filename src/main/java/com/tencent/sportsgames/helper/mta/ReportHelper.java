/*
 * Thin static wrappers that turn app data into stat SDK calls using the application context. The
 * three single-pair methods put one key and value into Properties, log them, and send a plain,
 * begin or end custom event. reportToServer does the same for a whole map, without logging. The
 * reportPortToServer overloads all lead into the seven-argument form, which fills a StatAppMonitor
 * with a call's timing, sizes and result. reportUserCustomProperty sends a map as a JSON object of
 * user properties.
 */
package com.tencent.sportsgames.helper.mta;

import android.text.TextUtils;

import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.util.Logger;
import com.tencent.stat.StatAppMonitor;
import com.tencent.stat.StatService;

import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;

public class ReportHelper {

    public static final boolean isHttpConsumeReport = true;

    public static void reportToServerWithEventID(String eventId, String key, String value) {
        Properties properties = new Properties();
        // Properties.setProperty throws NullPointerException on a null key or value, so such a
        // call fails here, before anything is logged or sent.
        properties.setProperty(key, value);
        Logger.log("reportToServerWithEventID", "event = " + eventId + "\n" + "key = " + key + "\n" + "value =" + value);
        StatService.trackCustomKVEvent(SportsGamesApplicationLike.getMyApplicationContext(), eventId, properties);
    }

    public static void reportToServerWithEventIDBegin(String eventId, String key, String value) {
        Properties properties = new Properties();
        properties.setProperty(key, value);
        Logger.log("reportToServerWithEventIDBegin", "event = " + eventId + "\n" + "key = " + key + "\n" + "value =" + value);
        StatService.trackCustomBeginKVEvent(SportsGamesApplicationLike.getMyApplicationContext(), eventId, properties);
    }

    public static void reportToServerWithEventIDEnd(String eventId, String key, String value) {
        Properties properties = new Properties();
        properties.setProperty(key, value);
        Logger.log("reportToServerWithEventIDEnd", "event = " + eventId + "\n" + "key = " + key + "\n" + "value =" + value);
        StatService.trackCustomEndKVEvent(SportsGamesApplicationLike.getMyApplicationContext(), eventId, properties);
    }
    public static void reportToServer(String eventId, Map<String, String> datap) {
        Properties properties = new Properties();
        // A null value in the map throws from setProperty, so that event is not sent at all.
        for (String key : datap.keySet()) {
            properties.setProperty(key, datap.get(key));
        }
        StatService.trackCustomKVEvent(SportsGamesApplicationLike.getMyApplicationContext(), eventId, properties);
    }

    /**
     * 上报Port接口上报耗时情况
     */
    public static void reportPortToServer(String port, long ms, int resultType, int returnCode) {
        // Short form: request and response sizes are 0 and sampling is 1.
        reportPortToServer(port, 0, 0, ms, resultType, 1, returnCode);
    }

    /**
     * 上报Port接口上报耗时情况
     */
    public static void reportPortToServer(String port , long requestSize, long ms, int resultType, int returnCode) {
        // Adds the request size; the response size stays 0 and sampling stays 1.
        reportPortToServer(port, requestSize, 0, ms, resultType, 1, returnCode);
    }

    /**
     * 上报Port接口上报耗时情况
     */
    public static void reportPortToServer(String port, long requestSize, long responseSize,
                                          long ms, int resultType, int sampling, int returnCode) {
        // The port name is passed to the constructor and is also set as the interface name when it
        // is not empty.
        StatAppMonitor statAppMonitor = new StatAppMonitor(port);
        try {
            // Times and sizes of zero or less are left unset rather than stored. For example,
            // reportPortToServer("x", 120, 0, 1) sets 120 ms and no sizes.
            if (ms > 0){
                statAppMonitor.setMillisecondsConsume(ms);
            }
            if (!TextUtils.isEmpty(port)){
                statAppMonitor.setInterfaceName(port);
            }
            if (requestSize > 0){
                statAppMonitor.setReqSize(requestSize);
            }
            if (responseSize > 0){
                statAppMonitor.setRespSize(responseSize);
            }
            statAppMonitor.setResultType(resultType);
            statAppMonitor.setSampling(sampling);
            statAppMonitor.setReturnCode(returnCode);
        } catch (Exception e) {
            e.printStackTrace();
            statAppMonitor.setResultType(1);
        }
        StatService.reportAppMonitorStat(SportsGamesApplicationLike.getMyApplicationContext(), statAppMonitor);
    }

    /**
     * 上报用户自定义属性的接口
     */
    public static void reportUserCustomProperty(Map<String, String> datap) {
        // Here a failure is caught instead of thrown: it is printed, and nothing is sent. A null
        // value only removes its key from the JSON.
        JSONObject jo = new JSONObject();
        try {
            for (String key : datap.keySet()) {
                jo.put(key, datap.get(key));
            }
            StatService.reportCustomProperty(SportsGamesApplicationLike.getMyApplicationContext(), jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
