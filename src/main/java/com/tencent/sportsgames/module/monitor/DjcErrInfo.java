/*
 * Holds one error event; DjcReportHandler.reportError serializes it as a one-element array into
 * the report's err field.
 */
package com.tencent.sportsgames.module.monitor;

import android.text.TextUtils;

public class DjcErrInfo {

    public String target;//监控对象
    public String msg;//错误消息
    public String ec;//错误码
    public String rnum;
    public String cnum;//错误计数
    public String stack;//错误堆栈
    public String eid;//事件id
    public String ext;

    public boolean isValid() {
        return !TextUtils.isEmpty(eid);
    }
}
