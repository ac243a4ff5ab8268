package com.tencent.sportsgames.module.monitor;

/**
 * Device and app details; getBaseReportInfo serializes this to JSON and stores it in
 * DjcReportInfo.appinfo.
 */
public class DjcAppInfo {

    public String av;//app版本名
    public String cn;
    public String cpu;//cpu信息
    public String im;
    public String jb;
    public String lg;//语言选项
    public String mc;//本机mac地址
    public String md;
    public String mf;
    public String op;
    public String ov;//操作系统版本号
    public String sd;
    public String sr;//本机分辨率
    public String tn;
    public String tz;//当前时区
    public String ui;//设备唯一标识
    public String ut;
    public String ver;//app版本号
    public String weex; // weex 的版本号

}
