/*
 * Plain data holder for a discovery advertisement entry with title, link, picture and start/end
 * values, and no logic.
 */
package com.tencent.sportsgames.model.discovery;

public class DiscoveryAdvModel {
    public String id;
    public int type;
    public String title;
    public int iRecommend;
    public String url;
    public String pic;
    public long dtStart;
    public long dtEnd;
    public String time;
    public long ttl;
    public int iRender;
}
