/*
 * Holds one timing record that DjcReportHandler buffers and serializes into a report's cost field;
 * its identity is the event id eid.
 */
package com.tencent.sportsgames.module.monitor;

import android.text.TextUtils;

public class DjcCostInfo {
    public String param;//请求的参数
    public String eid;//事件id

    public String start;      //开始时间
    public String end;        //结束时间
    public String cost;        //耗时
    public String ext;         //扩展字段,用于填充业务相关额外内容
    public String url;         //请求url

    public boolean isValid() {
        return !TextUtils.isEmpty(eid);
    }

    @Override
    public boolean equals(Object o) {
        try {
            if (o != null && o instanceof DjcCostInfo) {
                DjcCostInfo domain = (DjcCostInfo) o;
                // Records match when eid is non-empty and equal ignoring case, which is how
                // addCostReport drops duplicates through List.contains; otherwise reference
                // identity decides.
                if (!TextUtils.isEmpty(eid) && eid.equalsIgnoreCase(domain.eid)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }
}
