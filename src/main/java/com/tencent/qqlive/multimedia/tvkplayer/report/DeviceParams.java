/*
 * Builds a fresh ReportParams with device, network-operator, app and player identity fields, read
 * from DeviceInfo, CommonInfo and TVKCommParams on each call. The HTTP duration and exception
 * reports start from this map and then add their own request keys before sending.
 */
package com.tencent.qqlive.multimedia.tvkplayer.report;

import android.os.Build;

import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.CommonInfo;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.utils.DeviceInfo;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ReportParams;

/**
 * Holds no state. Each call builds its map from scratch, so values such as current_time reflect
 * the moment buildDeviceParams is called.
 */
public class DeviceParams {

    // 构造设备参数
    public static ReportParams buildDeviceParams()
    {
        // A new map is made per call, so callers can add their own keys to the result without
        // touching any other report's map.
        ReportParams params = new ReportParams();

        // 1、imei
        params.put("imei", DeviceInfo.getImei(TVKCommParams.getApplicationContext()));

        // 2、imsi
        params.put("imsi", DeviceInfo.getImsi(TVKCommParams.getApplicationContext()));

        // 3、mac
        params.put("mac", DeviceInfo.getMac(TVKCommParams.getApplicationContext()));

        // 4、mcc
        params.put("mcc", String.valueOf(DeviceInfo.getMcc(TVKCommParams.getApplicationContext())));

        // 5、mnc
        params.put("mnc", String.valueOf(DeviceInfo.getMnc(TVKCommParams.getApplicationContext())));

        // 6、使用播放器的app信息
        params.put("app_ver",  DeviceInfo.getThirdAppInfo(TVKCommParams.getApplicationContext()));

        // 7、播放器版本
        params.put("play_ver", CommonInfo.getAppVersion());

        // 8、devid
        params.put("devid",  DeviceInfo.getGuid(TVKCommParams.getApplicationContext()));

        // 9、biz_type
        params.put("biz_type", CommonInfo.getBizType());

        // 10、QQ
        params.put("qq", TVKCommParams.getQQ());

        // 11、devtype
        params.put("devtype", 2);

        // 12、os_ver
        params.put("os_ver", DeviceInfo.getOsVersion());

        // 13、os_ver_int
        params.put("os_ver_int", Build.VERSION.SDK_INT);

        // 14、current_time
        params.put("current_time", System.currentTimeMillis());

        // 15、guid
        params.put("guid", TVKCommParams.getStaGuid());

        // 16、app_package
        params.put("app_package", DeviceInfo.getAppPackage());

        // devtype is always 2, and os_ver_int is the Android SDK level of the running device.
        return params;
    }
}
