package com.tencent.sportsgames.module.monitor;

/**
 * Top-level payload for both types; err and cost hold JSON arrays of DjcErrInfo or DjcCostInfo as
 * strings.
 */
public class DjcReportInfo {
    public String app;
    public String appinfo;//DjcAppInfo的json格式
    public String device;//设备ID
    public String uid;
    public String pf;//平台
    public String ch;//渠道号
    public String ts;//当前时间戳（毫秒）
    public String plat;
    public String biz;//业务类型
    public String md;// 上报类型，err 上报错误；cost 上报性能信息
    public String qq;//当前用户qq帐号
    public String lqq;//该终端上一次登陆qq帐号
    public String ext1;
    public String ext2;
    public String ext3;
    public String url;
    public String ip;//客户端IP

    public String rf;//referrer
    public String err;
    public String cost;
}
