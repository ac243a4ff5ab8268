/*
 * Plain public-field holder for a discovery feed item. It carries a redirect link, picture, title,
 * summary, view, comment and like counts, recommendation identifiers, and the posting user's
 * openid, picture and nickname.
 */
package com.tencent.sportsgames.model.discovery;

public class DiscoveryTopModel {
    public String sRedirectURL;
    public String pic;
    public int type;
    public String title;
    public String id;
    public String summary;
    public int viewNum;
    public int commentNum;
    public long opTimeStamp;
    public int likeNum;
    public String iRecommendedID;
    public String iRecommendedAlgID;
    public String source;
    public String recReasonID;
    public String sessionID;
    public String recType;
    public int isTop;
    public int[] tagids;
    public String userOpenid;
    public String userPic;
    public String userNickName;
    public int iRecommend;
}
